/*
 * View contract for a watch settings screen; title, subtitle and hint each come as text or a
 * resource id, with value, enabled, progress, retry, empty and saved states.
 */
package com.oblevel.cocoband.mvp.view;

import com.oblevel.cocoband.mvp.BaseView;

public interface WatchSettingsView extends BaseView {

    void showTitle(String title);
    void showTitleRes(int title);
    void showSubtitle(String subtitle);
    void showSubtitleRes(int subtitle);
    void showHint(String hint);
    void showHintRes(int hint);
    void showValue(String value);
    void setEnabled(boolean enabled);
    void showEmpty();
    void hideProgress();
    void showProgress();
    void showRetry();
    void showSaved();
}
