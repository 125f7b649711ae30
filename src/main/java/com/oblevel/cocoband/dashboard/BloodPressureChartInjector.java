/*
 * Sets the fragment's presenter field to the given presenter without checking for null, so the
 * fragment must receive it first.
 */
package com.oblevel.cocoband.dashboard;

import com.oblevel.cocoband.mvp.presenter.BloodPressurePresenter;

public final class BloodPressureChartInjector {

    public static void injectPresenter(BloodPressureChartFragment fragment, BloodPressurePresenter presenter) {
        fragment.presenter = presenter;
    }

}
