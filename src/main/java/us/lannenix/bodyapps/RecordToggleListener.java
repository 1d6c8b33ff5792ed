/*
 * Starts and stops microphone capture in Activity2, used only to read amplitudes. On a stop, it
 * stores the elapsed time and shows the ok button.
 */
package us.lannenix.bodyapps;

import android.media.MediaRecorder;
import android.view.View;

import com.sytavan.tranh.R;

class RecordToggleListener implements View.OnClickListener {
    final Activity2 activity;

    RecordToggleListener(Activity2 activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(View view) {
        if (!this.activity.recording) {
            this.activity.recordStartTime = System.currentTimeMillis();
            this.activity.recordButton.setImageResource(R.drawable.butrecog);
            // MediaRecorder requires source, format, encoder and output to be set in this order,
            // before prepare.
            this.activity.recorder = new MediaRecorder();
            this.activity.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            this.activity.recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            this.activity.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            // The audio goes to /dev/null; only getMaxAmplitude is used.
            this.activity.recorder.setOutputFile("/dev/null");
            try {
                this.activity.recorder.prepare();
                this.activity.recorder.start();
                // Set only after start succeeds, so a failed start leaves recording false.
                this.activity.recording = true;
            } catch (Exception e) {
                // The microphone could not start, e.g. it is busy: release the recorder and show
                // the idle button again.
                this.activity.recordButton.setImageResource(R.drawable.butrec);
                this.activity.stopRecording();
            }
            // Posted in both outcomes; after a failure the poller sees recording false and returns
            // at once.
            this.activity.handler.post(this.activity.amplitudePoller);
        } else {
            // Start time becomes duration: started at 10000 and stopped at 13500 gives 3500 ms.
            this.activity.recordStartTime = System.currentTimeMillis() - this.activity.recordStartTime;
            // Becomes visible only after a stop, so ResultStartListener always reads a duration.
            this.activity.okButton.setVisibility(View.VISIBLE);
            this.activity.recordButton.setImageResource(R.drawable.butrec);
            this.activity.stopRecording();
        }
    }
}
