/*
 * Stand-in for the chart library's components (not served under this name): a small working
 * replacement; whether the chart draws its legend, one colour box and label per series.
 */
package com.github.mikephil.charting.components;

public class Legend {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
