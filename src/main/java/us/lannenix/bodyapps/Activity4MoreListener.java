/*
 * Click listener for Activity4's "more" view; it calls reset, which has an empty body.
 */
package us.lannenix.bodyapps;

import android.view.View;

class Activity4MoreListener implements View.OnClickListener {
    final Activity4 activity;

    Activity4MoreListener(Activity4 activity4) {
        this.activity = activity4;
    }

    @Override
    public void onClick(View view) {
        this.activity.reset();
    }
}
