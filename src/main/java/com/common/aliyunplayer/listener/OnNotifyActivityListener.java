/*
 * A callback with one method that takes no arguments and returns nothing.
 */
package com.common.aliyunplayer.listener;

public interface OnNotifyActivityListener {
    public void onNotifyActivity();
}
