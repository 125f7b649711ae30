/*
 * Assigns the given measuring presenter to the fragment's presenter field, with no null check or
 * side effect.
 */
package com.oblevel.cocoband.dashboard;

import com.oblevel.cocoband.mvp.presenter.MeasureBloodPressurePresenter;

public final class MeasureBloodInjector {

    public static void injectPresenter(MeasureBloodFragment fragment, MeasureBloodPressurePresenter presenter) {
        fragment.presenter = presenter;
    }

}
