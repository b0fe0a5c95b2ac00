/*
 * Stand-in for the chart library's data classes (not served under this name): a small working
 * replacement; one bar, at position x with height y.
 */
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    public BarEntry(float x, float y) {
        super(x, y);
    }
}
