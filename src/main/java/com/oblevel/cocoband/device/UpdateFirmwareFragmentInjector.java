/*
 * Assigns the UpdateFirmwarePresenter argument to the target's presenter field, accepting null and
 * overwriting any earlier value.
 */
package com.oblevel.cocoband.device;

import com.oblevel.cocoband.mvp.presenter.UpdateFirmwarePresenter;

/**
 * Sets the presenter of {@link UpdateFirmwareFragment}.
 */
public final class UpdateFirmwareFragmentInjector {
    public static void injectPresenter(UpdateFirmwareFragment target, UpdateFirmwarePresenter presenter) {
        target.presenter = presenter;
    }
}
