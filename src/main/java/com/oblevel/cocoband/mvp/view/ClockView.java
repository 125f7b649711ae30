package com.oblevel.cocoband.mvp.view;

import com.oblevel.cocoband.mvp.BaseView;

/**
 * View contract for alarm, reminder and snooze screens, plus a progress indicator.
 */
public interface ClockView extends BaseView {

    /**
     * The byte flag is passed through as given; its bit meaning is defined by the caller.
     */
    void setAlarm(boolean absoluteTime, int hour, int minute, byte flag);
    void setReminder(boolean on, int type, int interval, byte flag);
    void setSnooze(boolean absoluteTime, int hour, int minute, byte flag);
    void showProgress();
    void hideProgress();
}
