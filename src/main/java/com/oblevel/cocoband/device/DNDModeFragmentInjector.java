package com.oblevel.cocoband.device;

import com.oblevel.cocoband.mvp.presenter.DndPresenter;

/**
 * Sets the presenter of {@link DNDModeFragment}.
 */
public final class DNDModeFragmentInjector {
    /**
     * Replaces any earlier presenter, and a null argument is stored unchanged.
     */
    public static void injectPresenter(DNDModeFragment target, DndPresenter presenter) {
        target.presenter = presenter;
    }
}
