package com.kc.openset;

/**
 * Callbacks for reward and full-screen videos; errors arrive with the same codes as
 * {@link OSETListener}.
 */
public interface OSETVideoListener {

    /**
     * 视频广告展示
     */
    void onShow();

    /**
     * 视频播放完成
     */
    void onVideoEnd();

    /**
     * 视频广告点击
     */
    void onClick();

    /**
     * 视频广告关闭
     */
    void onClose();

    /**
     * 视频广告错误回调
     */
    void onError(String code, String message);
}
