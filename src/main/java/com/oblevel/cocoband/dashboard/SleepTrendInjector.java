/*
 * Sets the sleep-trend fragment's presenter field to the given presenter; no null check is made.
 */
package com.oblevel.cocoband.dashboard;

import com.oblevel.cocoband.mvp.presenter.SleepChartPresenter;

public final class SleepTrendInjector {

    public static void injectPresenter(SleepTrendFragment fragment, SleepChartPresenter presenter) {
        fragment.presenter = presenter;
    }

}
