// Stand-in for MPAndroidChart 3.0 (not served): the bar series of a bar chart and the bar width
// (in x units).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarData extends ChartData<IBarDataSet> {
    private float barWidth = 0.85f;
    private Boolean drawValues;

    public BarData() {
        notifyDataChanged();
    }

    public BarData(List<IBarDataSet> dataSets) {
        this.dataSets.addAll(dataSets);
        notifyDataChanged();
    }

    @Override
    protected List<? extends Entry> valuesOf(IBarDataSet dataSet) {
        return dataSet.getValues();
    }

    public void setBarWidth(float width) {
        barWidth = width;
    }

    public float getBarWidth() {
        return barWidth;
    }

    /** Switches the value texts of every series on or off. */
    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public boolean isDrawValues(IBarDataSet set) {
        return drawValues != null ? drawValues : set.isDrawValuesEnabled();
    }
}
