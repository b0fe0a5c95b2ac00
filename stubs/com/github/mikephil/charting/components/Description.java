/*
 * Stand-in for the chart library's components (not served under this name): a small working
 * replacement; the text a chart writes in its lower right corner (none when empty).
 */
package com.github.mikephil.charting.components;

public class Description {

    /**
     * Starts empty here; the library starts with a placeholder label.
     */
    private String text = "";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
