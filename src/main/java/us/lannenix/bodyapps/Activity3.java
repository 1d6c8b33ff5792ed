/*
 * Shows one phrase picked at random and speaks it through SpeakClickListener and TtsInitListener
 * when the speak button is pressed. Like Activity1, it loads its own interstitial before starting
 * an ad manager, whose listener falls back to that ad. The home button goes to
 * GDTADManagerActivity and closes this screen.
 */
package us.lannenix.bodyapps;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.appnext.ads.interstitial.Interstitial;
import com.sytavan.tranh.R;
import com.tqprlndgey.iqqugeoplu291946.AdConfig;
import com.tqprlndgey.iqqugeoplu291946.AdListener;
import com.tqprlndgey.iqqugeoplu291946.Main;

import java.util.Random;

public class Activity3 extends Activity {
    AdListener adListener;
    Interstitial interstitial;
    private Main adManager;
    private ImageView speakButton;
    private ImageView homeButton;
    Context context = this;
    TextToSpeech tts;
    private TextView titleView;
    private TextView phraseView;
    
    /**
     * Picked once in onCreate; TtsInitListener reads it to choose the text to speak.
     */
    int phraseIndex = 0;

    /**
     * Has 16 entries, so valid indexes run from 0 to 15.
     */
    static final String[] phrases = {
        "来玩耍吧！",
        "我饿了",
        "吃的在哪？",
        "要抱抱",
        "我喜欢你",
        "我好开心",
        "小猫在哪里？",
        "我想睡觉了",
        "给我个球球",
        "我很生气",
        "要举高高",
        "出去走走吧",
        "去散个步",
        "我们去跑步吧",
        "来抓我呀",
        "我比你快",
    };
    /**
     * Has an empty body; Activity3MoreListener and TtsInitListener call it.
     */
    final void reset() {
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.dog2human);
		interstitial = new Interstitial(this, Activity1.adPlacementId);
		interstitial.loadAd();
		// Created after the interstitial, because Activity3AdListener reads that field.
		adListener = new Activity3AdListener(this);
		adManager = new Main(this, adListener);
		adManager.startInterstitialAd(AdConfig.AdType.interstitial);

        titleView = findViewById(R.id.ceasda);
        phraseView = findViewById(R.id.ds);
        Typeface yaHeiFace = Typeface.createFromAsset(this.getAssets(), "SAF.otf");
        titleView.setTypeface(yaHeiFace);
        phraseView.setTypeface(yaHeiFace);
        Random random = new Random();
        // nextInt(16) yields 0 to 15, so the same phrase is shown and later spoken.
        phraseIndex = random.nextInt(phrases.length);
        phraseView.setText(phrases[phraseIndex]);
        speakButton = findViewById(R.id.vd);
        homeButton = findViewById(R.id.gg);
        homeButton.setOnClickListener(new Activity3ExitListener(this));

        speakButton.setOnClickListener(new SpeakClickListener(this));
        ImageView more = findViewById(R.id.more);
        more.setOnClickListener(new Activity3MoreListener(this));
    }
}
