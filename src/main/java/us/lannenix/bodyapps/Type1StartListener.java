/*
 * Opens Activity2 in mode 1. The first press only saves the "first4" flag, and later presses call
 * reset before the same start.
 */
package us.lannenix.bodyapps;

import android.content.Intent;
import android.view.View;

class Type1StartListener implements View.OnClickListener {
    final Activity1 activity;

    Type1StartListener(Activity1 activity1) {
        this.activity = activity1;
    }

    @Override
    public void onClick(View view) {
        // The default true means a first-ever press takes this branch.
        if (this.activity.prefs.getBoolean("first4",true)) {
            // commit writes synchronously, so the flag is stored before the next screen starts.
            this.activity.prefs.edit().putBoolean("first4", false).commit();
        } else {
            this.activity.reset();
        }
        // Runs in both branches; "type" 1 becomes Activity2's mode.
        this.activity.startActivity(new Intent(this.activity.getApplicationContext(), Activity2.class).putExtra("type", 1));
    }
}
