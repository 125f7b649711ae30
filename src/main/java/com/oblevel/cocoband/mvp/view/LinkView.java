/*
 * View contract with a message and progress and retry states.
 */
package com.oblevel.cocoband.mvp.view;

import com.oblevel.cocoband.mvp.BaseView;

public interface LinkView extends BaseView {

    void showMessage(String message);
    void showProgress();
    void hideProgress();
    void showRetry();
}
