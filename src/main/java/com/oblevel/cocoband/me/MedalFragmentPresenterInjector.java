/*
 * Hands a MedalPresenter to a MedalFragment by writing it into the fragment's presenter field.
 */
package com.oblevel.cocoband.me;

import com.oblevel.cocoband.mvp.presenter.MedalPresenter;

public final class MedalFragmentPresenterInjector {
  public static void inject(MedalFragment target, MedalPresenter presenter) {
    target.presenter = presenter;
  }
}
