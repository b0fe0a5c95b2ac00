/*
 * Stand-in for the chart library's data classes (not served under this name): a small working
 * replacement; one value of a chart, at position x with value y.
 */
package com.github.mikephil.charting.data;

public class Entry {

    private float x;
    private final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }
}
