/*
 * Samples the recorder's peak level about every 20 ms while Activity2 records, feeding
 * ActivityVisualizer and requesting a redraw.
 */
package us.lannenix.bodyapps;

class AmplitudePollRunnable implements Runnable {
    final Activity2 activity;

    AmplitudePollRunnable(Activity2 activity2) {
        this.activity = activity2;
    }

    @Override
    public void run() {
        // Once recording is false, the runnable no longer posts itself, so the loop ends.
        if (this.activity.recording) {
            this.activity.visualizer.addAmplitude(this.activity.recorder.getMaxAmplitude());
            this.activity.visualizer.invalidate();
            // 20 ms is about 50 samples per second.
            this.activity.handler.postDelayed(this, 20);
        }
    }
}
