/*
 * Stand-in for the ad network's reward video (no ad server here): loading answers "no ad" at once
 * through the listener's onError, so there is never anything to show.
 */
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.comm.util.AdError;

public class RewardVideoAD {

    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        // Synchronous, unlike the library's callback.
        listener.onError(new AdError(5004, "没有广告"));
    }

    public void showAD() {
    }
}
