/*
 * Sets a ChoiceDeviceFragment's menuPresenter field directly to the given presenter.
 */
package com.oblevel.cocoband.guide.fragment;

import com.oblevel.cocoband.mvp.presenter.MenuPresenter;

public final class ChoiceDeviceInjector {

    public static void injectPresenter(ChoiceDeviceFragment fragment, MenuPresenter presenter) {
        fragment.menuPresenter = presenter;
    }
}
