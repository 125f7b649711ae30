/*
 * Writes the DevicePresenter argument straight into the target's presenter field, replacing any
 * earlier value without checks.
 */
package com.oblevel.cocoband.device;

import com.oblevel.cocoband.mvp.presenter.DevicePresenter;

/**
 * Sets the presenter of {@link DeviceFragment}.
 */
public final class DeviceFragmentInjector {
    public static void injectPresenter(DeviceFragment target, DevicePresenter presenter) {
        target.presenter = presenter;
    }
}
