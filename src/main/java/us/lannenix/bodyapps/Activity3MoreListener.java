/*
 * Click listener for Activity3's "more" view; it calls reset, which has an empty body.
 */
package us.lannenix.bodyapps;

import android.view.View;

class Activity3MoreListener implements View.OnClickListener {
    final Activity3 activity;

    Activity3MoreListener(Activity3 activity3) {
        this.activity = activity3;
    }

    @Override
    public void onClick(View view) {
        this.activity.reset();
    }
}
