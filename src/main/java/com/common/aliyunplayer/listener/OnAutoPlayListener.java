package com.common.aliyunplayer.listener;

/**
 * 自动开始播放监听器
 */
public interface OnAutoPlayListener {
    /**
     *  开始播放
     */
    public void onAutoPlayStarted();
}
