/*
 * View contract for heart rate settings: titles, messages, flags, supported options and a settings
 * object.
 */
package com.oblevel.cocoband.mvp.view;

import com.oblevel.cocoband.mvp.BaseView;
import com.oblevel.cocoband.mvp.model.entity.HeartRateSettings;

public interface HeartRateSettingsView extends BaseView {

    void showTitleRes(int title);
    void showSubtitleRes(int subtitle);
    void showMessage(String message);
    void setEnabled(boolean enabled);
    void setChecked(boolean checked);
    /**
     * One flag per option, saying which of the three heart rate options the view should offer.
     */
    void showSupportedSettings(boolean realTime, boolean highRateRemind, boolean scheduleMeasure);
    void showHeartRateSettings(HeartRateSettings settings);
    void hideProgress();
}
