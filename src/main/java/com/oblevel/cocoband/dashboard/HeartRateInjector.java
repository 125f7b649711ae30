/*
 * Sets the heart-rate fragment's presenter field to the given presenter; no null check is made.
 */
package com.oblevel.cocoband.dashboard;

import com.oblevel.cocoband.mvp.presenter.RatePresenter;

public final class HeartRateInjector {

    public static void injectPresenter(HeartRateFragment fragment, RatePresenter presenter) {
        fragment.presenter = presenter;
    }

}
