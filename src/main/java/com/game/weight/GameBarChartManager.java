package com.game.weight;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 柱状图: fills a BarChart with one series per team, their bars grouped side by side per x value.
 */
public class GameBarChartManager {

    private static final float GROUP_SPACE = 0.3f;
    private static final float BAR_SPACE = 0.05f;

    private BarChart mBarChart;
    private XAxis xAxis;

    public GameBarChartManager(BarChart barChart) {
        this.mBarChart = barChart;
        this.xAxis = barChart.getXAxis();
    }

    /**
     * Series i draws yAxisValues.get(i) in colours.get(i), labelled names.get(i) in the legend; bar
     * group j sits at x j to j + 1, labelled xAxisValues.get(j).
     */
    public void showChart(List<Integer> xAxisValues, List<List<Integer>> yAxisValues, List<String> names, List<Integer> colours) {
        BarData barData = new BarData();
        // names and colours need at least as many entries as yAxisValues. Series may differ in
        // length.
        for (int i = 0; i < yAxisValues.size(); i++) {
            List<BarEntry> entries = new ArrayList<>();
            for (int j = 0; j < yAxisValues.get(i).size(); j++) {
                entries.add(new BarEntry(j, yAxisValues.get(i).get(j)));
            }
            BarDataSet barDataSet = new BarDataSet(entries, names.get(i));
            barDataSet.setColor(colours.get(i));
            barData.addDataSet(barDataSet);
        }
        // each group takes one x unit: its bars, their spaces and the group space
        int amount = yAxisValues.size();
        // With two teams, (1 - 0.3) / 2 - 0.05 = 0.3. One group is then 2 × (0.3 + 0.05) + 0.3 =
        // 1.0, so group j spans x j to j + 1.
        barData.setBarWidth((1f - GROUP_SPACE) / amount - BAR_SPACE);

        // Centred labels fall in the middle of each group, for example at x 0.5.
        xAxis.setCenterAxisLabels(true);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Truncation maps a centre such as 0.5 to index 0, the group it labels. Values
                // outside the list get no label.
                int index = (int) value;
                return index >= 0 && index < xAxisValues.size() ? String.valueOf(xAxisValues.get(index)) : "";
            }
        });

        Description description = new Description();
        description.setText("");
        mBarChart.setDescription(description);
        mBarChart.setData(barData);
        // Must come after setData and setBarWidth. It shifts the entries so that group j starts at
        // x j, and that only lines up with the labels because a group is one unit wide.
        mBarChart.groupBars(0f, GROUP_SPACE, BAR_SPACE);
        mBarChart.invalidate();
    }

    /**
     * The x range from min to max, with labelCount labels.
     */
    public void setXAxis(float max, float min, int labelCount) {
        // Note that max comes before min. For n groups starting at 0, min 0 and max n show them
        // all.
        xAxis.setAxisMaximum(max);
        xAxis.setAxisMinimum(min);
        xAxis.setLabelCount(labelCount, false);
        mBarChart.invalidate();
    }
}
