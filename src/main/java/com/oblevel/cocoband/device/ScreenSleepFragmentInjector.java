/*
 * Stores the DeviceModePresenter argument in the target's presenter field as given, with no null
 * check.
 */
package com.oblevel.cocoband.device;

import com.oblevel.cocoband.mvp.presenter.DeviceModePresenter;

/**
 * Sets the presenter of {@link ScreenSleepFragment}.
 */
public final class ScreenSleepFragmentInjector {
    public static void injectPresenter(ScreenSleepFragment target, DeviceModePresenter presenter) {
        target.presenter = presenter;
    }
}
