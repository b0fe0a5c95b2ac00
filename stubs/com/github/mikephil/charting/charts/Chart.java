/*
 * Stand-in for the chart library's chart views (not served under this name): a small working
 * replacement. A view that draws the data it is given in its content area, its legend (one colour
 * box and label per series) along the bottom and its description in the lower right corner.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {

    protected T mData;
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private Description description = new Description();
    private final Legend legend = new Legend();
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float density;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(10 * density);
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public Legend getLegend() {
        return legend;
    }

    /**
     * Marks the given entries; the stand-in marks none, so this only clears.
     */
    public void highlightValues(Highlight[] highs) {
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewPortHandler.setChartDimens(w, h, 4 * density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without data this stub draws nothing. The library writes its no-data text instead.
        if (mData == null) {
            return;
        }
        RectF area = new RectF(mViewPortHandler.getContentRect());
        if (legend.isEnabled()) {
            area.bottom -= drawLegend(canvas, area);
        }
        drawContent(canvas, area);
        String text = description.getText();
        if (text != null && !text.isEmpty()) {
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(text, mViewPortHandler.getContentRect().right, mViewPortHandler.getContentRect().bottom, textPaint);
        }
    }

    /**
     * Draws one colour box and label per series along the bottom of area; returns the height used.
     */
    private float drawLegend(Canvas canvas, RectF area) {
        float box = 8 * density;
        float x = area.left;
        Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.LEFT);
        // This draws one box per series, in the series' first colour. The library's pie legend
        // lists every slice with its own colour and label.
        for (DataSet<? extends Entry> set : mData.getDataSets()) {
            boxPaint.setColor(set.getColor(0));
            canvas.drawRect(x, area.bottom - box, x + box, area.bottom, boxPaint);
            x += box + 4 * density;
            if (set.getLabel() != null && !set.getLabel().isEmpty()) {
                canvas.drawText(set.getLabel(), x, area.bottom, textPaint);
                x += textPaint.measureText(set.getLabel());
            }
            x += 8 * density;
        }
        return box + 4 * density;
    }

    /**
     * Draws the data inside area.
     */
    protected abstract void drawContent(Canvas canvas, RectF area);
}
