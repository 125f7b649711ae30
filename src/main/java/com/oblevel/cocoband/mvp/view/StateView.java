/*
 * View contract for indexed states, each shown by name or by int value, plus subtitle, message,
 * retry and loading.
 */
package com.oblevel.cocoband.mvp.view;

import com.oblevel.cocoband.mvp.BaseView;

public interface StateView extends BaseView {

    void showOption1();
    void showNamedState(int index, String name);
    void showIntState(int index, int state);
    void showSubtitleRes(int subtitle);
    void showMessage(String message);
    void showRetry();
    void showLoading();
}
