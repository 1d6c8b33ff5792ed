/*
 * Speaks Activity3's current phrase once the TextToSpeech engine built by SpeakClickListener
 * finishes starting.
 */
package us.lannenix.bodyapps;

import android.speech.tts.TextToSpeech;

import java.util.Locale;

class TtsInitListener implements TextToSpeech.OnInitListener {
    final SpeakClickListener speakListener;

    TtsInitListener(SpeakClickListener listener) {
        this.speakListener = listener;
    }

    @Override
    public void onInit(int status) {
        // On any status other than SUCCESS, nothing is spoken.
        if (status == TextToSpeech.SUCCESS) {
            // The locale is set before speak, on the engine that called back.
            this.speakListener.activity.tts.setLanguage(Locale.US);
            // QUEUE_FLUSH drops any pending speech.
            this.speakListener.activity.tts.speak(Activity3.phrases[this.speakListener.activity.phraseIndex], TextToSpeech.QUEUE_FLUSH, null);
            // Called after speak is queued; its body in Activity3 is empty.
            this.speakListener.activity.reset();
        }
    }
}
