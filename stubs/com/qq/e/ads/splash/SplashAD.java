/*
 * Stand-in for the ad network's splash ad (no ad server here): fetching answers "no ad" at once
 * through the listener's onNoAD.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {

    private final SplashADListener listener;

    public SplashAD(Activity activity, String appId, String posId, SplashADListener listener) {
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        // Synchronous, unlike the library's callback.
        listener.onNoAD(new AdError(5004, "没有广告"));
    }
}
