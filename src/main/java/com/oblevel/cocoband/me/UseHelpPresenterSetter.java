/*
 * Injects a UseHelpPresenter by assigning the fragment's package-visible presenter field directly.
 */
package com.oblevel.cocoband.me;

import com.oblevel.cocoband.mvp.presenter.UseHelpPresenter;

public final class UseHelpPresenterSetter {
    public static void setPresenter(UseHelpFragment target, UseHelpPresenter presenter) {
        target.presenter = presenter;
    }
}
