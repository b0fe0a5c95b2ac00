/*
 * Makes a dialog's window sit at the bottom of the screen at full width.
 */
package com.common.util;

import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 对话框窗口设置
 */
public class DialogUtils {

    /**
     * 贴底显示: 去掉窗口内边距, 宽度铺满屏幕, 高度随内容
     */
    public static void setBottomLayout(Dialog dialog) {
        // A null dialog, or one without a window, is left unchanged.
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // Without clearing the decor padding, MATCH_PARENT width still leaves gaps at the screen
        // edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        // Changes to the params take effect only once written back here.
        window.setAttributes(lp);
    }
}
