/*
 * Keeps the activity's root content view above the soft keyboard when adjustResize does not apply.
 * A global-layout listener, added once in the constructor, compares the bottom of the visible
 * window frame with its last value. On each change it sets the content child's layout height to
 * either that bottom or MATCH_PARENT. usableHeightPrevious is the only state carried between
 * layout passes.
 */
package com.common.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 沉浸式(内容延伸到状态栏下)时 adjustResize 不生效, 软键盘会挡住输入框。
 * 监听布局变化, 按可见区域的高度手动调整内容根布局的高度。
 * 在 setContentView 之后 new 一次即可。
 */
public class GlobalLayoutUtil {

    private final View childOfContent;
    private int usableHeightPrevious;

    public GlobalLayoutUtil(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        childOfContent = content == null ? null : content.getChildAt(0);
        // If the content frame is missing or has no child, no listener is added and the object
        // does nothing.
        if (childOfContent == null) {
            return;
        }
        childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow == usableHeightPrevious) {
            return;
        }
        ViewGroup.LayoutParams params = childOfContent.getLayoutParams();
        int usableHeightSansKeyboard = childOfContent.getRootView().getHeight();
        int heightDifference = usableHeightSansKeyboard - usableHeightNow;
        // Example: a root height of 1920 and a visible bottom of 1100 give a difference of 820,
        // which is above 480, so the height becomes 1100. A difference of 100 restores
        // MATCH_PARENT.
        if (heightDifference > usableHeightSansKeyboard / 4) {
            // 软键盘弹出: 高度减去键盘占的部分
            params.height = usableHeightSansKeyboard - heightDifference;
        } else {
            // 软键盘收起: 恢复铺满
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        childOfContent.requestLayout();
        // This is stored only after a change is applied, so later passes with the same visible
        // bottom return early, including the pass caused by requestLayout.
        usableHeightPrevious = usableHeightNow;
    }

    /**
     * 窗口可见区域的底部位置(内容从屏幕顶部开始画, 所以取 bottom 而不是高度)
     */
    private int computeUsableHeight() {
        Rect r = new Rect();
        childOfContent.getWindowVisibleDisplayFrame(r);
        return r.bottom;
    }
}
