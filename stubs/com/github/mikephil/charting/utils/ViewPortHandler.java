/*
 * Stand-in for the chart library's utilities (not served under this name): a small working
 * replacement; the area of the view a chart draws its content in.
 */
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {

    private final RectF contentRect = new RectF();

    public void setChartDimens(float width, float height, float padding) {
        contentRect.set(padding, padding, width - padding, height - padding);
    }

    public RectF getContentRect() {
        return contentRect;
    }
}
