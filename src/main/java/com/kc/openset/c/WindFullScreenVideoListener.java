/*
 * Connects the WindAd full-screen video listener to OSETVideoListener. A successful load shows the
 * ad right away through the SDK's shared instance, using the stored activity and request. Play
 * start, play end, close and click are posted to the UI thread as onShow, onVideoEnd, onClose and
 * onClick. Load and play errors are logged with their code and message and reported through
 * SDKErrorListener on the delivering thread. Pre-load results are ignored. The AdLoader argument
 * is not kept.
 */
package com.kc.openset.c;

import android.app.Activity;

import com.kc.openset.OSETVideoListener;
import com.kc.openset.a.StringHelper;
import com.kc.openset.sdk.SDKErrorListener;
import com.kc.openset.web.Logger;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.fullscreenvideo.WindFullScreenAdRequest;
import com.sigmob.windad.fullscreenvideo.WindFullScreenVideoAd;
import com.sigmob.windad.fullscreenvideo.WindFullScreenVideoAdListener;

public class WindFullScreenVideoListener implements WindFullScreenVideoAdListener {
    public final Activity activity;
    public final OSETVideoListener videoListener;
    public final SDKErrorListener errorListener;
    public final WindFullScreenAdRequest adRequest;

    /**
     * The request is stored so it can be passed back to show once loading succeeds.
     */
    public WindFullScreenVideoListener(AdLoader adLoader, Activity activity,
                                       WindFullScreenAdRequest request, OSETVideoListener videoListener,
                                       SDKErrorListener errorListener) {
        this.activity = activity;
        this.adRequest = request;
        this.videoListener = videoListener;
        this.errorListener = errorListener;
    }

    /**
     * 广告预加载成功
     *
     * @param placementId 广告位ID
     */
    @Override
    public void onFullScreenVideoAdPreLoadSuccess(String placementId) {

    }

    /**
     * 广告预加载失败
     *
     * @param placementId 广告位ID
     */
    @Override
    public void onFullScreenVideoAdPreLoadFail(String placementId) {

    }

    /**
     * 全屏视频广告加载完毕，立即播放
     */
    @Override
    public void onFullScreenVideoAdLoadSuccess(String placementId) {
        // placementId is not used; the stored adRequest decides what is shown, so each listener
        // serves one request.
        WindFullScreenVideoAd.sharedInstance().show(activity, adRequest);
    }

    /**
     * 全屏视频广告加载失败
     *
     * @param placementId 广告位ID
     */
    @Override
    public void onFullScreenVideoAdLoadError(WindAdError error, String placementId) {
        // Load errors and play errors use the same tag and the same onerror signal.
        Logger.error("showFullVodeoError", StringHelper.newStringBuilder("code:E")
                .append(error.getErrorCode())
                .append("---message:")
                .append(error.getMessage()).toString());
        errorListener.onerror();
    }

    /**
     * 全屏视频广告素材开始播放
     *
     * @param placementId 广告位ID
     */
    @Override
    public void onFullScreenVideoAdPlayStart(String placementId) {
        // The start of playback, not the load, is what the app sees as onShow.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                videoListener.onShow();
            }
        });
    }

    /**
     * 全屏视频广告素材播放出错
     */
    @Override
    public void onFullScreenVideoAdPlayError(WindAdError error, String placementId) {
        // This can follow onShow, so the app may receive onerror after the ad was already showing.
        Logger.error("showFullVodeoError", StringHelper.newStringBuilder("code:E")
                .append(error.getErrorCode())
                .append("---message:")
                .append(error.getMessage()).toString());
        errorListener.onerror();
    }

    /**
     * 全屏视频广告素材播放完成
     *
     * @param placementId 广告位ID
     */
    @Override
    public void onFullScreenVideoAdPlayEnd(String placementId) {
        // Reported as onVideoEnd, separate from the close that may follow.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                videoListener.onVideoEnd();
            }
        });
    }

    /**
     * 全屏视频广告关闭
     *
     * @param placementId 广告位ID
     */
    @Override
    public void onFullScreenVideoAdClosed(String placementId) {
        // Nothing is cleared on close; this object keeps its request and listeners.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                videoListener.onClose();
            }
        });
    }

    /**
     * 全屏视频广告被点击
     *
     * @param placementId 广告位ID
     */
    @Override
    public void onFullScreenVideoAdClicked(String placementId) {
        // The placement id is dropped, so the listener learns only that a click happened.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                videoListener.onClick();
            }
        });
    }
}
