/*
 * Stand-in for the chart library's formatters (not served under this name): how an axis writes
 * the label at a value.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {

    String getFormattedValue(float value, AxisBase axis);
}
