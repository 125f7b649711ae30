/*
 * Assigns the SwitchPresenter argument to the target's presenter field directly, overwriting any
 * previous reference.
 */
package com.oblevel.cocoband.device;

import com.oblevel.cocoband.mvp.presenter.SwitchPresenter;

/**
 * Sets the presenter of {@link LightScreenFragment}.
 */
public final class LightScreenFragmentInjector {
    public static void injectPresenter(LightScreenFragment target, SwitchPresenter presenter) {
        target.presenter = presenter;
    }
}
