/*
 * Places the given ScanDevicePresenter into the target's presenter field, overwriting the previous
 * value without validation.
 */
package com.oblevel.cocoband.device;

import com.oblevel.cocoband.mvp.presenter.ScanDevicePresenter;

/**
 * Sets the presenter of {@link ScanDeviceFragment}.
 */
public final class ScanDeviceFragmentInjector {
    public static void injectPresenter(ScanDeviceFragment target, ScanDevicePresenter presenter) {
        target.presenter = presenter;
    }
}
