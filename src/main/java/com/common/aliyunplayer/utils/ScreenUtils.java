/*
 * Reads the current display width in pixels from the context's resources.
 */
package com.common.aliyunplayer.utils;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class ScreenUtils {

    /**
     * 屏幕宽度(像素), 随横竖屏变化
     */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
