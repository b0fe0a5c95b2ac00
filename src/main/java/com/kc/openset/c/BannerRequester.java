/*
 * Requests express ads from the bytedance openadsdk and adapts each ad's callbacks to the OSET
 * listener interfaces. loadBanner builds an AdSlot through createAdSlot, loads one banner and
 * hands it to bindExpressAd, which banner and information ads share. The other bind methods serve
 * interstitial, reward and full-screen video ads for the separate load listeners. The public
 * adType field is shared state that express and dislike callbacks read each time an event fires to
 * pick a route, and the listener field feeds splashListener.
 */
package com.kc.openset.c;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.kc.openset.OSETInformationListener;
import com.kc.openset.OSETListener;
import com.kc.openset.OSETVideoListener;
import com.kc.openset.b.NetUtil;
import com.kc.openset.sdk.SDKErrorListener;
import com.kc.openset.web.Logger;

import java.util.List;

public class BannerRequester {

    /**
     * Holds "banner" or "information". Callbacks call equals on it, so it must be set before a
     * bound ad fires, and changing it later reroutes events of ads already bound.
     */
    public String adType;
    /**
     * Read by splashListener at each event, so it must be assigned before a splash ad using it
     * shows.
     */
    public OSETListener listener;

    /**
     * Sets adType before the request so express callbacks route as a banner; load errors, an empty
     * result and a failed render all end at errorListener.
     */
    public void loadBanner(final Activity activity, String pos_id, final ViewGroup container, final OSETListener listener, final SDKErrorListener errorListener) {
        adType = "banner";
        // Rounds the container width to dp: 1080 px at density 3.0 gives 1080 / 3 + 0.5 = 360.5,
        // truncated to 360, and 1001 px gives 334. A container not yet laid out has width 0, so 0
        // is requested.
        int adWidth = (int) (container.getWidth() / activity.getResources().getDisplayMetrics().density + 0.5f);//将px值转换为dp值
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);//创建TTAdNative对象，用于调用广告请求接口
        mTTAdNative.loadBannerExpressAd(createAdSlot(pos_id,  adWidth), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Logger.log("showBannerError", "code:B" + code + "---message:B" + message);
                errorListener.onerror();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result is reported through errorListener.
                if (ads == null || ads.size() == 0) {
                    errorListener.onerror();
                    return;
                }
                // Only the first ad is used, matching the count of 1 in createAdSlot; binding
                // precedes render so the render result reaches the callbacks.
                bindExpressAd(activity, ads.get(0), container, listener, null, errorListener);//绑定展示和事件监听
                //调用render开始渲染广告
                ads.get(0).render();
            }


        });

    }

    //穿山甲开屏监听
    public TTSplashAd.AdInteractionListener splashListener = new TTSplashAd.AdInteractionListener() {
        @Override
        public void onAdClicked(View view, int type) {
            listener.onClick();
        }

        @Override
        public void onAdShow(View view, int type) {
            listener.onShow();
        }

        // Skipping and the countdown ending both close the splash, so both report onClose.
        @Override
        public void onAdSkip() {
            listener.onClose();
        }

        @Override
        public void onAdTimeOver() {
            listener.onClose();
        }
    };

    /**
     * Only the width, in dp, comes from the caller; height is passed as 0, and the accepted image
     * size is the screen size held in NetUtil.
     */
    public final AdSlot createAdSlot(String str_codeId, int adWidth) {
        float expressViewWidth = adWidth;
        float expressViewHeight = 0;
        return new AdSlot.Builder()
                .setCodeId(str_codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight) //期望模板广告view的大小，单位dp

                .setImageAcceptedSize(NetUtil.screenWidth, NetUtil.screenHeight)
                .build();
    }

    /**
     * Which of listener, informationListener and container may be null depends on adType, since
     * each callback dereferences only the ones for the matching branch.
     */
    public final void bindExpressAd(final Activity activity, final TTNativeExpressAd ad, final ViewGroup container, final OSETListener listener, final OSETInformationListener informationListener, final SDKErrorListener errorListener) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                // Any other adType leaves clicks and shows unreported.
                if (adType.equals("banner")) {
                    listener.onClick();
                } else if (adType.equals("information")) {
                    informationListener.onClick(view);
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                if (adType.equals("banner")) {
                    listener.onShow();
                } else if (adType.equals("information")) {
                    informationListener.onShow(view);
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Logger.log("showBannerError", "code:B" + code + "---message--" + msg);
                // Information ads report a failed render per view; any other adType, banner
                // included, treats it as a failure through errorListener.
                if (adType.equals("information")) {
                    informationListener.onRenderFail(view);
                } else {
                    errorListener.onerror();
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                if (adType.equals("banner")) {
                    // Clearing first keeps one ad view in the banner container, replacing any
                    // earlier ad.
                    container.removeAllViews();
                    container.addView(view);
                } else if (adType.equals("information")) {
                    informationListener.onRenderSuess(view);
                }
            }
        });
        //dislike设置
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(activity, new DislikeCallback(this, informationListener, ad, container, listener));
    }

    /**
     * ExpressInteractionListener shows the interstitial itself once rendering succeeds, so the
     * caller only needs to call render afterwards.
     */
    public final void bindInsertAd(final Activity activity, final TTNativeExpressAd ad, final OSETListener listener, final SDKErrorListener errorListener) {
        ad.setExpressInteractionListener(new ExpressInteractionListener(this,listener,errorListener,ad,activity));
    }

    /**
     * Events map one-to-one to OSETVideoListener except reward verification and skip, which are
     * dropped; a playback error goes to errorListener rather than the video listener.
     */
    public final void bindRewardVideo(TTRewardVideoAd ttRewardVideoAd, final OSETVideoListener listener, final SDKErrorListener errorListener) {
        ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

            @Override
            public void onAdShow() {

                listener.onShow();
            }

            @Override
            public void onAdVideoBarClick() {

                listener.onClick();
            }

            @Override
            public void onAdClose() {

                listener.onClose();
            }

            @Override
            public void onVideoComplete() {
                listener.onVideoEnd();
            }

            @Override
            public void onVideoError() {
                errorListener.onerror();
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {

            }

            @Override
            public void onSkippedVideo() {

            }
        });

    }

    /**
     * No error path is wired here; completion maps to onVideoEnd and a skip is dropped.
     */
    public final void bindFullScreenVideo(TTFullScreenVideoAd ad, final OSETVideoListener listener) {
        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

            @Override
            public void onAdShow() {

                listener.onShow();
            }

            @Override
            public void onAdVideoBarClick() {
                listener.onClick();
            }

            @Override
            public void onAdClose() {

                listener.onClose();
            }

            @Override
            public void onVideoComplete() {
                listener.onVideoEnd();
            }

            @Override
            public void onSkippedVideo() {

            }
        });
    }
}
