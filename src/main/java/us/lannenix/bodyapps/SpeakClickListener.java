package us.lannenix.bodyapps;

import android.annotation.SuppressLint;
import android.speech.tts.TextToSpeech;
import android.view.View;

/**
 * Each press creates a new TextToSpeech engine. Speech starts once the engine reports that it is
 * initialised.
 */
class SpeakClickListener implements View.OnClickListener {
    final Activity3 activity;

    SpeakClickListener(Activity3 activity3) {
        this.activity = activity3;
    }

    @Override // android.view.View.OnClickListener
    @SuppressLint({"NewApi"})
    public void onClick(View view) {
        // The old engine reference, if any, is overwritten here without being shut down.
        this.activity.tts = new TextToSpeech(this.activity.context, new TtsInitListener(this));
    }
}
