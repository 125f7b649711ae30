/*
 * Sets the given LoginPresenter straight into the fragment's presenter field and replaces any
 * earlier one.
 */
package com.oblevel.cocoband.guide.fragment;

import com.oblevel.cocoband.mvp.presenter.LoginPresenter;

public final class SignInInjector {

    public static void injectPresenter(SignInFragment fragment, LoginPresenter presenter) {
        fragment.presenter = presenter;
    }
}
