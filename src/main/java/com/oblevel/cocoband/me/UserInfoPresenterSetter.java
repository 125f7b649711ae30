/*
 * Injects a UserInfoPresenter by writing it straight into the fragment's package-visible presenter
 * field.
 */
package com.oblevel.cocoband.me;

import com.oblevel.cocoband.mvp.presenter.UserInfoPresenter;

public final class UserInfoPresenterSetter {
    public static void setPresenter(UserInfoFragment target, UserInfoPresenter presenter) {
        target.presenter = presenter;
    }
}
