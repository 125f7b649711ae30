/*
 * View contract for a connection screen: texts by resource id, enabled and connected flags, and
 * retry and progress states.
 */
package com.oblevel.cocoband.mvp.view;

import com.oblevel.cocoband.mvp.BaseView;

public interface ConnectView extends BaseView {

    void showTitleRes(int title);
    void showSubtitleRes(int subtitle);
    void showHintRes(int hint);
    void setEnabled(boolean enabled);
    void setConnected(boolean connected);

    void showRetry();
    void showProgress();
    void hideProgress();
}
