// Stand-in for MPAndroidChart 3.0 (not served): the line series of a line chart.
package com.github.mikephil.charting.data;

import java.util.Arrays;
import java.util.List;

public class LineData extends ChartData<LineDataSet> {

    public LineData(LineDataSet... dataSets) {
        this.dataSets.addAll(Arrays.asList(dataSets));
        notifyDataChanged();
    }

    @Override
    protected List<? extends Entry> valuesOf(LineDataSet dataSet) {
        return dataSet.getValues();
    }
}
