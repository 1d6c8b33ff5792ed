/*
 * Plays random bundled sounds for a set time. durationSeconds comes from the "time" extra.
 * PlayToggleListener sets endTime and starts a sound, and PlaybackCompletionListener chains more
 * sounds until endTime passes. It loads its own interstitial and ad manager the same way Activity1
 * does.
 */
package us.lannenix.bodyapps;

import android.app.Activity;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.appnext.ads.interstitial.Interstitial;
import com.sytavan.tranh.R;
import com.tqprlndgey.iqqugeoplu291946.AdConfig;
import com.tqprlndgey.iqqugeoplu291946.AdListener;
import com.tqprlndgey.iqqugeoplu291946.Main;

import java.util.Random;

public class Activity4 extends Activity {
    AdListener adListener;
    Interstitial interstitial;
    private Main adManager;
    private ImageView homeButton;
    MediaPlayer mediaPlayer;
    ImageView toggleButton;
	/**
	 * At least 1 when no "time" extra or a zero is given; otherwise it is the value passed in.
	 */
	int durationSeconds;
	private TextView titleView;
	/**
	 * Wall-clock milliseconds when playback should stop; 0 after a manual stop.
	 */
	long endTime;
	/**
	 * Holds 16 entries, and R.raw.qwqd appears twice, so a random pick lands on it with
	 * probability 2/16.
	 */
	private int sounds[] = {
		R.raw.edq3ewa,
		R.raw.vbbt,
		R.raw.refre,
		R.raw.qwqd,
		R.raw.vcxvn,
		R.raw.yhthg,
		R.raw.dqw,
		R.raw.grsf,
		R.raw.ukg,
		R.raw.hbd,
		R.raw.rewdwe,
		R.raw.vcx,
		R.raw.vwc,
		R.raw.qwqd,
		R.raw.ea0,
		R.raw.vwrwe,
	};
	private int soundIndex = 0;
	/**
	 * Flipped by PlayToggleListener and cleared by PlaybackCompletionListener when the time runs
	 * out.
	 */
	boolean playing = false;

	/**
	 * Has an empty body; PlayToggleListener and Activity4MoreListener call it.
	 */
	final void reset() {
	}
	
	/**
	 * Each call releases the previous player and creates a new one.
	 */
	final void playRandomSound() {
		// Releasing first keeps only one player alive at a time.
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		Random generator = new Random();
		soundIndex = generator.nextInt(sounds.length);
		// MediaPlayer.create returns null when it cannot create the player; then nothing plays and
		// no completion callback follows.
		mediaPlayer = MediaPlayer.create(this, sounds[soundIndex]);
		if (mediaPlayer != null) {
			mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
			mediaPlayer.start();
		}
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.human2dog);
        interstitial = new Interstitial(this, Activity1.adPlacementId);
        interstitial.loadAd();
        adListener = new Activity4AdListener(this);
        adManager = new Main(this, adListener);
        adManager.startInterstitialAd(AdConfig.AdType.interstitial);
		
		titleView = findViewById(R.id.textView1);
        Typeface yaHeiFace = Typeface.createFromAsset(this.getAssets(), "SAF.otf");
        titleView.setTypeface(yaHeiFace);

        toggleButton = findViewById(R.id.imageView1);
        homeButton = findViewById(R.id.imageView2);
        homeButton.setOnClickListener(new Activity4ExitListener(this));
		toggleButton.setOnClickListener(new PlayToggleListener(this));

		Bundle bundle = getIntent().getExtras();
		// Example: "time" 3 gives 3 seconds, and a press then sets endTime to now plus 3000 ms.
		durationSeconds = 1;
		if (bundle != null) {
			durationSeconds = bundle.getInt("time");
			// A bundle with no "time" key reads as 0, and 0 becomes 1 second.
			if (durationSeconds == 0) {
				durationSeconds = 1;
			}
		}
		
		Random generator = new Random();
		soundIndex = generator.nextInt(sounds.length);
		ImageView more = findViewById(R.id.more);
		more.setOnClickListener(new Activity4MoreListener(this));
    }

	@Override
	public void onDestroy() {
		// Stops and releases whatever player is current when the screen closes.
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}
		super.onDestroy();
	}

}
