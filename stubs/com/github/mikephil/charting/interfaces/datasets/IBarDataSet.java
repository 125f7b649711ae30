// Stand-in for MPAndroidChart 3.0 (not served): what a bar chart reads from one set of bars.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public interface IBarDataSet {

    List<BarEntry> getValues();

    int getColor();

    boolean isDrawValuesEnabled();
}
