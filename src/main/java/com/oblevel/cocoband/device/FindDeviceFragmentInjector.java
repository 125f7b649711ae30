/*
 * Places the supplied ReconnectPresenter into the target fragment's presenter field, overwriting
 * whatever it held before.
 */
package com.oblevel.cocoband.device;

import com.oblevel.cocoband.mvp.presenter.ReconnectPresenter;

/**
 * Sets the presenter of {@link FindDeviceFragment}.
 */
public final class FindDeviceFragmentInjector {
    public static void injectPresenter(FindDeviceFragment target, ReconnectPresenter presenter) {
        target.presenter = presenter;
    }
}
