/*
 * Stores the given DndTimePresenter in the target fragment's presenter field directly, and a null
 * argument is stored unchanged.
 */
package com.oblevel.cocoband.device;

import com.oblevel.cocoband.mvp.presenter.DndTimePresenter;

/**
 * Sets the presenter of {@link DNDScheduleFragment}.
 */
public final class DNDScheduleFragmentInjector {
    public static void injectPresenter(DNDScheduleFragment target, DndTimePresenter presenter) {
        target.presenter = presenter;
    }
}
