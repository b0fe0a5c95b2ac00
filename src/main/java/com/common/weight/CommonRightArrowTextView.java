/*
 * TextView that fills a pentagon behind its text: a rectangle whose right end narrows to a point
 * at mid-height, in a colour set from a string.
 */
package com.common.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 右侧带箭头尖角的色块文字（积分榜分区标题等），色块颜色可按数据设置
 */
public class CommonRightArrowTextView extends TextView {

    private static final int DEFAULT_PATH_COLOR = Color.parseColor("#00AA65");

    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * 箭头尖角的横向宽度
     */
    private int arrowWidth;

    public CommonRightArrowTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The arrow depth is 8dp in pixels. The extra right padding added below keeps text off the
        // point, and a later setPadding call replaces it.
        arrowWidth = Math.round(8 * getResources().getDisplayMetrics().density);

        pathPaint.setStyle(Paint.Style.FILL);
        pathPaint.setColor(DEFAULT_PATH_COLOR);
        // 右边留出箭头的位置，文字不压在尖角上
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight() + arrowWidth, getPaddingBottom());
    }

    /**
     * 设置色块颜色
     *
     * @param color 形如 "#RRGGBB" 或 "#AARRGGBB"；为空或无法解析时保持当前颜色
     */
    public void setPathColor(String color) {
        if (color == null) {
            return;
        }
        try {
            // An unparsable string keeps the old colour and skips the redraw.
            pathPaint.setColor(Color.parseColor(color.trim()));
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            return;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // 箭头不超过控件宽度
        int arrow = Math.min(arrowWidth, w);
        // Example: width 100, height 30 and arrow 24 give the points (0,0), (76,0), (100,15),
        // (76,30) and (0,30).
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(w - arrow, 0);
        path.lineTo(w, h / 2f);
        path.lineTo(w - arrow, h);
        path.lineTo(0, h);
        path.close();
        canvas.drawPath(path, pathPaint);
        // 先画色块再画文字
        super.onDraw(canvas);
    }
}
