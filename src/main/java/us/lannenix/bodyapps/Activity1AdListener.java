/*
 * Handles callbacks from the ad manager for Activity1. Most callbacks do nothing. When the manager
 * reports an error or no ad, it falls back to the activity's own interstitial: the listener shows
 * that ad if it is loaded, then loads the next one.
 */
package us.lannenix.bodyapps;

import android.os.Build;

import com.tqprlndgey.iqqugeoplu291946.AdConfig;
import com.tqprlndgey.iqqugeoplu291946.AdListener;

class Activity1AdListener implements AdListener {
    final Activity1 activity;

    Activity1AdListener(Activity1 activity1) {
            this.activity = activity1;
        }

    public void onIntegrationError(String message) {
        }

        
    public void onAdClosed() {
        }

        
        public void onAdLoadedListener() {
        }

        
        public void onAdLoadingListener() {
        }

        
        /**
         * Runs when the ad manager fails, so the fallback interstitial is shown instead.
         */
        public void onAdError(String message) {
            // Activity1 assigns and loads interstitial in onCreate, before it asks for an ad.
            if (Build.VERSION.SDK_INT >= 14 && this.activity.interstitial.isAdLoaded()) {
                // Loading straight after showing gets the next ad ready for the next fallback.
                this.activity.interstitial.showAd();
                this.activity.interstitial.loadAd();
            }
        }

        
        /**
         * Same fallback as onAdError, for the case where the manager has no ad to serve.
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
