/*
 * Sets the daily-weight fragment's presenter field to the given presenter; no null check is made.
 */
package com.oblevel.cocoband.dashboard;

import com.oblevel.cocoband.mvp.presenter.WeightPresenter;

public final class WeightDailyInjector {

    public static void injectPresenter(WeightDailyFragment fragment, WeightPresenter presenter) {
        fragment.presenter = presenter;
    }

}
