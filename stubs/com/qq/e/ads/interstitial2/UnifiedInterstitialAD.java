/*
 * Stand-in for the ad network's interstitial ad (no ad server here): loading answers "no ad" at
 * once through the listener's onNoAD, so there is never anything to show.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {

    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        // Called synchronously, unlike the library's callback.
        listener.onNoAD(new AdError(5004, "没有广告"));
    }

    public void show() {
    }
}
