/*
 * Stores the given ToggleSettingPresenter in the target's presenter field without validation or
 * any other side effect.
 */
package com.oblevel.cocoband.device;

import com.oblevel.cocoband.mvp.presenter.ToggleSettingPresenter;

/**
 * Sets the presenter of {@link LostWarningFragment}.
 */
public final class LostWarningFragmentInjector {
    public static void injectPresenter(LostWarningFragment target, ToggleSettingPresenter presenter) {
        target.presenter = presenter;
    }
}
