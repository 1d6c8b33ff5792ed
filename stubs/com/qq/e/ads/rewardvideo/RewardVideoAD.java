// Stand-in for the GDT ad SDK, which cannot be had here: no network, nothing drawn.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class RewardVideoAD {
    private static final long VALID_MILLIS = 30 * 60 * 1000;
    private final RewardVideoADListener listener;
    private long expireTimestamp;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    /** A blank video is loaded and cached on the main looper, valid for 30 minutes. */
    public void loadAD() {
        shown = false;
        expireTimestamp = SystemClock.elapsedRealtime() + VALID_MILLIS;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    /**
     * Unlike the SDK, fires no show, reward or close callback.
     */
    public void showAD() {
        shown = true;
    }

    public boolean hasShown() {
        return shown;
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }
}
