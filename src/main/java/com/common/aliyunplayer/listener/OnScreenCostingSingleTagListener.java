/*
 * Declares one callback with no arguments; implementers decide how to react.
 */
package com.common.aliyunplayer.listener;

/**
 *    desc   : 单击屏幕
 */
public interface OnScreenCostingSingleTagListener {

    public void onScreenCostingSingleTag();

}
