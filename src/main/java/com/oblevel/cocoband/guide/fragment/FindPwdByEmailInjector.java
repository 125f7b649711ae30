/*
 * Sets a FindPwdByEmailFragment's presenter field directly to the given presenter.
 */
package com.oblevel.cocoband.guide.fragment;

import com.oblevel.cocoband.mvp.presenter.NewPasswordPresenter;

public final class FindPwdByEmailInjector {

    public static void injectPresenter(FindPwdByEmailFragment fragment, NewPasswordPresenter presenter) {
        fragment.presenter = presenter;
    }
}
