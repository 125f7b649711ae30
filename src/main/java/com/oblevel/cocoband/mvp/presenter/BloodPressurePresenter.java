/*
 * Builds blood-pressure charts and averages for a day, week or month and hands them to a
 * BloodPressureView. The show*Chart methods turn stored readings into a list of points and pass it
 * to drawChart, which makes one high and one low chart Entry per point. loadRecords shows an
 * average as text through showAverage and sends the readings on through sendPackets; both leave
 * out readings where either value is zero or below. Week and month ranges are turned into seconds
 * and walked one day (86400 seconds) at a time. setView must be called before any other method,
 * since every result goes out through view.
 */
package com.oblevel.cocoband.mvp.presenter;

import com.oblevel.cocoband.mvp.BasePresenter;
import com.oblevel.cocoband.mvp.BaseView;
import com.oblevel.cocoband.mvp.model.ModelFacade;
import com.oblevel.cocoband.mvp.model.entity.SingleBloodPressure;
import com.oblevel.cocoband.mvp.model.weight.DataManager;
import com.oblevel.cocoband.mvp.view.BloodPressureView;
import com.oblevel.util.DateUtils;
import com.oblevel.util.Logger;
import com.oblevel.interactivelayer.bean.BloodPressurePacket;
import com.oblevel.watchassistant.ConfigEntry;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BloodPressurePresenter extends BasePresenter {

    BloodPressureView view;

    public BloodPressurePresenter() {
    }

    @Override
    public void start() {

    }

    /**
     * Copies each reading of the day with its time made relative to date, so the stored readings
     * are left untouched; a reading at date + 3600 becomes time 3600. It passes date as the today
     * argument and null for the date list.
     */
    public void showDayChart(long date, LineChart chart) {
        List<SingleBloodPressure> bloodPressures = ModelFacade.getInstance().getBloodPressures(date);
        List<SingleBloodPressure> bloodPressureList = new ArrayList<>();
        for (int i = 0; i < bloodPressures.size(); i++) {
            SingleBloodPressure bloodPressure = new SingleBloodPressure();
            bloodPressure.setTime(bloodPressures.get(i).getTime() - date);
            bloodPressure.setLowPressure(bloodPressures.get(i).getLowPressure());
            bloodPressure.setHighPressure(bloodPressures.get(i).getHighPressure());
            bloodPressureList.add(bloodPressure);
        }
        drawChart(bloodPressureList, chart, null, date);
    }

    /**
     * Plots one point per day of the week, holding that day's average high and low; a day with no
     * readings plots as 0/0.
     */
    public void showWeekChart(long date, LineChart chart) {
        List<SingleBloodPressure> bloodPressureList = new ArrayList<>();
        // startTime and endTime are the first and last week dates in seconds.
        List<Date> allDates = DateUtils.getWeekDates(date);
        long startTime = allDates.get(0).getTime() / 1000;
        long endTime = allDates.get(allDates.size() - 1).getTime() / 1000;
        // If no day in the range has an entry, the list stays empty and drawChart shows the bare
        // chart.
        List<ConfigEntry> configEntries = DataManager.getInstance().queryEntries(startTime, endTime);
        // When any day has data, rebuild the list with one entry per day
        if (!configEntries.isEmpty()) {
            configEntries.clear();
            // The walk includes both ends, so a seven-date week gives seven entries. For a day
            // with no entry, a new ConfigEntry dated that day is added so the day still gets a
            // point.
            while (startTime <= endTime) {
                ConfigEntry configEntry = DataManager.getInstance().getConfigEntry(startTime);
                if (configEntry == null) {
                    configEntry = new ConfigEntry();
                    configEntry.setDate(startTime);
                }
                startTime += 86400;
                configEntries.add(configEntry);
            }
        }
        for (int i = 0; i < configEntries.size(); i++) {
            int lowPressure = 0;
            int highPressure = 0;
            String data = configEntries.get(i).getBloodPressureJson();
            List<SingleBloodPressure> bloodPressures = new ArrayList<SingleBloodPressure>();
            // Readings are kept as a JSON array in the entry; null or empty JSON leaves the list
            // empty.
            if (data != null && !data.isEmpty()) {
                Type type = new TypeToken<List<SingleBloodPressure>>() {
                }.getType();
                bloodPressures = (List<SingleBloodPressure>) new Gson().fromJson(data, type);
            }
            int avePressure = 0;
            int bLPressure = 0;
            // High and low are summed separately and then integer-divided by the count, so
            // readings 118/76 and 124/80 give 121/78. Unlike showAverage, readings with zero
            // values are counted here. With no readings the division is skipped and the point
            // stays 0/0.
            for (int t = 0; t < bloodPressures.size(); t++) {
                avePressure += bloodPressures.get(t).getHighPressure();
                bLPressure += bloodPressures.get(t).getLowPressure();
            }
            if (bloodPressures.size() != 0) {
                avePressure = avePressure / bloodPressures.size();
                bLPressure = bLPressure / bloodPressures.size();
            }
            highPressure = avePressure;
            lowPressure = bLPressure;
            SingleBloodPressure bloodPressure = new SingleBloodPressure();
            // The point's time is its seconds after its day's midnight, which the chart labels add
            // to the day's date.
            long day = configEntries.get(i).getDate();
            bloodPressure.setTime(day - DateUtils.getStartOfDay(day));
            bloodPressure.setHighPressure(highPressure);
            bloodPressure.setLowPressure(lowPressure);
            bloodPressureList.add(bloodPressure);
        }
        // Passes the week's dates and null for today.
        drawChart(bloodPressureList, chart, allDates, null);
    }

    /**
     * Takes the same steps as showWeekChart over the dates of the month that holds date, giving
     * one averaged point per day of the month.
     */
    public void showMonthChart(long date, LineChart chart) {
        List<SingleBloodPressure> bloodPressureList = new ArrayList<>();
        List<Date> dates = DateUtils.getMonthDates(date);
        long startTime = dates.get(0).getTime() / 1000;
        long endTime = dates.get(dates.size() - 1).getTime() / 1000;
        List<ConfigEntry> configEntries = DataManager.getInstance().queryEntries(startTime, endTime);
        // When any day has data, rebuild the list with one entry per day
        if (!configEntries.isEmpty()) {
            configEntries.clear();
            while (startTime <= endTime) {
                ConfigEntry configEntry = DataManager.getInstance().getConfigEntry(startTime);
                if (configEntry == null) {
                    configEntry = new ConfigEntry();
                    configEntry.setDate(startTime);
                }
                startTime += 86400;
                configEntries.add(configEntry);
            }
        }
        for (int i = 0; i < configEntries.size(); i++) {
            int highPressure = 0;
            String data = configEntries.get(i).getBloodPressureJson();
            List<SingleBloodPressure> bloodPressures = new ArrayList<>();
            if (data != null && !data.isEmpty()) {
                Type type = new TypeToken<List<SingleBloodPressure>>() {
                }.getType();
                bloodPressures = (List<SingleBloodPressure>) new Gson().fromJson(data, type);
            }
            int avePressure = 0;
            int bLPressure = 0;
            for (int t = 0; t < bloodPressures.size(); t++) {
                avePressure += bloodPressures.get(t).getHighPressure();
                bLPressure += bloodPressures.get(t).getLowPressure();
            }
            if (bloodPressures.size() != 0) {
                avePressure = avePressure / bloodPressures.size();
                bLPressure = bLPressure / bloodPressures.size();
            }
            highPressure = avePressure;
            SingleBloodPressure bloodPressure = new SingleBloodPressure();
            long day = configEntries.get(i).getDate();
            // This is the same time-of-day offset the week chart uses.
            bloodPressure.setTime(day - DateUtils.getStartOfDay(day));
            bloodPressure.setHighPressure(highPressure);
            bloodPressure.setLowPressure(bLPressure);
            bloodPressureList.add(bloodPressure);
        }
        drawChart(bloodPressureList, chart, dates, null);
    }

    /**
     * Both series use the point's list index as x, not its time, so points are evenly spaced in
     * list order. The list is also passed on with dateList or today; each caller sets one of them
     * and leaves the other null.
     */
    public void drawChart(List<SingleBloodPressure> bloodPressureList, LineChart mChart, List<Date> dateList, Long today) {
        // An empty list skips building the series and only shows the chart.
        if (bloodPressureList.isEmpty()) {
            view.showChart(mChart);
            return;
        }
        ArrayList<Entry> highValues = new ArrayList<>();
        for (int i = 0; i < bloodPressureList.size(); i++) {
            int val = bloodPressureList.get(i).getHighPressure();
            float value = val;
            highValues.add(new Entry(i, value));
        }
        ArrayList<Entry> lowValues = new ArrayList<>();
        for (int l = 0; l < bloodPressureList.size(); l++) {
            int val = bloodPressureList.get(l).getLowPressure();
            float value = val;
            lowValues.add(new Entry(l, value));
        }
        view.showBloodPressureChart(mChart, highValues, lowValues, bloodPressureList, dateList, today);
    }

    /**
     * whichTab picks the range around range: 0 the day, 1 the week, 2 the month. Any other value
     * does nothing. Each case shows the average first and then sends packets.
     */
    public void loadRecords(long range, int whichTab) {
        switch (whichTab) {
            case 0:
                // For the day, the same ModelFacade readings feed both the average and the
                // packets.
                List<SingleBloodPressure> bloodPressures = ModelFacade.getInstance().getBloodPressures(range);
                showAverage(bloodPressures);
                sendPackets(whichTab, bloodPressures, range);
                break;
            case 1:
                Logger.logInfo("onViewClick", "run 002");
                List<SingleBloodPressure> bloodPressureList = new ArrayList<>();
                List<Date> allDates = DateUtils.getWeekDates(range);
                long startTime = allDates.get(0).getTime() / 1000;
                long endTime = allDates.get(allDates.size() - 1).getTime() / 1000;
                // The average is taken from the stored entries' JSON, while the packets below come
                // from ModelFacade day by day over the same seconds range.
                List<ConfigEntry> configEntries = DataManager.getInstance().queryEntries(startTime, endTime);
                if (!configEntries.isEmpty()) {
                    for (int i = 0; i < configEntries.size(); i++) {
                        String data = configEntries.get(i).getBloodPressureJson();
                        if (data == null || data.isEmpty()) {
                            continue;
                        }
                        java.lang.reflect.Type type = new TypeToken<List<SingleBloodPressure>>() {
                        }.getType();
                        // The readings of all days are pooled, so the average weights each reading
                        // equally rather than each day.
                        bloodPressureList.addAll((List<SingleBloodPressure>) new Gson().fromJson(data, type));
                    }
                }
                showAverage(bloodPressureList);
                List<SingleBloodPressure> recordsInRange = getRecordsInRange(startTime, endTime);
                if (recordsInRange != null) {
                    sendPackets(whichTab, recordsInRange, range);
                }
                break;
            case 2:
                List<SingleBloodPressure> bloodPressureList1 = new ArrayList<>();
                List<Date> dates = DateUtils.getMonthDates(range);
                // Same steps as the week case, over the month's dates.
                long timeStart = dates.get(0).getTime() / 1000;
                long timeEnd = dates.get(dates.size() - 1).getTime() / 1000;
                List<ConfigEntry> configEntries1 = DataManager.getInstance().queryEntries(timeStart, timeEnd);
                if (!configEntries1.isEmpty()) {
                    for (int i = 0; i < configEntries1.size(); i++) {
                        String data = configEntries1.get(i).getBloodPressureJson();
                        if (data == null || data.isEmpty()) {
                            continue;
                        }
                        java.lang.reflect.Type type = new TypeToken<List<SingleBloodPressure>>() {
                        }.getType();
                        bloodPressureList1.addAll((List<SingleBloodPressure>) new Gson().fromJson(data, type));
                    }
                }
                showAverage(bloodPressureList1);
                List<SingleBloodPressure> added = getRecordsInRange(timeStart, timeEnd);
                if (added != null) {
                    sendPackets(whichTab, added, range);
                }
                break;
        }
    }

    /**
     * Only readings with both values above zero are averaged; with no such reading the progress is
     * hidden and nothing is shown.
     */
    private void showAverage(List<SingleBloodPressure> bloodPressureList) {
        if (bloodPressureList.isEmpty()) {
            view.hideProgress();
        } else {
            int bHPressure = 0;
            int count = 0;
            int bLPressure = 0;
            for (int i = 0; i < bloodPressureList.size(); i++) {
                int highPressure = bloodPressureList.get(i).getHighPressure();
                int lowPressure = bloodPressureList.get(i).getLowPressure();
                if (highPressure > 0 && lowPressure > 0) {
                    count += 1;
                    bHPressure += highPressure;
                    bLPressure += lowPressure;
                }
            }
            if (count == 0) {
                view.hideProgress();
                return;
            }
            // Integer division truncates, so highs of 120 and 125 average to 122.
            bHPressure = bHPressure / count;
            bLPressure = bLPressure / count;
            Logger.logInfo("setAvePressureValue", bHPressure + "/" + bLPressure);
            view.showMessage(bHPressure + "/" + bLPressure);
        }
    }

    /**
     * Builds one packet per reading with both values above zero, plus a list of those readings'
     * full times in the same order, so packets and times share indexes.
     */
    private void sendPackets(int whichTab, List<SingleBloodPressure> bloodPressureList, long range) {
        ArrayList<BloodPressurePacket> packets = new ArrayList<>();
        List<Long> times = new ArrayList<>();
        for (int i = 0; i < bloodPressureList.size(); i++) {
            if (bloodPressureList.get(i).getHighPressure() > 0 && bloodPressureList.get(i).getLowPressure() > 0) {
                BloodPressurePacket packet = new BloodPressurePacket();
                long time = bloodPressureList.get(i).getTime();
                // timeStamp is the seconds since the reading's midnight. For 08:30:45 it is 30645,
                // which gives a timestamp of 510 minutes and a second field of 30600, the seconds
                // cut back to the whole minute.
                long timeStamp = time - DateUtils.getStartOfDay(time);
                packet.setTimeStamp(timeStamp / 60);
                packet.setSecond((int) (timeStamp - timeStamp % 60));
                packet.setBpLow(bloodPressureList.get(i).getLowPressure());
                packet.setBpHigh(bloodPressureList.get(i).getHighPressure());
                times.add(bloodPressureList.get(i).getTime());
                packets.add(packet);
            }
        }
        view.showPackets(packets, times);
    }

    /**
     * Collects ModelFacade's readings for each day from startTime to endTime, including both ends,
     * stepping 86400 seconds. A null day is skipped, and the returned list is never null.
     */
    private List<SingleBloodPressure> getRecordsInRange(long startTime, long endTime) {
        List<SingleBloodPressure> bloodPressureList = new ArrayList<>();
        while (startTime <= endTime) {
            List<SingleBloodPressure> bloodPressures = ModelFacade.getInstance().getBloodPressures(startTime);
            if (bloodPressures != null) {
                bloodPressureList.addAll(bloodPressures);
            }
            startTime += 86400;
        }
        return bloodPressureList;
    }

    /**
     * The cast means any other view type throws ClassCastException. Unlike the other presenters
     * here, this one does not register with the EventBus.
     */
    public void setView(BaseView baseView) {
        view = (BloodPressureView) baseView;
    }
}
