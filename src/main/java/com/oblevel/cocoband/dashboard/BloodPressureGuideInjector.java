/*
 * Assigns the given measure presenter to the fragment's package-visible presenter field, with no
 * null check or other step.
 */
package com.oblevel.cocoband.dashboard;

import com.oblevel.cocoband.mvp.presenter.MeasurePresenter;

public final class BloodPressureGuideInjector {
    public static void injectPresenter(BloodPressureGuideFragment fragment, MeasurePresenter presenter) {
        fragment.presenter = presenter;
    }
}
