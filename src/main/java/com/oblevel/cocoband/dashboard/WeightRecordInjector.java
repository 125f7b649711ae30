/*
 * Sets the fragment's presenter field to the given presenter; initViews needs it before calling
 * attachView.
 */
package com.oblevel.cocoband.dashboard;

import com.oblevel.cocoband.mvp.presenter.WeightRecordPresenter;

public final class WeightRecordInjector {
    public static void injectPresenter(WeightRecordFragment fragment, WeightRecordPresenter presenter) {
        fragment.presenter = presenter;
    }
}
