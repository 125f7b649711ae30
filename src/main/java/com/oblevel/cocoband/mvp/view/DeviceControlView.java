package com.oblevel.cocoband.mvp.view;

import com.oblevel.cocoband.mvp.BaseView;

/**
 * View contract for device control; the numbered option methods each reveal one fixed option.
 */
public interface DeviceControlView extends BaseView {

    void showTitle(String title);
    void showTitleRes(int title);
    void showSubtitleRes(int subtitle);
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
    /**
     * Checked, enabled and visible are separate states and may be set independently.
     */
    void setChecked(boolean checked);
    void setEnabled(boolean enabled);
    void setVisible(boolean visible);
    void showMessage(String message);
    void hideProgress();
}
