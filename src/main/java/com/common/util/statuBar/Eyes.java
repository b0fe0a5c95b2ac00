/*
 * Switches between two status bar layouts on API 21 and up. translucentStatusBar lets content draw
 * under the bar and turns off fitsSystemWindows on the content root. setStatusBarColor paints the
 * bar, drops the fullscreen layout flag and turns fitsSystemWindows back on, so content is padded
 * below the bar. Both clear the translucent window flag so the chosen color applies, and both
 * finish by re-applying insets to the content root.
 */
package com.common.util.statuBar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 沉浸式状态栏: 内容延伸到状态栏下, 或给状态栏着色并让内容避开状态栏
 */
public class Eyes {

    /**
     * 内容延伸到状态栏下面; hideStatusBarBackground 为 true 时状态栏背景全透明,
     * 否则保留系统的半透明遮罩
     */
    public static void translucentStatusBar(Activity activity, boolean hideStatusBarBackground) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        // 保留已有的图标明暗设置
        int visibility = decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(visibility);
        // An alpha of 0x33 is about 20 percent black, giving a light scrim when the background is
        // kept.
        window.setStatusBarColor(hideStatusBarBackground ? Color.TRANSPARENT : Color.argb(0x33, 0, 0, 0));
        setContentFitsSystemWindows(activity, false);
    }

    /**
     * 状态栏着色, 内容从状态栏下方开始
     */
    public static void setStatusBarColor(Activity activity, int statusColor) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusColor);
        View decorView = window.getDecorView();
        // Only the fullscreen layout bit is removed; LAYOUT_STABLE and the icon brightness bit
        // stay as they were.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setContentFitsSystemWindows(activity, true);
    }

    private static void setContentFitsSystemWindows(Activity activity, boolean fits) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        // Only the first child of the content frame is changed, normally the view set by
        // setContentView.
        View child = content.getChildAt(0);
        if (child != null) {
            child.setFitsSystemWindows(fits);
            // requestApplyInsets makes the new fitsSystemWindows value take effect on the next
            // layout instead of waiting for a later inset change.
            child.requestApplyInsets();
        }
    }
}
