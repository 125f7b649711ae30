/*
 * View contract for message, retry, progress and empty states; shares its name with the Android
 * widget, so imports need care.
 */
package com.oblevel.cocoband.mvp.view;

import com.oblevel.cocoband.mvp.BaseView;

public interface ListView extends BaseView {

    void showMessage(String message);
    void showRetry();
    void showProgress();
    void hideProgress();
    void showEmpty();
}
