/*
 * Copies the HeartRateSettingsPresenter reference into the target's presenter field, and nothing
 * is validated, so null is accepted.
 */
package com.oblevel.cocoband.device;

import com.oblevel.cocoband.mvp.presenter.HeartRateSettingsPresenter;

/**
 * Sets the presenter of {@link HeartRateSettingsFragment}.
 */
public final class HeartRateSettingsFragmentInjector {
    public static void injectPresenter(HeartRateSettingsFragment target,
            HeartRateSettingsPresenter presenter) {
        target.presenter = presenter;
    }
}
