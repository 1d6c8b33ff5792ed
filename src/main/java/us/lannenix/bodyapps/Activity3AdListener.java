/*
 * Handles ad manager callbacks for Activity3. Only onAdError and noAdListener act. Each of them
 * shows the activity's interstitial if it is loaded, then starts loading the next one.
 */
package us.lannenix.bodyapps;

import android.os.Build;

import com.tqprlndgey.iqqugeoplu291946.AdConfig;
import com.tqprlndgey.iqqugeoplu291946.AdListener;

/**
 * The other callbacks are empty, so closes, clicks and loads from the manager change nothing here.
 */
class Activity3AdListener implements AdListener {
    final Activity3 activity;

    Activity3AdListener(Activity3 activity3) {
        this.activity = activity3;
    }

    public void onIntegrationError(String message) {
    }

    
    public void onAdClosed() {
    }

    
    public void onAdLoadedListener() {
    }

    
    public void onAdLoadingListener() {
    }

    
    public void onAdError(String message) {
        // Activity3 assigns and loads interstitial in onCreate, before it asks for an ad.
        if (Build.VERSION.SDK_INT >= 14 && this.activity.interstitial.isAdLoaded()) {
            // Show, then reload, so a later fallback has an ad ready.
            this.activity.interstitial.showAd();
            this.activity.interstitial.loadAd();
        }
    }

    
    /**
     * Same fallback as onAdError, for when the manager has nothing to serve.
     */
    public void noAdListener() {
        if (Build.VERSION.SDK_INT >= 14 && this.activity.interstitial.isAdLoaded()) {
            this.activity.interstitial.showAd();
            this.activity.interstitial.loadAd();
        }
    }

    
    public void onAdClickedListener() {
    }

    
    public void onAdExpandedListner() {
    }

    
    public void onCloseListener() {
    }

    public void onAdCached(AdConfig.AdType type) {
    }

    public void onAdShowing() {
    }
}
