/*
 * Stand-in for the ad network's banner view (no ad server here): an empty view; loading answers
 * "no ad" at once through the listener's onNoAD.
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {

    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void loadAD() {
        // Called synchronously, unlike the library's callbacks.
        listener.onNoAD(new AdError(5004, "没有广告"));
    }

    public void setRefresh(int seconds) {
    }
}
