/*
 * Adapts a reward video SDK listener to OSETVideoListener for one placement. A successful load
 * immediately shows the ad through the RewardVideoAd held in the shared RewardVideoHolder, so that
 * field must be set before loading finishes. Click, play completion, landing-page open and
 * landing-page close are posted to the UI thread as onClick, onVideoEnd, onShow and onClose. Load
 * failures and play errors are logged and reported to SDKErrorListener on the calling thread.
 * Pre-load, play start, play close and reward events do nothing.
 */
package com.kc.openset.c;

import android.app.Activity;

import com.kc.openset.OSETVideoListener;
import com.kc.openset.a.StringHelper;
import com.kc.openset.sdk.SDKErrorListener;
import com.kc.openset.web.Logger;
import com.callarex.ad.listener.IRewardVideoAdListener;

import java.util.HashMap;

/**
 * 激励视屏回调
 */
public class RewardVideoAdapter implements IRewardVideoAdListener {

    public final Activity activity;
    public final String posId;
    public final SDKErrorListener errorListener;
    public final OSETVideoListener videoListener;
    public final RewardVideoHolder rewardHolder;

    /**
     * The holder is shared by reference, so onAdSuccess still sees a RewardVideoAd assigned to it
     * after this constructor runs.
     */
    public RewardVideoAdapter(RewardVideoHolder holder, String posId, SDKErrorListener errorListener,
                              Activity activity, OSETVideoListener videoListener) {
        this.rewardHolder = holder;
        this.posId = posId;
        this.errorListener = errorListener;
        this.activity = activity;
        this.videoListener = videoListener;
    }

    /**
     * 广告素材下载成功回调
     */
    @Override
    public void onAdPreSuccess() {

    }

    /**
     * 广告加载成功回调
     */
    @Override
    public void onAdSuccess() {
        // showAd(posId)展示广告
        rewardHolder.rewardVideoAd.showAd(posId);
    }


    /**
     * 广告失败回调
     */
    @Override
    public void onAdFailed(String error) {
        // Logs under the reward error tag, then signals the error listener without passing the
        // text on.
        Logger.error("showRewardError",
                StringHelper.newStringBuilder("code:F")
                        .append(error)
                        .append("---message:")
                        .append(error).toString());
        errorListener.onerror();
    }

    /**
     * 激励视频点击的回调
     */
    @Override
    public void onAdClick(long i) {
        // The long argument is dropped; the listener learns only that a click happened.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                videoListener.onClick();
            }
        });
    }

    /**
     * 激励视频开始播放的回调
     */
    @Override
    public void onVideoPlayStart() {

    }

    /**
     * 激励视频播放完毕的回调
     */
    @Override
    public void onVideoPlayComplete() {
        // Reported as onVideoEnd; this is the only end-of-video signal, since onVideoPlayClose
        // does nothing.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                videoListener.onVideoEnd();
            }
        });
    }

    /**
     * 激励视频播放页关闭的回调
     */
    @Override
    public void onVideoPlayClose(long l) {

    }

    /**
     * 激励视频触发激励的回调
     */
    @Override
    public void onReward(HashMap<String, String> hashMap) {

    }

    /**
     * 落地页打开的回调
     */
    @Override
    public void onLandingPageOpen() {
        // The landing page opening is what the app sees as onShow; the start of playback reports
        // nothing.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                videoListener.onShow();
            }
        });
    }

    /**
     * 落地页关闭的回调
     */
    @Override
    public void onLandingPageClose() {
        // Closing the landing page, not the video page, is what reaches the app as onClose.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                videoListener.onClose();
            }
        });
    }

    /**
     * 视频播放失败的回调
     */
    @Override
    public void onVideoPlayError(String error) {
        // Play errors share the load-failure tag and the onerror path, so onerror alone cannot
        // tell the two apart.
        Logger.error("showRewardError",
                StringHelper.newStringBuilder("code:F")
                        .append(error)
                        .append("---message:")
                        .append(error).toString());
        errorListener.onerror();
    }
}
