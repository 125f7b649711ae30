/*
 * View contract for a health data screen: refresh state, the last sleep and heart rate, single
 * values and averages in double or long form, value lists, a configuration entry and event
 * samples.
 */
package com.oblevel.cocoband.mvp.view;

import com.oblevel.cocoband.mvp.BaseView;
import com.oblevel.cocoband.mvp.model.entity.LastRate;
import com.oblevel.cocoband.mvp.model.entity.LastSleepData;
import com.oblevel.watchassistant.ConfigEntry;
import com.oblevel.watchassistant.HealthSample;

import java.util.List;

public interface DataView extends BaseView {

    void showTitleRes(int title);
    void setEnabled(boolean enabled);
    /**
     * Like setEnabled, but also carries a time as a long.
     */
    void setEnabledAt(boolean enabled, long time);
    void showRefreshing();
    void hideRefreshing();
    void showBloodPressureGuide();
    void showMeasureBlood();
    void showLastSleep(LastSleepData sleep);
    void showLastRate(LastRate rate);
    /**
     * Double and long variants let callers pass either type without converting it.
     */
    void showDoubleValue(double value);
    void showLongValue(long value);
    void showDoubleAverage(double average);
    void showLongAverage(long average);
    void showValues(List<Integer> values);
    void showConfig(ConfigEntry config, long time);
    void showEvents(List<HealthSample> events);
    void showMessage(String message);
}
