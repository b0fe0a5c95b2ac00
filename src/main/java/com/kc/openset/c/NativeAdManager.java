/*
 * Holds interstitial and reward-video ad references and attaches a video playback listener to
 * express native ad views. Of the playback events, only a video error does any work: it logs the
 * error code and message, then reports them to OSETInformationListener with the code turned into a
 * string. Init, loading, ready, start, pause, complete, page and cache events are ignored.
 */
package com.kc.openset.c;

import com.kc.openset.OSETInformationListener;
import com.kc.openset.web.Logger;
import com.kc.openset.a.StringHelper;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.comm.util.AdError;

/**
 * 广告管理类
 */
public class NativeAdManager {

    public UnifiedInterstitialAD interstitialAd;
    public RewardVideoAD rewardVideoAd;

    /**
     * 为视频广告设置 MediaListener，回调视频播放错误
     */
    public final void bindMediaListener(NativeExpressADView adView, OSETInformationListener listener) {
        // Each call creates a new anonymous listener that captures the given
        // OSETInformationListener for that one view.
        adView.setMediaListener(new NativeExpressMediaListener() {
            @Override
            public void onVideoInit(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onVideoLoading(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {

            }

            @Override
            public void onVideoStart(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onVideoPause(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onVideoComplete(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onVideoError(NativeExpressADView view, AdError error) {
                // Logs first, then forwards. For example, error code 5004 is forwarded as the
                // string A5004, and the message passes through unchanged.
                Logger.error("InformationError",
                        StringHelper.newStringBuilder("code:A")
                                .append(error.getErrorCode())
                                .append("---message:")
                                .append(error.getErrorMsg()).toString());
                // Called on the thread the SDK uses for media callbacks; nothing here switches to
                // the UI thread.
                listener.onVideoPlayError(view, StringHelper.newStringBuilder("A")
                        .append(error.getErrorCode()).toString(), error.getErrorMsg());
            }

            @Override
            public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onVideoPageClose(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onVideoCached(NativeExpressADView nativeExpressADView) {

            }
        });
    }
}
