/*
 * Stand-in for the chart library's data classes (not served under this name): a small working
 * replacement; one slice of a pie, its value and label.
 */
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {

    private final String label;

    public PieEntry(float value, String label) {
        super(0f, value);
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
