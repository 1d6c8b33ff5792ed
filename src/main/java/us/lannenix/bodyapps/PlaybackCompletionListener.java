/*
 * On each sound's end, it plays another while endTime is ahead, or else marks Activity4 as idle.
 */
package us.lannenix.bodyapps;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final Activity4 activity;

    PlaybackCompletionListener(Activity4 activity4) {
        this.activity = activity4;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        // Example: endTime 5000 ms ahead means a new random sound; once now reaches endTime,
        // playback stops.
        if (this.activity.endTime > System.currentTimeMillis()) {
            this.activity.playRandomSound();
            return;
        }
        // Resets the state to match a manual stop, so the next press starts again.
        this.activity.playing = false;
        this.activity.toggleButton.setColorFilter(null);
    }
}
