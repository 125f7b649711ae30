/*
 * Injects a ProfilePresenter by writing it straight into the fragment's package-visible presenter
 * field.
 */
package com.oblevel.cocoband.me;

import com.oblevel.cocoband.mvp.presenter.ProfilePresenter;

public final class PersonalInfoPresenterSetter {
    public static void setPresenter(PersonalInfoFragment target, ProfilePresenter presenter) {
        target.presenter = presenter;
    }
}
