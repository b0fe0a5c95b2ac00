package com.common.aliyunplayer.listener;

/**
 *    desc   : 开锁屏
 */
public interface LockPortraitListener {
    /**
     * int FIX_MODE_SMALL = 1; 竖屏
     * int FIX_MODE_FULL = 2; 横屏
     */
    public static int FIX_MODE_SMALL = 1;
    public static int FIX_MODE_FULL = 2;

    /**
     * Orientation is expected to be FIX_MODE_SMALL (1) or FIX_MODE_FULL (2).
     */
    public void onLockScreenMode(int orientation);

}
