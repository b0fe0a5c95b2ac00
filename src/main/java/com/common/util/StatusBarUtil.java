/*
 * Sets the status bar color and switches its icons between dark and light. It does this by editing
 * window flags and the decor view's system UI bits. Each method returns without effect below its
 * API level.
 */
package com.common.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色与图标明暗
 */
public class StatusBarUtil {

    /**
     * 设置状态栏背景色(5.0 以上)
     */
    public static void setColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // The translucent flag is cleared and the bar-background flag is added because
        // setStatusBarColor only takes effect with that combination.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * 亮色模式: 状态栏文字和图标为深色, 用在浅色背景上(6.0 以上)
     */
    public static void setLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        // OR adds only the light-bar bit, and the AND with its complement below removes only that
        // bit. Other system UI flags, such as layout flags set elsewhere, are kept.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * 暗色模式: 状态栏文字和图标为白色, 用在深色背景上(6.0 以上)
     */
    public static void setDarkMode(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
