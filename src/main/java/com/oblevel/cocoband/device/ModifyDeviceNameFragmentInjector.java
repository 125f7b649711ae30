/*
 * Assigns the DeviceNamePresenter argument to the target fragment's presenter field directly, with
 * no checks before the write.
 */
package com.oblevel.cocoband.device;

import com.oblevel.cocoband.mvp.presenter.DeviceNamePresenter;

/**
 * Sets the presenter of {@link ModifyDeviceNameFragment}.
 */
public final class ModifyDeviceNameFragmentInjector {
    public static void injectPresenter(ModifyDeviceNameFragment target,
            DeviceNamePresenter presenter) {
        target.presenter = presenter;
    }
}
