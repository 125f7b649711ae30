/*
 * Sets the sport-trend fragment's presenter field to the given presenter; no null check is made.
 */
package com.oblevel.cocoband.dashboard;

import com.oblevel.cocoband.mvp.presenter.SportTrendPresenter;

public final class SportTrendInjector {

    public static void injectPresenter(SportTrendFragment fragment, SportTrendPresenter presenter) {
        fragment.presenter = presenter;
    }

}
