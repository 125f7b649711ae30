package com.oblevel.cocoband.mvp.view;

import com.oblevel.cocoband.mvp.BaseView;
import com.oblevel.cocoband.mvp.model.entity.DeviceSettings;

/**
 * View contract for device settings; the sixteen numbered options each reveal one fixed option.
 */
public interface DeviceSettingsView extends BaseView {

    void showTitleRes(int title);
    void showSubtitleRes(int subtitle);
    void showHintRes(int hint);
    void showOption1();
    void showOption2();
    void showOption3();
    void showOption4();
    void showOption5();
    void showOption6();
    void showOption7();
    void showOption8();
    void showOption9();
    void showOption10();
    void showOption11();
    void showOption12();
    void showOption13();
    void showOption14();
    void showOption15();
    void showOption16();
    /**
     * index selects which item the name or hint applies to; the view defines valid indices.
     */
    void showItemName(int index, String name);
    void showItemHint(int index, String hint);
    void setChecked(boolean checked);
    void setEnabled(boolean enabled);
    void setVisible(boolean visible);
    /**
     * Night mode is set separately from the enabled and visible states.
     */
    void setNightMode(boolean night);
    void showDeviceSettings(DeviceSettings settings);
    void showMessage(String message);
}
