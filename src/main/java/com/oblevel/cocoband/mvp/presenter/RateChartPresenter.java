/*
 * Loads heart-rate readings for a timestamp from ModelFacade and hands them to a RateChartView,
 * either drawn on a chart or reduced to maximum, average and minimum. start clears the view. After
 * that, both loaders still query the model but show nothing.
 */
package com.oblevel.cocoband.mvp.presenter;

import com.oblevel.cocoband.mvp.BasePresenter;
import com.oblevel.cocoband.mvp.BaseView;
import com.oblevel.cocoband.mvp.model.ModelFacade;
import com.oblevel.cocoband.mvp.model.entity.SingleRate;
import com.oblevel.cocoband.mvp.view.RateChartView;
import com.github.mikephil.charting.charts.LineChart;

import java.util.List;

public class RateChartPresenter extends BasePresenter {
    private RateChartView view;

    public void attachView(BaseView view) {

        this.view = (RateChartView) view;
    }

    @Override
    public void start() {
        view = null;
    }

    public void loadChart(long timestamp, LineChart chart) {
        List<SingleRate> rates = ModelFacade.getInstance().getHeartRates(timestamp);
        if (view != null) {
            view.showRateChart(rates, chart);
        }
    }

    public void loadStatistics(long timestamp) {
        List<SingleRate> rates = ModelFacade.getInstance().getHeartRates(timestamp);

        // With no readings, all three values stay 0. The average uses integer division, so
        // readings 72, 60 and 90 sum to 222 and give 74, with maximum 90 and minimum 60.
        int maxRate = 0;
        int avgRate = 0;
        int minRate = 0;

        int sum = 0;
        for (SingleRate rate : rates) {
            int value = rate.getRate();
            sum += value;
            if (maxRate < value) {
                maxRate = value;
            }
            if (minRate == 0) {
                minRate = value;
            } else if (minRate > value) {
                minRate = value;
            }
        }
        if (!rates.isEmpty()) {
            avgRate = sum / rates.size();
        }

        if (view != null) {
            view.showRateRange(maxRate, avgRate, minRate);
        }
    }
}
