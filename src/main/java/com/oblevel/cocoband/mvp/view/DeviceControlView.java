package com.oblevel.cocoband.mvp.view;

import com.oblevel.cocoband.mvp.BaseView;

/**
 * View contract for device control; each result of a firmware check or update has its own method.
 */
public interface DeviceControlView extends BaseView {

    void showTitle(String title);
    void showTitleRes(int title);
    void showSubtitleRes(int subtitle);
    void showChecking();
    void showNewVersion();
    void showNoNewVersion();
    void showIdle();
    void showUpdateSuccess();
    void showDeviceDisconnected();
    void showServerBusy();
    void showDownloadFailed();
    void showUpgradeFailed();
    void showLowBattery();
    void disableBetaButton();
    void showBatteryFailed();
    void showVersionFailed();
    /**
     * Checked, enabled and visible are separate states and may be set independently.
     */
    void setChecked(boolean checked);
    void setEnabled(boolean enabled);
    void setVisible(boolean visible);
    void showMessage(String message);
    void hideProgress();
}
