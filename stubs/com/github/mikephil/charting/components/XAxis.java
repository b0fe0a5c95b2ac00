/*
 * Stand-in for the chart library's components (not served under this name): a small working
 * replacement; the horizontal axis, its labels written below the chart.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
}
