package com.oblevel.cocoband.mvp.view;

import com.oblevel.cocoband.mvp.BaseView;

/**
 * View contract for the step, sleep and weight goals.
 */
public interface ChartView extends BaseView {

    void showTitleRes(int title);
    void showTitle(String title);
    void showSleepHint(int sleep, double hours);
    void showWeightHint(int steps, int sleep);
    void showStepHint(int steps, double distance);
    void showSleepTarget(int minutes, float hours);
    void showWeightTarget(int unit, double weight);
    /**
     * The weight goal once checked, with the index and unit it was entered with.
     */
    void showCheckedWeight(int index, int unit, double weight);
    void showMessage(String message);
    void showProgress();
    void hideProgress();
    void showEmpty();
}
