// Stand-in for an ad SDK that cannot be had here: the callbacks its ad manager makes.
package com.tqprlndgey.iqqugeoplu291946;

public interface AdListener {
    void onIntegrationError(String message);

    void onAdClosed();

    void onAdLoadedListener();

    void onAdLoadingListener();

    void onAdError(String message);

    void noAdListener();

    void onAdClickedListener();

    void onAdExpandedListner();

    void onCloseListener();

    void onAdCached(AdConfig.AdType type);

    void onAdShowing();
}
