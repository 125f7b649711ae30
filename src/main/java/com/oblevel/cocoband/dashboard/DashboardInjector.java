/*
 * Sets the dashboard fragment's presenter field to the given home presenter; no null check is
 * made.
 */
package com.oblevel.cocoband.dashboard;

import com.oblevel.cocoband.mvp.presenter.HomePresenter;

public final class DashboardInjector {

    public static void injectPresenter(DashboardFragment fragment, HomePresenter presenter) {
        fragment.presenter = presenter;
    }

}
