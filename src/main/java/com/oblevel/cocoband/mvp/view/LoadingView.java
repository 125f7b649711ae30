/*
 * View contract for showing and hiding progress and an empty state.
 */
package com.oblevel.cocoband.mvp.view;

import com.oblevel.cocoband.mvp.BaseView;

public interface LoadingView extends BaseView {

    void showProgress();
    void hideProgress();
    void showEmpty();
}
