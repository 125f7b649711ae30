/*
 * Sets the given RegisterPresenter straight into the fragment's presenter field and replaces any
 * earlier one.
 */
package com.oblevel.cocoband.guide.fragment;

import com.oblevel.cocoband.mvp.presenter.RegisterPresenter;

public final class SignUpInjector {

    public static void injectPresenter(SignUpFragment fragment, RegisterPresenter presenter) {
        fragment.presenter = presenter;
    }
}
