/*
 * View contract for a blood pressure history screen: titles, measurement outcomes, packet lists,
 * the systolic and diastolic range, and progress and retry states.
 */
package com.oblevel.cocoband.mvp.view;

import com.oblevel.cocoband.mvp.BaseView;
import com.oblevel.interactivelayer.bean.BloodPressurePacket;

import java.util.ArrayList;
import java.util.List;

public interface BloodPressureHistoryView extends BaseView {

    void showTitleRes(int title);
    /**
     * The int arguments are varargs, so passing none is allowed.
     */
    void showFormatted(String format, int... values);
    void showMeasureStopped();
    void showNoResult();
    void resetHistogram();
    void showRetry();
    void showPackets(ArrayList<BloodPressurePacket> history);
    /**
     * Pairs the packets with a separate list of Long records.
     */
    void showPacketsWithTimes(ArrayList<BloodPressurePacket> packets, List<Long> records);
    void showRange(int sysMax, int sysMin, int diaMax, int diaMin);
    void showProgress();
    void hideProgress();
}
