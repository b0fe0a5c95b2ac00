/*
 * View that draws a radar chart from parallel lists of titles and scores. It draws five concentric
 * polygons with one spoke per title, fills and outlines a polygon for the scores clamped to 0–100,
 * and writes each title past its spoke's end. setData copies the lists and redraws; onDraw
 * recomputes every point on each pass through pointX and pointY.
 */
package com.data.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 球员能力雷达图：每项能力一条轴，背景是五层同心多边形，分数（0-100）连成的多边形盖在上面，轴端写能力名称
 */
public class RadarView extends View {
    /**
     * 满分，分数按它换算到半径
     */
    private static final int MAX_SCORE = 100;
    /**
     * Number of background rings; ring k sits at k/5 of the radius.
     */
    private static final int LAYER_COUNT = 5;

    private final List<String> titles = new ArrayList<>();
    private final List<Integer> scores = new ArrayList<>();

    private final Paint webPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint areaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webPaint.setStyle(Paint.Style.STROKE);
        webPaint.setColor(Color.parseColor("#DFDFDF"));
        webPaint.setStrokeWidth(dp(1));

        areaPaint.setStyle(Paint.Style.FILL);
        areaPaint.setColor(Color.parseColor("#6600AA65"));

        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.parseColor("#00AA65"));
        linePaint.setStrokeWidth(dp(1.5f));

        textPaint.setColor(Color.parseColor("#989898"));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * @param titles 各项能力名称
     * @param scores 与名称一一对应的分数
     */
    public void setData(ArrayList<String> titles, ArrayList<Integer> scores) {
        // Copies into the view's own lists, so later changes to the caller's lists have no effect;
        // null is treated as empty.
        this.titles.clear();
        this.scores.clear();
        if (titles != null) {
            this.titles.addAll(titles);
        }
        if (scores != null) {
            this.scores.addAll(scores);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Titles set the axis count; scores beyond it are ignored, and missing ones draw as 0.
        int count = titles.size();
        if (count < 3) {
            // 少于三项围不成多边形
            return;
        }
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // 给轴端的文字留出位置
        float radius = Math.min(getWidth(), getHeight()) / 2f - textPaint.getTextSize() * 2;
        if (radius <= 0) {
            return;
        }
        // Five titles give 72 degrees between axes.
        double angle = 2 * Math.PI / count;

        // 同心多边形和轴线
        for (int layer = 1; layer <= LAYER_COUNT; layer++) {
            // With radius 78 the rings sit at 15.6, 31.2, 46.8, 62.4 and 78.
            float r = radius * layer / LAYER_COUNT;
            Path path = new Path();
            for (int i = 0; i < count; i++) {
                float x = pointX(centerX, r, angle * i);
                float y = pointY(centerY, r, angle * i);
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            path.close();
            canvas.drawPath(path, webPaint);
        }
        for (int i = 0; i < count; i++) {
            canvas.drawLine(centerX, centerY, pointX(centerX, radius, angle * i), pointY(centerY, radius, angle * i), webPaint);
        }

        // 分数多边形
        Path area = new Path();
        for (int i = 0; i < count; i++) {
            // Null or missing scores count as 0, and values are clamped to 0–100, so a score of 50
            // with radius 78 sits at 39.
            int score = i < scores.size() && scores.get(i) != null ? scores.get(i) : 0;
            float r = radius * Math.max(0, Math.min(score, MAX_SCORE)) / MAX_SCORE;
            float x = pointX(centerX, r, angle * i);
            float y = pointY(centerY, r, angle * i);
            if (i == 0) {
                area.moveTo(x, y);
            } else {
                area.lineTo(x, y);
            }
        }
        area.close();
        canvas.drawPath(area, areaPaint);
        // Fill first, then outline, so the edge stays on top.
        canvas.drawPath(area, linePaint);

        // 能力名称
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Ascent is negative, so this shift places the vertical middle of the text on the label
        // point instead of its baseline.
        float textOffset = (metrics.descent - metrics.ascent) / 2 - metrics.descent;
        // Labels sit one text size beyond the outer ring and are centred horizontally by the
        // paint's alignment.
        float textRadius = radius + textPaint.getTextSize();
        for (int i = 0; i < count; i++) {
            canvas.drawText(titles.get(i), pointX(centerX, textRadius, angle * i),
                    pointY(centerY, textRadius, angle * i) + textOffset, textPaint);
        }
    }

    /**
     * 第一条轴朝正上方，之后顺时针排列
     */
    private static float pointX(float centerX, float r, double angle) {
        // Example: r 78 at 72 degrees gives about (cx + 74.2, cy - 24.1).
        return (float) (centerX + r * Math.sin(angle));
    }

    private static float pointY(float centerY, float r, double angle) {
        return (float) (centerY - r * Math.cos(angle));
    }

    private float dp(float value) {
        // Converts dp to pixels for the stroke widths.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
