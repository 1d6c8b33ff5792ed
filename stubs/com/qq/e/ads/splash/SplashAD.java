// Stand-in for the GDT ad SDK, which cannot be had here: no network, nothing drawn.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class SplashAD {
    private final SplashADListener listener;

    public SplashAD(Activity activity, String posId, SplashADListener listener) {
        this.listener = listener;
    }

    /** Shows a blank splash ad, which is dismissed at once on the main looper. */
    public void fetchAndShowIn(ViewGroup container) {
        // Container stays empty, unlike the SDK.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onADDismissed();
            }
        });
    }
}
