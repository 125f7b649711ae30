/*
 * Writes the SedentaryPresenter reference straight into the target's presenter field, replacing
 * anything set before.
 */
package com.oblevel.cocoband.device;

import com.oblevel.cocoband.mvp.presenter.SedentaryPresenter;

/**
 * Sets the presenter of {@link SedentaryFragment}.
 */
public final class SedentaryFragmentInjector {
    public static void injectPresenter(SedentaryFragment target, SedentaryPresenter presenter) {
        target.presenter = presenter;
    }
}
