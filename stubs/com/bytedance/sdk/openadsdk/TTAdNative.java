/*
 * Stand-in for the ad network's ad loader (no ad server here): every load answers "no ad" at once
 * through the listener's onError.
 */
package com.bytedance.sdk.openadsdk;

import java.util.List;

public class TTAdNative {

    static final int NO_AD = 20001;
    static final String NO_AD_MESSAGE = "没有广告";

    public interface SplashAdListener {
        void onError(int code, String message);

        void onSplashAdLoad(TTSplashAd ad);

        void onTimeout();
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoCached();

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoCached();

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
    }

    /**
     * The timeout is ignored and onTimeout never fires here. The library's loader calls onTimeout
     * when no ad arrives in time.
     */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        listener.onError(NO_AD, NO_AD_MESSAGE);
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        listener.onError(NO_AD, NO_AD_MESSAGE);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        listener.onError(NO_AD, NO_AD_MESSAGE);
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        listener.onError(NO_AD, NO_AD_MESSAGE);
    }

    public void loadExpressDrawFeedAd(AdSlot slot, NativeExpressAdListener listener) {
        listener.onError(NO_AD, NO_AD_MESSAGE);
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        listener.onError(NO_AD, NO_AD_MESSAGE);
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        listener.onError(NO_AD, NO_AD_MESSAGE);
    }
}
