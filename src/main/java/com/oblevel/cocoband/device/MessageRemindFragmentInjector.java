/*
 * Writes the MessageRemindPresenter reference into the target's presenter field, replacing any
 * earlier one, and null is stored as given.
 */
package com.oblevel.cocoband.device;

import com.oblevel.cocoband.mvp.presenter.MessageRemindPresenter;

/**
 * Sets the presenter of {@link MessageRemindFragment}.
 */
public final class MessageRemindFragmentInjector {
    public static void injectPresenter(MessageRemindFragment target, MessageRemindPresenter presenter) {
        target.presenter = presenter;
    }
}
