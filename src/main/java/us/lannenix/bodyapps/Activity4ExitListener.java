/*
 * Leaves Activity4 for GDTADManagerActivity when the home button is pressed.
 */
package us.lannenix.bodyapps;

import android.content.Intent;
import android.view.View;

import com.sytavan.tranh.GDTADManagerActivity;

class Activity4ExitListener implements View.OnClickListener {
    final Activity4 activity;

    Activity4ExitListener(Activity4 activity4) {
        this.activity = activity4;
    }

    @Override
    public void onClick(View view) {
        // The new screen starts with the application context.
        this.activity.startActivity(new Intent(this.activity.getApplicationContext(), GDTADManagerActivity.class));
        // finish drops Activity4, so Back does not return to it.
        this.activity.finish();
    }
}
