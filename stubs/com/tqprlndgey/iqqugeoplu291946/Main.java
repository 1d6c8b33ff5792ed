// Stand-in for an ad SDK's ad manager, which cannot be had here: this network has no ad here.
package com.tqprlndgey.iqqugeoplu291946;

import android.app.Activity;

public class Main {
    private final AdListener listener;

    public Main(Activity activity, AdListener listener) {
        this.listener = listener;
    }

    /** Answers at once that there is no ad. */
    public void startInterstitialAd(AdConfig.AdType type) {
        listener.noAdListener();
    }
}
