/*
 * Injects a SettingsPresenter by assigning it directly to the fragment's package-visible presenter
 * field.
 */
package com.oblevel.cocoband.me;

import com.oblevel.cocoband.mvp.presenter.SettingsPresenter;

public final class SettingsPresenterSetter {
    public static void setPresenter(SettingsFragment target, SettingsPresenter presenter) {
        target.presenter = presenter;
    }
}
