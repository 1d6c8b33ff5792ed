/*
 * Drives the recording screen. RecordToggleListener starts and stops a MediaRecorder on the
 * microphone. While recording, AmplitudePollRunnable samples its level through the handler and
 * feeds ActivityVisualizer. After a stop, the ok button appears, and ResultStartListener opens
 * Activity3 or Activity4 depending on mode.
 */
package us.lannenix.bodyapps;

import android.app.Activity;
import android.graphics.Typeface;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytavan.tranh.R;

import java.io.File;

public class Activity2 extends Activity {
	ActivityVisualizer visualizer;
	MediaRecorder recorder;
	/**
	 * The poller checks this flag to decide whether to post itself again.
	 */
	boolean recording;
	/**
	 * Chooses the next screen in ResultStartListener: 1 opens Activity3, and any other value opens
	 * Activity4.
	 */
	int mode;
	private File outputDir;
	ImageView okButton;
	View.OnClickListener recordClickListener;
	/**
	 * Holds the start time while recording; after a stop, RecordToggleListener turns it into the
	 * elapsed milliseconds.
	 */
	long recordStartTime = 0;
	Runnable amplitudePoller;
	Handler handler;
	ImageView recordButton;
	/**
	 * The null check means a second call does nothing. The flag is cleared and the poller removed
	 * before the recorder is released, so no sample is read from a released recorder.
	 */
	void stopRecording() {
		if (recorder != null) {
			recording = false;
			handler.removeCallbacks(amplitudePoller);
			visualizer.clear();
			// Errors from stop are ignored so that reset and release still run.
			try {
				recorder.stop();
			} catch (Exception e) {
			}
			try {
				recorder.reset();
				recorder.release();
			} catch (Exception e) {
			}
			recorder = null;
		}
	}

	/**
	 * Deletes only the plain files at the top level and skips subdirectories. It returns true
	 * whatever the deletes do.
	 */
	public static boolean clearDirectory(File f) {
		if (f.exists()) {
			File[] files = f.listFiles();
			if (files != null) {
				for (int i = 0; i < files.length; i++) {
					if (files[i].isDirectory()) {
						continue;
					} else {
						files[i].delete();
					}
				}
			}
		}
		return true;
	}

	/**
	 * The listeners capture this activity before onCreate runs. They only use the views and the
	 * handler once clicks happen.
	 */
	public Activity2() {
		recorder = null;
		recording = false;
		mode = 1;
		recordClickListener = new RecordToggleListener(this);

		amplitudePoller = new AmplitudePollRunnable(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle;

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity2);

		bundle = getIntent().getExtras();
		// Without a "type" extra, mode stays at its default of 1.
		if (bundle != null && bundle.containsKey("type"))
			mode = bundle.getInt("type");

		visualizer = findViewById(R.id.oo);

		recordButton = findViewById(R.id.rec);
		okButton = findViewById(R.id.ok);

		okButton.setOnClickListener(new ResultStartListener(this));
		// Hidden until a recording has been stopped.
		okButton.setVisibility(View.INVISIBLE);
		recordButton.setOnClickListener(recordClickListener);

        // Each onCreate empties the "o" directory or creates it.
        outputDir = new File(Environment.getExternalStorageDirectory(), "o");

        if (outputDir.exists()) {
        	clearDirectory(outputDir);
        } else {
        	outputDir.mkdirs();
        }

        // Created in onCreate on the main thread; the record listener and the poller post to it.
        handler = new Handler();

        TextView titleView = findViewById(R.id.vavae);
        Typeface yaHeiFace = Typeface.createFromAsset(this.getAssets(), "SAF.otf");
        titleView.setTypeface(yaHeiFace);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the microphone if the screen closes mid-recording.
		stopRecording();
	}
}
