package com.callarex.ad.listener;

import java.util.HashMap;

/**
 * 激励视频广告回调
 */
public interface IRewardVideoAdListener {

    /**
     * 广告素材下载成功
     */
    void onAdPreSuccess();

    /**
     * 广告加载成功，可以展示
     */
    void onAdSuccess();

    /**
     * 广告加载失败
     */
    void onAdFailed(String error);

    /**
     * 广告点击，参数为点击时已观看的毫秒数
     */
    void onAdClick(long time);

    /**
     * 视频开始播放
     */
    void onVideoPlayStart();

    /**
     * 视频播放完毕
     */
    void onVideoPlayComplete();

    /**
     * 视频播放页关闭
     */
    void onVideoPlayClose(long time);

    /**
     * 触发激励，参数为服务端下发的奖励信息
     */
    void onReward(HashMap<String, String> reward);

    /**
     * 广告页打开
     */
    void onLandingPageOpen();

    /**
     * 广告页关闭
     */
    void onLandingPageClose();

    /**
     * 视频播放失败
     */
    void onVideoPlayError(String error);
}
