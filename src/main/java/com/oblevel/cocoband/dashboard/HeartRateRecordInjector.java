/*
 * Assigns the given chart presenter to the record fragment's presenter field, with no null check.
 */
package com.oblevel.cocoband.dashboard;

import com.oblevel.cocoband.mvp.presenter.RateChartPresenter;

public final class HeartRateRecordInjector {

    public static void injectPresenter(HeartRateRecordFragment fragment, RateChartPresenter presenter) {
        fragment.presenter = presenter;
    }

}
