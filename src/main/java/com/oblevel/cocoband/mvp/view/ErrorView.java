/*
 * View contract with titles as text or resource id, a message, and retry, progress and empty
 * states.
 */
package com.oblevel.cocoband.mvp.view;

import com.oblevel.cocoband.mvp.BaseView;

public interface ErrorView extends BaseView {

    void showTitle(String title);
    void showTitleRes(int title);
    void showSubtitleRes(int subtitle);
    void showMessage(String message);
    void showRetry();
    void showProgress();
    void hideProgress();
    void showEmpty();
}
