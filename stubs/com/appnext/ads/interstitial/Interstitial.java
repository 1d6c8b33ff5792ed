// Stand-in for the Appnext ad SDK, which cannot be had here: no network, nothing drawn.
package com.appnext.ads.interstitial;

import android.content.Context;
import android.util.Log;

public class Interstitial {
    private final String placementId;
    private boolean loaded;

    public Interstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    /** A blank ad is ready at once. */
    public void loadAd() {
        loaded = true;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** Uses the loaded ad up. */
    public void showAd() {
        loaded = false;
        Log.i("Interstitial", "showAd " + placementId);
    }
}
