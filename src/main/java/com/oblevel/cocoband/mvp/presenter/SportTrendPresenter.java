package com.oblevel.cocoband.mvp.presenter;

import com.github.mikephil.charting.charts.BarChart;
import com.oblevel.cocoband.mvp.BasePresenter;
import com.oblevel.cocoband.mvp.BaseView;
import com.oblevel.cocoband.mvp.model.ModelFacade;
import com.oblevel.cocoband.mvp.model.entity.StepInfo;
import com.oblevel.cocoband.mvp.model.weight.DataManager;
import com.oblevel.cocoband.mvp.view.StepView;
import com.oblevel.watchassistant.StepNodeDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Steps of a day, a week (averages) or a month, as figures and as bar charts; days are given by
 * their midnight, months by their first day (seconds).
 */
public class SportTrendPresenter extends BasePresenter {
    private StepView view;

    public void attachView(BaseView view) {
        this.view = (StepView) view;
    }

    @Override
    public void start() {
        view = null;
    }

    /**
     * Each load is skipped, the model call included, while no view is attached. The day is its
     * midnight in seconds.
     */
    public void loadDaySteps(long day) {
        if (view != null) {
            view.showDaySteps(ModelFacade.getInstance().getDayStepInfo(day));
        }
    }

    /**
     * The view gets the week's averages as figures. The day is handed to the model unchanged.
     */
    public void loadWeekSteps(long day) {
        if (view != null) {
            view.showStepAverage(ModelFacade.getInstance().getWeekStepInfo(day));
        }
    }

    public void loadMonthSteps(long monthStart) {
        if (view != null) {
            view.showMultiDaySteps(ModelFacade.getInstance().getMonthStepInfo(monthStart));
        }
    }

    /**
     * The day's steps hour by hour, from the hourly records the band's sync stored; hour h (0-23)
     * becomes time node h + 1, and hours without steps are left out.
     */
    public void loadDayChart(long day, BarChart chart) {
        // The hourly records are read even with no view attached. The list holds 0 to 24 entries
        // in hour order.
        List<StepInfo> hours = new ArrayList<>();
        for (int hour = 0; hour < 24; hour++) {
            StepNodeDetail node = DataManager.getInstance().getStepNode(day, hour);
            if (node != null && node.getStep() > 0) {
                StepInfo info = new StepInfo();
                // For example, steps between 13:00 and 13:59 (hour 13) land on node 14.
                info.setTimeNode(hour + 1);
                info.setSteps(node.getStep());
                hours.add(info);
            }
        }
        if (view != null) {
            view.showStepsChart(hours, chart);
        }
    }

    public void loadWeekChart(long day, BarChart chart) {
        if (view != null) {
            view.showStepAverageChart(ModelFacade.getInstance().getWeekStepInfo(day), chart);
        }
    }

    /**
     * Same model data as loadMonthSteps, drawn on the given chart instead of shown as figures.
     */
    public void loadMonthChart(long monthStart, BarChart chart) {
        if (view != null) {
            view.showMultiDayStepsChart(ModelFacade.getInstance().getMonthStepInfo(monthStart), chart);
        }
    }
}
