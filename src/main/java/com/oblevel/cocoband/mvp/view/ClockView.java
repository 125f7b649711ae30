package com.oblevel.cocoband.mvp.view;

import com.oblevel.cocoband.mvp.BaseView;

/**
 * View contract for the band's three alarms, plus a progress indicator.
 */
public interface ClockView extends BaseView {

    /**
     * The repeat byte is passed through as given; its bit meaning is defined by the caller.
     */
    void setFirstAlarm(boolean on, int hour, int minute, byte repeat);
    void setSecondAlarm(boolean on, int hour, int minute, byte repeat);
    void setThirdAlarm(boolean on, int hour, int minute, byte repeat);
    void showProgress();
    void hideProgress();
}
