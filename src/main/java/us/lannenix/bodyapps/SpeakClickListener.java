package us.lannenix.bodyapps;

import android.annotation.SuppressLint;
import android.speech.tts.TextToSpeech;
import android.view.View;

/**
 * Each press shuts down the previous TextToSpeech engine and creates a new one. Speech starts
 * once the engine reports that it is initialised.
 */
class SpeakClickListener implements View.OnClickListener {
    final Activity3 activity;

    SpeakClickListener(Activity3 activity3) {
        this.activity = activity3;
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onClick(View view) {
        // The old engine, if any, is shut down before it is replaced.
        if (this.activity.tts != null) {
            this.activity.tts.shutdown();
        }
        this.activity.tts = new TextToSpeech(this.activity.context, new TtsInitListener(this));
    }
}
