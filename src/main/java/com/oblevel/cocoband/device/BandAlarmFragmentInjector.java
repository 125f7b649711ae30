/*
 * Assigns the supplied SettingsSyncPresenter to the target's presenter field as is, with no null
 * check or return value.
 */
package com.oblevel.cocoband.device;

import com.oblevel.cocoband.mvp.presenter.SettingsSyncPresenter;

/**
 * Sets the presenter of {@link BandAlarmFragment}.
 */
public final class BandAlarmFragmentInjector {
    public static void injectPresenter(BandAlarmFragment target, SettingsSyncPresenter presenter) {
        target.presenter = presenter;
    }
}
