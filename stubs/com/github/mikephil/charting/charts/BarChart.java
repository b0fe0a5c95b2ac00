/*
 * Stand-in for the chart library's bar chart (not served under this name): a small working
 * replacement. Each entry is a bar centred on its x, as wide as the data's bar width, as high as
 * its value over a y range from 0 to the largest value, in its series' colour; the x axis' labels
 * are written under the bars.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends Chart<BarData> {

    private final XAxis xAxis = new XAxis();

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    /**
     * Groups the series' bars side by side, see BarData.groupBars.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        mData.groupBars(fromX, groupSpace, barSpace);
        invalidate();
    }

    @Override
    protected void drawContent(Canvas canvas, RectF area) {
        float half = mData.getBarWidth() / 2f;
        float dataMin = Float.MAX_VALUE;
        float dataMax = -Float.MAX_VALUE;
        // The y range always starts at 0 here and takes no axis settings. In the library, the
        // chart's y axes can set their own range.
        float yMax = 0f;
        for (BarDataSet set : mData.getDataSets()) {
            for (BarEntry entry : set.getEntries()) {
                dataMin = Math.min(dataMin, entry.getX() - half);
                dataMax = Math.max(dataMax, entry.getX() + half);
                yMax = Math.max(yMax, entry.getY());
            }
        }
        if (dataMin > dataMax) {
            return;
        }
        float xMin = xAxis.getAxisMinimum(dataMin);
        float xMax = xAxis.getAxisMaximum(dataMax);
        if (xMax <= xMin) {
            return;
        }
        // all bars 0: the range still needs a height
        if (yMax <= 0f) yMax = 1f;

        float labelHeight = textPaint.getTextSize() + 4 * density;
        RectF plot = new RectF(area.left, area.top, area.right, area.bottom - labelHeight);
        float xScale = plot.width() / (xMax - xMin);
        float yScale = plot.height() / yMax;

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (BarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntries().size(); i++) {
                BarEntry entry = set.getEntries().get(i);
                paint.setColor(set.getColor(i));
                float left = plot.left + (entry.getX() - half - xMin) * xScale;
                float right = plot.left + (entry.getX() + half - xMin) * xScale;
                canvas.drawRect(left, plot.bottom - entry.getY() * yScale, right, plot.bottom, paint);
            }
        }

        int count = Math.max(xAxis.getLabelCount(), 1);
        float step = (xMax - xMin) / (xAxis.isCenterAxisLabelsEnabled() ? count : Math.max(count - 1, 1));
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < count; i++) {
            float value = xMin + i * step + (xAxis.isCenterAxisLabelsEnabled() ? step / 2f : 0f);
            // Labels always go under the bars here. The library's x axis draws them above the
            // chart unless its position is changed.
            canvas.drawText(xAxis.getFormattedLabel(value), plot.left + (value - xMin) * xScale, area.bottom, textPaint);
        }
    }
}
