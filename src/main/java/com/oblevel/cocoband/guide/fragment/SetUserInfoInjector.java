/*
 * Sets the given AccountInfoPresenter straight into the fragment's presenter field and replaces
 * any earlier one.
 */
package com.oblevel.cocoband.guide.fragment;

import com.oblevel.cocoband.mvp.presenter.AccountInfoPresenter;

public final class SetUserInfoInjector {

    public static void injectPresenter(SetUserInfoFragment fragment, AccountInfoPresenter presenter) {
        fragment.presenter = presenter;
    }
}
