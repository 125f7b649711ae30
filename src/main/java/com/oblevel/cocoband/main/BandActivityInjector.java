/*
 * Sets the given LoginSession straight into the activity's presenter field and replaces any
 * earlier one.
 */
package com.oblevel.cocoband.main;

import com.oblevel.cocoband.mvp.presenter.LoginSession;

public final class BandActivityInjector {

    public static void injectPresenter(BandActivity activity, LoginSession presenter) {
        activity.presenter = presenter;
    }
}
