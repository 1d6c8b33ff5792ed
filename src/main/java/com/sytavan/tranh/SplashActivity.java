package com.sytavan.tranh;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

/**
 * Launcher: shows the splash ad, then opens the home screen. Opened as a return ad (int extra
 * APP_DESTROY_MESSAGE = 1) it only finishes, so the user is back where they were.
 */
public class SplashActivity extends Activity implements SplashADListener {

    /**
     * Ads run once this time has passed; 0 runs them from the first start.
     */
    public static long showAdTime = 0;

    private String SPLASH_POS_ID = "YOUR_SPLASH_POS_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout splashContainer = new FrameLayout(this);
        setContentView(splashContainer);
        // Both callbacks below lead to next(), so the screen leaves whether an ad shows or not.
        new SplashAD(this, SPLASH_POS_ID, this).fetchAndShowIn(splashContainer);
    }

    private void next() {
        // A missing extra reads as 0, so a normal launch always opens the home screen.
        if (getIntent().getIntExtra("APP_DESTROY_MESSAGE", 0) != 1) {
            startActivity(new Intent(this, GDTADManagerActivity.class));
        }
        // It finishes in both cases, so the splash never stays in the back stack.
        finish();
    }

    @Override
    public void onADDismissed() {
        next();
    }

    @Override
    public void onNoAD(AdError adError) {
        next();
    }
}
