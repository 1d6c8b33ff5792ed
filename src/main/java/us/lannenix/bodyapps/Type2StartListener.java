/*
 * Opens Activity2 in mode 2. The first press only saves the "first3" flag, and later presses call
 * reset before the same start.
 */
package us.lannenix.bodyapps;

import android.content.Intent;
import android.view.View;

class Type2StartListener implements View.OnClickListener {
    final Activity1 activity;

    Type2StartListener(Activity1 activity1) {
        this.activity = activity1;
    }

    @Override
    public void onClick(View view) {
        // The default true means a first-ever press takes this branch.
        if (this.activity.prefs.getBoolean("first3",true)) {
            // commit writes synchronously, so the flag is stored before Activity2 opens.
            this.activity.prefs.edit().putBoolean("first3", false).commit();
        } else {
            this.activity.reset();
        }
        // Runs in both branches; "type" 2 leads ResultStartListener to Activity4.
        this.activity.startActivity(new Intent(this.activity.getApplicationContext(), Activity2.class).putExtra("type", 2));
    }
}
