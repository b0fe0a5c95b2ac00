package com.common.weight;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.common.R;

/**
 * 通用确认对话框：提示内容 + 取消/确定
 * The views are created in the constructor, so the setters work both before and after show().
 */
public class CommonDialog extends Dialog {

    private TextView tvContent;
    private TextView tvCancel;
    private TextView tvEnter;

    public CommonDialog(@NonNull Context context) {
        super(context, R.style.CommonDialogStyle);
        // The content must be set before findViewById, or the views come back null.
        setContentView(R.layout.dialog_common);
        tvContent = (TextView) findViewById(R.id.tv_dialog_content);
        tvCancel = (TextView) findViewById(R.id.tv_dialog_cancel);
        tvEnter = (TextView) findViewById(R.id.tv_dialog_enter);
        // 未设置监听时，两个按钮都只关闭对话框
        tvCancel.setOnClickListener(v -> dismiss());
        tvEnter.setOnClickListener(v -> dismiss());
    }

    public void setContent(String content) {
        tvContent.setText(content);
    }

    public void setContent(int resId) {
        tvContent.setText(resId);
    }

    /**
     * @param text     按钮文字，传 null 保留默认的“取消”
     * @param listener 点击事件，传 null 时点击只关闭对话框
     */
    public void setCancelClickListener(String text, View.OnClickListener listener) {
        if (text != null) {
            tvCancel.setText(text);
        }
        // A listener given here replaces dismiss, so it must dismiss the dialog itself if the
        // dialog should close.
        tvCancel.setOnClickListener(listener != null ? listener : v -> dismiss());
    }

    /**
     * @param text     按钮文字，传 null 保留默认的“确定”
     * @param listener 点击事件，传 null 时点击只关闭对话框
     */
    public void setEnterClickListener(String text, View.OnClickListener listener) {
        if (text != null) {
            tvEnter.setText(text);
        }
        // Same rule as cancel: a listener given here does not dismiss the dialog on its own.
        tvEnter.setOnClickListener(listener != null ? listener : v -> dismiss());
    }
}
