package com.common.aliyunplayer.widget;

/**
 * Small is the embedded player view; Full is full-screen mode.
 */
public enum AliyunScreenMode {
    Small, //小屏模式
    Full;  //全屏模式
}
