/*
 * View contract for step data for one day, several days and their average; each has a summary
 * method and a chart method, but the day chart takes a raw step list instead of the day summary.
 */
package com.oblevel.cocoband.mvp.view;

import com.oblevel.cocoband.mvp.BaseView;
import com.oblevel.cocoband.mvp.model.entity.DayStepInfo;
import com.oblevel.cocoband.mvp.model.entity.MultiDayStepInfo;
import com.oblevel.cocoband.mvp.model.entity.StepInfo;
import com.github.mikephil.charting.charts.BarChart;

import java.util.List;

public interface StepView extends BaseView {

    void showDaySteps(DayStepInfo info);
    void showStepsChart(List<StepInfo> steps, BarChart chart);

    void showMultiDaySteps(MultiDayStepInfo info);
    void showMultiDayStepsChart(MultiDayStepInfo info, BarChart chart);

    void showStepAverage(MultiDayStepInfo info);
    void showStepAverageChart(MultiDayStepInfo info, BarChart chart);
}
