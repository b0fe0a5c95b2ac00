/*
 * Horizontal progress bar that paints the bar first and then an optional line of text centred over
 * it; each setter for progress, text and text colour asks for a redraw.
 */
package com.common.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

/**
 * 带文字的横向进度条（如下载按钮：进度 + “马上更新”/“50 %”）
 * The text is drawn centred over the progress drawable.
 */
public class CommonProgressBar extends ProgressBar {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();
    private String showText;

    public CommonProgressBar(Context context, AttributeSet attrs) {
        // 默认使用横向进度条样式，布局里的 style 优先
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        textPaint.setColor(0xFFFFFFFF);
        // Text size is fixed at 15sp, converted to pixels for the current display.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
    }

    public void setMyProgress(int progress) {
        setProgress(progress);
        invalidate();
    }

    public void setShowText(String text) {
        showText = text;
        invalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showText == null || showText.isEmpty()) {
            return;
        }
        // Bounds are measured from the baseline, so their top is negative; subtracting centerY
        // moves the baseline down until the glyph box is centred. For example, height 40 with
        // bounds top -12 and bottom 0 gives y = 20 + 6 = 26.
        textPaint.getTextBounds(showText, 0, showText.length(), textBounds);
        float x = (getWidth() - textPaint.measureText(showText)) / 2f;
        float y = getHeight() / 2f - textBounds.centerY();
        canvas.drawText(showText, x, y, textPaint);
    }
}
