// Stand-in for the GDT ad SDK, which cannot be had here: no network, nothing drawn.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class UnifiedInterstitialAD {
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    /** A blank ad is received on the main looper. */
    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onADReceive();
            }
        });
    }

    /**
     * Unlike the SDK, fires no listener callbacks.
     */
    public void show() {
    }

    public void showAsPopupWindow() {
    }

    public void close() {
    }

    public void destroy() {
    }
}
