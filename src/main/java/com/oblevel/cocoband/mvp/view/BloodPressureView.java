/*
 * View contract for blood pressure charts, where callers pass the chart widget itself along with
 * the data the view should draw on it.
 */
package com.oblevel.cocoband.mvp.view;

import com.oblevel.cocoband.mvp.BaseView;
import com.oblevel.cocoband.mvp.model.entity.SingleBloodPressure;
import com.oblevel.interactivelayer.bean.BloodPressurePacket;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public interface BloodPressureView extends BaseView {

    /**
     * Receives two entry series, the matching records and dates, and the largest timestamp as a
     * boxed Long, so null is possible.
     */
    void showBloodPressureChart(LineChart chart, ArrayList<Entry> systolicData, ArrayList<Entry> diastolicData, List<SingleBloodPressure> records, List<Date> dates, Long maxTimestamp);
    void showPackets(ArrayList<BloodPressurePacket> packets, List<Long> records);
    void showChart(LineChart chart);
    void showMessage(String message);
    void hideProgress();
}
