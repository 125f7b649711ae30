/*
 * Hands a LeaderBoardPresenter to a LeaderBoardFragment by assigning it straight to the fragment's
 * presenter field.
 */
package com.oblevel.cocoband.me;

import com.oblevel.cocoband.mvp.presenter.LeaderBoardPresenter;

public final class LeaderBoardFragmentPresenterInjector {
  public static void inject(LeaderBoardFragment target, LeaderBoardPresenter presenter) {
    target.presenter = presenter;
  }
}
