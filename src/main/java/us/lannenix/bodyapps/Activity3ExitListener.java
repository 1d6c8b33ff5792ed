/*
 * Leaves Activity3 for GDTADManagerActivity when the home button is pressed.
 */
package us.lannenix.bodyapps;

import android.content.Intent;
import android.view.View;

import com.sytavan.tranh.GDTADManagerActivity;

class Activity3ExitListener implements View.OnClickListener {
    final Activity3 activity;

    Activity3ExitListener(Activity3 activity3) {
        this.activity = activity3;
    }

    @Override
    public void onClick(View view) {
        // Starts the next screen with the application context.
        this.activity.startActivity(new Intent(this.activity.getApplicationContext(), GDTADManagerActivity.class));
        // finish removes Activity3, so Back does not return to it.
        this.activity.finish();
    }
}
