/*
 * View contract for a device settings screen; most methods take no arguments and open a sub-screen
 * or show one result, while a few set item text by index, set flags, or show a whole settings
 * object at once.
 */
package com.oblevel.cocoband.mvp.view;

import com.oblevel.cocoband.mvp.BaseView;
import com.oblevel.cocoband.mvp.model.entity.DeviceSettings;

/**
 * View contract for device settings; the screens it opens and the results it shows are named after them.
 */
public interface DeviceSettingsView extends BaseView {

    void showTitleRes(int title);
    void showSubtitleRes(int subtitle);
    void showHintRes(int hint);
    void showHeartRateSettings();
    void showDndMode();
    void showDndSchedule();
    void showDisconnectedToast();
    void showReconnecting();
    void showSedentary();
    void showBandAlarm();
    void showResetConfirmDialog();
    void showUpdateFirmware();
    void showScreenSleep();
    void showResetSuccess();
    void startCamera();
    void showBluetoothServiceDisabled();
    void showScreenOrientationFailed();
    void toggleScreenOrientationSwitch();
    void showSyncing();
    /**
     * The index chooses which item's text changes; its range is set by the caller, and name and
     * hint are updated independently.
     */
    void showItemName(int index, String name);
    void showItemHint(int index, String hint);
    void setChecked(boolean checked);
    void setEnabled(boolean enabled);
    void setVisible(boolean visible);
    void setNightMode(boolean night);
    /**
     * Receives the whole settings object at once instead of field by field.
     */
    void showDeviceSettings(DeviceSettings settings);
    void showMessage(String message);
}
