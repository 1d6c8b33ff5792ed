package us.lannenix.bodyapps;

import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * Speaks the current phrase once the engine is ready.
 */
class TtsInitListener implements TextToSpeech.OnInitListener {
    final SpeakClickListener speakListener;

    TtsInitListener(SpeakClickListener listener) {
        this.speakListener = listener;
    }

    @Override
    public void onInit(int status) {
        // Status 0 is TextToSpeech.SUCCESS. On any other status, nothing is spoken.
        if (status == 0) {
            this.speakListener.activity.tts.setLanguage(Locale.US);
            // Queue mode 0 is QUEUE_FLUSH, which drops any pending speech.
            this.speakListener.activity.tts.speak(Activity3.phrases[this.speakListener.activity.phraseIndex], 0, null);
            this.speakListener.activity.reset();
        }
    }
}
