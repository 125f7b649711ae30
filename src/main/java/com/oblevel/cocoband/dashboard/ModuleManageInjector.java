/*
 * Sets the module fragment's presenter field to the given presenter; no null check is made.
 */
package com.oblevel.cocoband.dashboard;

import com.oblevel.cocoband.mvp.presenter.ModulePresenter;

public final class ModuleManageInjector {

    public static void injectPresenter(ModuleManageFragment fragment, ModulePresenter presenter) {
        fragment.presenter = presenter;
    }

}
