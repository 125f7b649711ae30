/*
 * View contract with a title resource, a message, and progress and empty states.
 */
package com.oblevel.cocoband.mvp.view;

import com.oblevel.cocoband.mvp.BaseView;

public interface RetryView extends BaseView {

    void showTitleRes(int title);
    void showMessage(String message);
    void showProgress();
    void hideProgress();
    void showEmpty();
}
