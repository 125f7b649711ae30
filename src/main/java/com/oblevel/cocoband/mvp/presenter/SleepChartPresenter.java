/*
 * Loads sleep data for a day, a week or a month from ModelFacade and passes it to the view, either
 * as figures or into a chart the caller supplies. There is no event subscription; each load is
 * synchronous, and start clears the view so that later loads still query the data but deliver
 * nothing.
 */
package com.oblevel.cocoband.mvp.presenter;

import com.oblevel.cocoband.mvp.BasePresenter;
import com.oblevel.cocoband.mvp.BaseView;
import com.oblevel.cocoband.mvp.model.ModelFacade;
import com.oblevel.cocoband.mvp.model.entity.DaySleepInfo;
import com.oblevel.cocoband.mvp.model.entity.MultiDaySleepInfo;
import com.oblevel.cocoband.mvp.view.SleepView;
import com.oblevel.cocoband.widget.widget.SleepBarChart;
import com.github.mikephil.charting.charts.BarChart;

public class SleepChartPresenter extends BasePresenter {
    private SleepView view;

    public void attachView(BaseView view) {
        this.view = (SleepView) view;
    }

    @Override
    public void start() {
        // After this, every load method below skips the view call until attachView runs again.
        view = null;
    }

    public void loadDaySleep(long date) {
        DaySleepInfo daySleepInfo = ModelFacade.getInstance().getDaySleepInfo(date);
        if (view != null){
            view.showDaySleep(daySleepInfo);
        }
    }

    /**
     * The chart is passed through untouched; filling it is left to the view.
     */
    public void loadDaySleepChart(long date, SleepBarChart sleepBarChart){
        DaySleepInfo daySleepInfo = ModelFacade.getInstance().getDaySleepInfo(date);
        if (view != null){
            view.showDaySleepChart(daySleepInfo,sleepBarChart);
        }
    }

    public void loadMonthSleep(long startTime) {
        MultiDaySleepInfo multiDaySleepInfo = ModelFacade.getInstance().getMonthSleepInfo(startTime );
        if (view != null){
            view.showMultiDaySleep(multiDaySleepInfo);
        }
    }

    public void loadMonthSleepChart(long startTime,BarChart chart) {
        MultiDaySleepInfo multiDaySleepInfo = ModelFacade.getInstance().getMonthSleepInfo(startTime );
        if (view != null){
            view.showMultiDaySleepChart(multiDaySleepInfo,chart);
        }
    }

    /**
     * The week data goes to the average display, not to a per-day one.
     */
    public void loadWeekSleep(long startTime){
        MultiDaySleepInfo averageSleepInfo = ModelFacade.getInstance().getWeekSleepInfo(startTime);
        if (view != null){
            view.showSleepAverage(averageSleepInfo);
        }
    }

    public void loadWeekSleepChart(long startTime,BarChart sleepAverageChart) {
        MultiDaySleepInfo averageSleepInfo = ModelFacade.getInstance().getWeekSleepInfo(startTime);
        if (view != null){
            view.showSleepAverageChart(averageSleepInfo,sleepAverageChart);
        }
    }
}
