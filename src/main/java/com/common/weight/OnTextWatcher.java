/*
 * TextWatcher bound to one EditText that forwards each text change to a listener, together with
 * that EditText and its whole current text; the before and after callbacks do nothing.
 */
package com.common.weight;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 输入框文字变化监听，回调时带上是哪个输入框
 */
public class OnTextWatcher implements TextWatcher {

    private final EditText editText;
    private final OnOverrideTextChangedListener listener;

    public OnTextWatcher(EditText editText, OnOverrideTextChangedListener listener) {
        this.editText = editText;
        // A null listener is allowed, and changes are then ignored.
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 一个监听可以同时挂在多个输入框上，用 view 区分来源
        if (listener != null) {
            // Fires for every change, including text set from code.
            listener.onOverrideTextChanged(editText, s);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * 文字变化回调
     */
    public interface OnOverrideTextChangedListener {
        /**
         * @param view 文字发生变化的输入框
         * @param s    变化后的全部文字
         */
        void onOverrideTextChanged(EditText view, CharSequence s);
    }
}
