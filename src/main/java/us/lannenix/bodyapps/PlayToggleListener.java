/*
 * Starts or stops timed sound playback in Activity4 and greys the button while it plays.
 */
package us.lannenix.bodyapps;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;

class PlayToggleListener implements View.OnClickListener {
    final Activity4 activity;

    PlayToggleListener(Activity4 activity4) {
        this.activity = activity4;
    }

    @Override
    public void onClick(View view) {
        if (!this.activity.playing) {
            // Example: durationSeconds 4 sets endTime to now plus 4000 ms;
            // PlaybackCompletionListener keeps chaining sounds until then.
            this.activity.endTime = System.currentTimeMillis() + this.activity.durationSeconds * 1000;
            this.activity.playRandomSound();
            this.activity.toggleButton.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        } else {
            // Zero makes the completion check fail, so no further sound is chained.
            this.activity.endTime = 0;
            try {
                // Errors from stop, such as when no player was created, are ignored.
                this.activity.mediaPlayer.stop();
            } catch (Exception e) {
            }
            this.activity.toggleButton.setColorFilter(null);
            this.activity.reset();
        }
        // Flipped after either branch, so each press toggles the state.
        this.activity.playing = !this.activity.playing;
    }
}
