/*
 * Stand-in for the chart library's data classes (not served under this name): a small working
 * replacement; the slices of one pie.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {

    public PieDataSet(List<PieEntry> entries, String label) {
        super(entries, label);
    }
}
