/*
 * Stand-in for the chart library's data classes (not served under this name): a small working
 * replacement; the series a chart draws and how their values are written.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T extends DataSet<? extends Entry>> {

    private final List<T> dataSets = new ArrayList<>();
    private IValueFormatter valueFormatter;

    public ChartData() {
    }

    public ChartData(T dataSet) {
        dataSets.add(dataSet);
    }

    public void addDataSet(T dataSet) {
        dataSets.add(dataSet);
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    /**
     * Writes the values of every series; without one a value is written as it is.
     */
    public void setValueFormatter(IValueFormatter formatter) {
        // Kept here only; the library hands it to each series.
        valueFormatter = formatter;
    }

    public IValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
