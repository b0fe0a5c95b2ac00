/*
 * A FrameLayout whose visibility is its open state. pop() shows it and close() hides it, and each
 * then calls every registered listener in registration order.
 */
package com.common.library.keyboardEmj.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 键盘下方的功能面板（放表情网格），弹出、收起时通知监听者
 */
public class FuncLayout extends FrameLayout {

    public interface OnFuncKeyBoardListener {
        /**
         * @param height 面板高度（px）
         */
        void OnFuncPop(int height);

        void OnFuncClose();
    }

    private final List<OnFuncKeyBoardListener> listeners = new ArrayList<>();

    public FuncLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addOnKeyBoardListener(OnFuncKeyBoardListener listener) {
        listeners.add(listener);
    }

    public boolean isPopped() {
        return getVisibility() == VISIBLE;
    }

    public void pop() {
        setVisibility(VISIBLE);
        for (OnFuncKeyBoardListener listener : listeners) {
            // Passes the height from the layout params, so it is a pixel size only when the layout
            // gives a fixed height; MATCH_PARENT or WRAP_CONTENT arrive as their negative
            // constants.
            listener.OnFuncPop(getLayoutParams().height);
        }
    }

    public void close() {
        setVisibility(GONE);
        for (OnFuncKeyBoardListener listener : listeners) {
            listener.OnFuncClose();
        }
    }
}
