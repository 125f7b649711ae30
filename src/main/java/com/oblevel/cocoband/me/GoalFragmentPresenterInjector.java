/*
 * Hands a TargetPresenter to a GoalFragment by writing it into the fragment's presenter field.
 */
package com.oblevel.cocoband.me;

import com.oblevel.cocoband.mvp.presenter.TargetPresenter;

public final class GoalFragmentPresenterInjector {
  public static void inject(GoalFragment target, TargetPresenter presenter) {
    target.presenter = presenter;
  }
}
