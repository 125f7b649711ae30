/*
 * View contract for sleep data in three forms, a single day, several days and their average, each
 * with a summary method and a matching chart method that receives the chart widget.
 */
package com.oblevel.cocoband.mvp.view;

import com.oblevel.cocoband.mvp.BaseView;
import com.oblevel.cocoband.mvp.model.entity.DaySleepInfo;
import com.oblevel.cocoband.mvp.model.entity.MultiDaySleepInfo;
import com.oblevel.cocoband.widget.widget.SleepBarChart;
import com.github.mikephil.charting.charts.BarChart;

public interface SleepView extends BaseView {

    void showDaySleep(DaySleepInfo info);
    void showDaySleepChart(DaySleepInfo info, SleepBarChart chart);

    void showMultiDaySleep(MultiDaySleepInfo info);
    void showMultiDaySleepChart(MultiDaySleepInfo info, BarChart chart);

    void showSleepAverage(MultiDaySleepInfo info);
    void showSleepAverageChart(MultiDaySleepInfo info, BarChart chart);
}
