/*
 * Opens Activity3 for mode 1 and Activity4 otherwise, passing the recording length in whole
 * seconds as "time".
 */
package us.lannenix.bodyapps;

import android.content.Intent;
import android.view.View;

class ResultStartListener implements View.OnClickListener {
    final Activity2 activity;

    ResultStartListener(Activity2 activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.mode == 1) {
            // Integer division truncates: 3500 ms becomes 3, and anything under 1000 ms becomes 0,
            // which Activity4 raises to 1.
            this.activity.startActivity(new Intent(this.activity.getApplicationContext(), Activity3.class).putExtra("time", (int) (this.activity.recordStartTime / 1000)));
        } else {
            this.activity.startActivity(new Intent(this.activity.getApplicationContext(), Activity4.class).putExtra("time", (int) (this.activity.recordStartTime / 1000)));
        }
    }
}
