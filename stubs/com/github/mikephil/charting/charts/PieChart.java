/*
 * Stand-in for the chart library's pie chart (not served under this name): a small working
 * replacement. Each entry is a slice sized by its share of the total, in its series' colour, with
 * its value written on it (and its label unless slice text is off); a hole of the background
 * colour sits in the middle, ringed by a translucent circle.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

public class PieChart extends Chart<PieData> {

    private boolean drawSliceText = true;
    private float holeRadiusPercent = 50f;
    private float transparentCircleRadiusPercent = 55f;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawSliceText(boolean enabled) {
        drawSliceText = enabled;
    }

    /**
     * Radius of the hole in percent of the pie's radius.
     */
    public void setHoleRadius(float percent) {
        holeRadiusPercent = percent;
    }

    /**
     * Radius of the translucent circle around the hole, in percent of the pie's radius.
     */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadiusPercent = percent;
    }

    @Override
    protected void drawContent(Canvas canvas, RectF area) {
        PieDataSet set = mData.getDataSet();
        float total = 0f;
        for (PieEntry entry : set.getEntries()) total += Math.abs(entry.getY());
        if (total <= 0f) {
            return;
        }
        float radius = Math.min(area.width(), area.height()) / 2f;
        float cx = area.centerX();
        float cy = area.centerY();
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        float angle = 270f;
        float[] mids = new float[set.getEntries().size()];
        for (int i = 0; i < set.getEntries().size(); i++) {
            float sweep = 360f * Math.abs(set.getEntries().get(i).getY()) / total;
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, paint);
            mids[i] = angle + sweep / 2f;
            angle += sweep;
        }

        // The ring and hole are always white here. The library lets callers set their colours.
        paint.setColor(Color.WHITE);
        paint.setAlpha(100);
        canvas.drawCircle(cx, cy, radius * transparentCircleRadiusPercent / 100f, paint);
        paint.setAlpha(255);
        canvas.drawCircle(cx, cy, radius * holeRadiusPercent / 100f, paint);

        Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setColor(set.getValueTextColor());
        valuePaint.setTextSize(set.getValueTextSize() * density);
        if (set.getValueTypeface() != null) valuePaint.setTypeface(set.getValueTypeface());
        float textRadius = radius * (1f + holeRadiusPercent / 100f) / 2f;
        for (int i = 0; i < mids.length; i++) {
            PieEntry entry = set.getEntries().get(i);
            String text = mData.getValueFormatter() != null
                    ? mData.getValueFormatter().getFormattedValue(entry.getY(), entry, 0, mViewPortHandler)
                    : String.valueOf(entry.getY());
            // Here the label and value share one line. The library writes the label on its own
            // line below the value.
            if (drawSliceText && entry.getLabel() != null && !entry.getLabel().isEmpty()) {
                text = entry.getLabel() + " " + text;
            }
            double rad = Math.toRadians(mids[i]);
            canvas.drawText(text, cx + (float) (textRadius * Math.cos(rad)), cy + (float) (textRadius * Math.sin(rad)), valuePaint);
        }
    }
}
