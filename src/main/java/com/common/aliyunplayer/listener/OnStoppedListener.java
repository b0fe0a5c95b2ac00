/*
 * A callback with one method, no arguments and no result.
 */
package com.common.aliyunplayer.listener;

public interface OnStoppedListener {
    /**
     * 退出播放
     */
    public void onStop();
}
