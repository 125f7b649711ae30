/*
 * Sets the given AutoLoginPresenter straight into the fragment's presenter field and overwrites
 * any earlier one.
 */
package com.oblevel.cocoband.guide.fragment;

import com.oblevel.cocoband.mvp.presenter.AutoLoginPresenter;

public final class HelloFragmentInjector {

    public static void injectPresenter(HelloFragment fragment, AutoLoginPresenter presenter) {
        fragment.presenter = presenter;
    }
}
