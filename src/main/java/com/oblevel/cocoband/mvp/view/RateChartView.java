package com.oblevel.cocoband.mvp.view;

import com.oblevel.cocoband.mvp.BaseView;
import com.oblevel.cocoband.mvp.model.entity.SingleRate;
import com.github.mikephil.charting.charts.LineChart;

import java.util.List;

/**
 * View contract that renders heart rate samples into a supplied chart and shows summary figures.
 */
public interface RateChartView extends BaseView {

    void showRateChart(List<SingleRate> rates, LineChart chart);
    /**
     * Receives highest, average and lowest as already computed ints; the view does no arithmetic.
     */
    void showRateRange(int highest, int average, int lowest);
}
