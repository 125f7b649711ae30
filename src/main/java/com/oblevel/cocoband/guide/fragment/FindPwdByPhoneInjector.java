/*
 * Sets the given ResetPasswordPresenter straight into the fragment's presenter field and replaces
 * any presenter already there.
 */
package com.oblevel.cocoband.guide.fragment;

import com.oblevel.cocoband.mvp.presenter.ResetPasswordPresenter;

public final class FindPwdByPhoneInjector {

    public static void injectPresenter(FindPwdByPhoneFragment fragment, ResetPasswordPresenter presenter) {
        fragment.presenter = presenter;
    }
}
