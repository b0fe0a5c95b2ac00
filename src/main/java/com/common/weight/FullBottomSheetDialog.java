/*
 * Bottom sheet dialog built with a fixed style, whose window is resized to fill the screen and
 * pinned to the bottom each time it starts.
 */
package com.common.weight;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.common.R;

/**
 * 全屏的底部弹窗：铺满屏幕，软键盘弹出时内容整体上移不被遮挡
 */
public class FullBottomSheetDialog extends BottomSheetDialog {

    public FullBottomSheetDialog(@NonNull Context context) {
        super(context, R.style.FullBottomSheetDialogStyle);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window == null) {
            return;
        }
        // 每次显示时都按全屏宽高、贴底摆放，setContentView 换内容后同样生效
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.BOTTOM);
        // ADJUST_RESIZE shrinks the window when the soft keyboard opens, and STATE_VISIBLE asks
        // for the keyboard to show when the window gains focus.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }
}
