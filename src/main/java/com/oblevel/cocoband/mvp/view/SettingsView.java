/*
 * View contract for a settings screen: title as text or resource id, enabled flag, message, and
 * empty and progress states.
 */
package com.oblevel.cocoband.mvp.view;

import com.oblevel.cocoband.mvp.BaseView;

public interface SettingsView extends BaseView {

    void showTitle(String title);
    void showTitleRes(int title);
    void setEnabled(boolean enabled);
    void showMessage(String message);
    void showEmpty();
    void hideProgress();

}
