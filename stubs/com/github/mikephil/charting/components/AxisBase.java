/*
 * Stand-in for the chart library's components (not served under this name): a small working
 * replacement; an axis' range, its label count and how labels are written. A range not set
 * follows the data.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase {

    private Float axisMinimum;
    private Float axisMaximum;
    private int labelCount = 6;
    private boolean centerAxisLabels = false;
    private IAxisValueFormatter valueFormatter;

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    /**
     * The minimum set, or the given one when none was set.
     */
    public float getAxisMinimum(float fromData) {
        return axisMinimum != null ? axisMinimum : fromData;
    }

    public float getAxisMaximum(float fromData) {
        return axisMaximum != null ? axisMaximum : fromData;
    }

    /**
     * count labels spread evenly over the range.
     */
    public void setLabelCount(int count, boolean force) {
        // force is ignored here, and labels are always spread evenly. The library spreads them
        // evenly only when force is true.
        labelCount = count;
    }

    public int getLabelCount() {
        return labelCount;
    }

    /**
     * Labels sit in the middle of their steps instead of at their starts.
     */
    public void setCenterAxisLabels(boolean enabled) {
        centerAxisLabels = enabled;
    }

    public boolean isCenterAxisLabelsEnabled() {
        return centerAxisLabels;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /**
     * The label for an axis value: the formatter's, or the value without decimals.
     */
    public String getFormattedLabel(float value) {
        return valueFormatter != null ? valueFormatter.getFormattedValue(value, this) : String.valueOf((int) value);
    }
}
