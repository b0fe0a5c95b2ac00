/*
 * Stand-in for the chart library's data classes (not served under this name): a small working
 * replacement; the bar series of a chart, the bar width in x units, and grouping of the series
 * side by side.
 */
package com.github.mikephil.charting.data;

public class BarData extends ChartData<BarDataSet> {

    private float barWidth = 0.85f;

    public BarData() {
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public float getBarWidth() {
        return barWidth;
    }

    /**
     * Puts the i-th bar of every series side by side in group i, the groups one after another from
     * fromX: each group is groupSpace plus, per series, one bar and barSpace wide. The entries' x
     * become their bars' centres.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        // This stub does not check for fewer than two series; the library throws then.
        int groups = 0;
        for (BarDataSet set : getDataSets()) groups = Math.max(groups, set.getEntries().size());
        float groupWidth = getDataSets().size() * (barWidth + barSpace) + groupSpace;
        for (int i = 0; i < groups; i++) {
            float x = fromX + i * groupWidth + groupSpace / 2f;
            for (BarDataSet set : getDataSets()) {
                x += barSpace / 2f;
                if (i < set.getEntries().size()) set.getEntries().get(i).setX(x + barWidth / 2f);
                x += barWidth + barSpace / 2f;
            }
        }
    }
}
