/*
 * A dialog button listener that calls Activity1.reset, which has an empty body.
 */
package us.lannenix.bodyapps;

import android.content.DialogInterface;

class Activity1DismissListener implements DialogInterface.OnClickListener {
    final Activity1 activity;

    Activity1DismissListener(Activity1 activity1) {
        this.activity = activity1;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.reset();
    }
}
