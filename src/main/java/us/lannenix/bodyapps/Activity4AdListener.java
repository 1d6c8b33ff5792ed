/*
 * Handles ad manager callbacks for Activity4. Only onAdError and noAdListener act: if the
 * activity's interstitial is loaded, they show it and load the next.
 */
package us.lannenix.bodyapps;

import android.os.Build;

import com.tqprlndgey.iqqugeoplu291946.AdConfig;
import com.tqprlndgey.iqqugeoplu291946.AdListener;

/**
 * The other callbacks are left empty, so they have no effect on the screen.
 */
class Activity4AdListener implements AdListener {
    final Activity4 activity;

    Activity4AdListener(Activity4 activity4) {
        this.activity = activity4;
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
        // Activity4 assigns and loads interstitial in onCreate, before it asks for an ad.
        if (Build.VERSION.SDK_INT >= 14 && this.activity.interstitial.isAdLoaded()) {
            // Showing and then reloading keeps one ad ready for the next fallback.
            this.activity.interstitial.showAd();
            this.activity.interstitial.loadAd();
        }
    }

    
    /**
     * Same fallback as onAdError, used when the manager has no ad.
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
