/*
 * Tests that run the dashboard presenters against a database opened under Robolectric. Each test
 * stores band records through DataManager, attaches an anonymous view that captures what the
 * presenter pushes to it, calls the presenter's load methods, and then checks the captured values.
 * The @Before method opens the helper on "assistant_db", starts the DataManager singleton on a new
 * session over it, and sets uid "u1" and device type 4 in DeviceSettings2. The @After method
 * closes the helper. Sleep nodes are saved with the same "u1" that the settings hold.
 */
package com.oblevel.cocoband.dashboard;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.oblevel.cocoband.mvp.model.entity.DaySleepInfo;
import com.oblevel.cocoband.mvp.model.entity.DayStepInfo;
import com.oblevel.cocoband.mvp.model.entity.MultiDaySleepInfo;
import com.oblevel.cocoband.mvp.model.entity.MultiDayStepInfo;
import com.oblevel.cocoband.mvp.model.entity.SingleBloodPressure;
import com.oblevel.cocoband.mvp.model.entity.SingleRate;
import com.oblevel.cocoband.mvp.model.entity.StepInfo;
import com.oblevel.cocoband.mvp.model.settings.DeviceSettings2;
import com.oblevel.cocoband.mvp.model.weight.DataManager;
import com.oblevel.cocoband.mvp.presenter.BloodPressurePresenter;
import com.oblevel.cocoband.mvp.presenter.RateChartPresenter;
import com.oblevel.cocoband.mvp.presenter.SleepChartPresenter;
import com.oblevel.cocoband.mvp.presenter.SportTrendPresenter;
import com.oblevel.cocoband.mvp.presenter.WeightPresenter;
import com.oblevel.cocoband.mvp.presenter.WeightRecordPresenter;
import com.oblevel.cocoband.mvp.view.BloodPressureView;
import com.oblevel.cocoband.mvp.view.RateChartView;
import com.oblevel.cocoband.mvp.view.RecordView;
import com.oblevel.cocoband.mvp.view.SleepView;
import com.oblevel.cocoband.mvp.view.StatusView;
import com.oblevel.cocoband.mvp.view.StepView;
import com.oblevel.cocoband.widget.widget.SleepBarChart;
import com.oblevel.interactivelayer.bean.BloodPressurePacket;
import com.oblevel.interactivelayer.bean.SportItemPacket;
import com.oblevel.util.DateUtils;
import com.oblevel.watchassistant.HealthSample;
import com.oblevel.watchassistant.SleepNodeDetail;
import com.oblevel.watchassistant.WatchDaoMaster;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * The dashboard's jobs run on records the band's sync stored (through DataManager, as the device
 * controllers store them), the database opened as the app opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardJobsTest {
    /**
     * The Robolectric application is the context for the open helper and for every chart built in
     * the tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept in a field so that close() can release the database after each test.
     */
    private WatchDaoMaster.UpgradeOpenHelper helper;
    private DataManager data;

    @Before
    public void openLikeApp() {
        helper = new WatchDaoMaster.UpgradeOpenHelper(app, "assistant_db", null);
        // init has to run before getInstance, and each test gets a new session over the writable
        // database.
        DataManager.init(app, new WatchDaoMaster(helper.getWritableDatabase()).newSession());
        data = DataManager.getInstance();
        // The saves and loads below run with these settings in place.
        DeviceSettings2.setUid("u1");
        DeviceSettings2.setDeviceType(4);
    }

    @After
    public void close() {
        helper.close();
    }

    @Test
    public void stepTrendDayChartHasTheHoursTheBandCounted() throws Exception {
        // The result is treated as seconds, as the 86400 offsets and the /1000 conversions in this
        // file assume.
        long today = DateUtils.getTodayTimestamp();
        // The six-int constructor is looked up with getDeclaredConstructor, and setAccessible
        // lifts the access check so the test can build packets directly.
        Constructor<SportItemPacket> item = SportItemPacket.class.getDeclaredConstructor(
                int.class, int.class, int.class, int.class, int.class, int.class);
        item.setAccessible(true);
        // quarters 36 and 37 are 09:00 and 09:15, quarter 80 is 20:00
        data.saveSportItem(item.newInstance(36, 0, 400, 15, 16, 280), today);
        // Quarters 36 and 37 fall in the same hour, so their 400 and 600 steps (the third
        // argument) are expected to merge into one 1000-step bar.
        data.saveSportItem(item.newInstance(37, 0, 600, 15, 24, 420), today);
        // Quarter 80 fills the 20:00 hour on its own, and the day total becomes 400 + 600 + 250 =
        // 1250.
        data.saveSportItem(item.newInstance(80, 0, 250, 15, 10, 175), today);
        final List<StepInfo> hours = new ArrayList<>();
        // The anonymous view can only capture effectively final locals, so results go into a list
        // and a one-slot array.
        final long[] daySteps = new long[1];
        SportTrendPresenter presenter = new SportTrendPresenter();
        // Only the two day callbacks record anything, because this test calls only the day loads.
        presenter.attachView(new StepView() {
            public void showDaySteps(DayStepInfo info) { daySteps[0] = info.getSteps(); }
            public void showStepsChart(List<StepInfo> steps, BarChart chart) { hours.addAll(steps); }
            public void showMultiDaySteps(MultiDayStepInfo info) { }
            public void showMultiDayStepsChart(MultiDayStepInfo info, BarChart chart) { }
            public void showStepAverage(MultiDayStepInfo info) { }
            public void showStepAverageChart(MultiDayStepInfo info, BarChart chart) { }
        });
        // The asserts follow straight after, so both callbacks are expected to have fired by the
        // time each load returns.
        presenter.loadDaySteps(today);
        presenter.loadDayChart(today, new BarChart(app));

        assertEquals(1250, daySteps[0]);
        // Only hours that have steps become entries: two of them, not one per hour of the day.
        assertEquals(2, hours.size());
        assertEquals(10, hours.get(0).getTimeNode());   // 09:00-10:00 is the tenth bar
        assertEquals(1000, hours.get(0).getSteps());
        // Each bar is the hour index plus one: quarter 80 / 4 = 20, which gives bar 21, just as 36
        // / 4 = 9 gives bar 10.
        assertEquals(21, hours.get(1).getTimeNode());
        assertEquals(250, hours.get(1).getSteps());
    }

    @Test
    public void sleepTrendShowsLastNightAndTheWeeksAverage() {
        long today = DateUtils.getTodayTimestamp();
        // The fourth argument is minutes into the day. Light sleep starts at 23:00 the night
        // before, deep sleep at 01:00 and waking at 06:00, which is 7 h = 420 minutes.
        data.saveSleepNode(new SleepNodeDetail(null, today - 86400, DataManager.SLEEP_LIGHT, 23 * 60, "u1"));
        data.saveSleepNode(new SleepNodeDetail(null, today, DataManager.SLEEP_DEEP, 60, "u1"));
        data.saveSleepNode(new SleepNodeDetail(null, today, DataManager.SLEEP_AWAKE, 6 * 60, "u1"));
        // Runs after all the nodes are stored and before any presenter load.
        data.refreshSleepSummary(today);
        final List<Object> shown = new ArrayList<>();
        SleepChartPresenter presenter = new SleepChartPresenter();
        presenter.attachView(new SleepView() {
            public void showDaySleep(DaySleepInfo info) { shown.add(info.getSleepTotalTime()); }
            // The chart is expected to get two segments, light and deep, because the awake node
            // closes the night.
            public void showDaySleepChart(DaySleepInfo info, SleepBarChart chart) { shown.add(info.getStatusArray().length); }
            public void showMultiDaySleep(MultiDaySleepInfo info) { shown.add(info.getAveSleep()); }
            public void showMultiDaySleepChart(MultiDaySleepInfo info, BarChart chart) { }
            public void showSleepAverage(MultiDaySleepInfo info) { shown.add(info.getAveSleep()); }
            public void showSleepAverageChart(MultiDaySleepInfo info, BarChart chart) { }
        });
        presenter.loadDaySleep(today);
        presenter.loadDaySleepChart(today, new SleepBarChart(app));
        presenter.loadWeekSleep(today);
        presenter.loadMonthSleep(DateUtils.getMonthTimestamp(0));

        // The values arrive in call order: the night's total, its segment count, and then an
        // average for the week and for the month. One night giving 420 for both periods means days
        // with no record do not pull the average down.
        assertEquals(Arrays.asList((Object) 420, 2, 420, 420), shown);
    }

    @Test
    public void heartRateRecordShowsTheDaysHighestAverageAndLowest() {
        long today = DateUtils.getTodayTimestamp();
        // Three readings at 08:00, 09:00 and 10:00. Their average is (60 + 61 + 95) / 3 = 72, with
        // 95 as the highest and 60 as the lowest.
        data.saveHeartRate(today, 8 * 60, 60);
        data.saveHeartRate(today, 9 * 60, 61);
        data.saveHeartRate(today, 10 * 60, 95);
        final int[] range = new int[3];
        RateChartPresenter presenter = new RateChartPresenter();
        presenter.attachView(new RateChartView() {
            public void showRateChart(List<SingleRate> rates, LineChart chart) { }
            public void showRateRange(int highest, int average, int lowest) {
                range[0] = highest;
                range[1] = average;
                range[2] = lowest;
            }
        });
        presenter.loadStatistics(today);

        assertEquals(95, range[0]);
        assertEquals(72, range[1]);
        assertEquals(60, range[2]);
    }

    @Test
    public void bloodPressureWeekAveragesItsReadingsAndLabelsEachPointWithItsDay() {
        List<Date> week = DateUtils.getWeekDates(DateUtils.getTodayTimestamp());
        // Dates are in milliseconds and the store takes seconds, hence /1000. Index 0 is the first
        // day of the week list and index 2 is the third.
        long monday = week.get(0).getTime() / 1000;
        long wednesday = week.get(2).getTime() / 1000;
        data.saveBloodPressure(monday, 9 * 3600, 70, 120, 80);
        // The second argument is seconds into the day. The weekly average (120 + 131) / 2 = 125.5
        // and (80 + 85) / 2 = 82.5 are expected to show as "125/82", with the fractions dropped.
        data.saveBloodPressure(wednesday, 20 * 3600, 70, 131, 85);
        final String[] average = new String[1];
        final List<String> labels = new ArrayList<>();
        final List<BloodPressurePacket> rows = new ArrayList<>();
        BloodPressurePresenter presenter = new BloodPressurePresenter();
        presenter.setView(new BloodPressureView() {
            public void showBloodPressureChart(LineChart chart, ArrayList<Entry> high, ArrayList<Entry> low,
                                               List<SingleBloodPressure> points, List<Date> dates, Long day) {
                // as the chart page labels a week point
                for (int i = 0; i < points.size(); i++) {
                    // A point's time is an offset within its day and dates holds the matching day,
                    // so their sum in seconds formats to that day. For example, Wednesday plus 20
                    // * 3600 still reads as Wednesday.
                    labels.add(DateUtils.format("M/d", points.get(i).getTime() + dates.get(i).getTime() / 1000));
                }
            }
            public void showPackets(ArrayList<BloodPressurePacket> packets, List<Long> times) { rows.addAll(packets); }
            public void showChart(LineChart chart) { }
            public void showMessage(String message) { average[0] = message; }
            public void hideProgress() { }
        });
        // Asking from Wednesday is expected to return Monday's reading as well, so the records
        // span the week.
        presenter.loadRecords(wednesday, 1);
        presenter.showWeekChart(wednesday, new LineChart(app));

        assertEquals("125/82", average[0]);
        assertEquals(2, rows.size());
        // There is one point for each day of the week, including the five days with no reading.
        assertEquals(7, labels.size());
        for (int i = 0; i < 7; i++) {
            assertEquals(DateUtils.format("M/d", week.get(i).getTime() / 1000), labels.get(i));
        }
    }

    @Test
    public void aRecordedWeightShowsInTheDiaryAndCanBeDeleted() {
        final List<HealthSample> diary = new ArrayList<>();
        final WeightPresenter weights = new WeightPresenter();
        weights.attachView(new RecordView() {
            public void showRecords(List<HealthSample> records, int unit) {
                // Each delivery replaces the whole diary, so after a delete the list holds only
                // what is left.
                diary.clear();
                diary.addAll(records);
            }
            // Finishing any operation on this view reloads the records, which is how the diary
            // refreshes after deleteRecord.
            public void hideProgress() { weights.loadRecords(); }
        });
        final int[] saved = new int[1];
        WeightRecordPresenter record = new WeightRecordPresenter();
        record.attachView(new StatusView() {
            public void showStatus(int unit) { }
            // Counts how many saves finished.
            public void hideProgress() { saved[0]++; }
        });
        record.start();
        record.saveWeight(DateUtils.getTodayTimestamp() - 86400, 71.5);
        // Yesterday is saved first and then today. The diary is expected in date order, so index 1
        // is today's 70.5.
        record.saveWeight(DateUtils.getTodayTimestamp(), 70.5);

        assertEquals(2, saved[0]);
        assertEquals(2, diary.size());
        // getWeight is a float, so the comparison uses a 0.01 tolerance.
        assertEquals(70.5f, diary.get(1).getWeight(), 0.01f);
        weights.deleteRecord(diary.get(0));
        // Deleting yesterday's entry triggers hideProgress, and the reload leaves only today's
        // record.
        assertEquals(1, diary.size());
        assertEquals(DateUtils.getTodayTimestamp(), diary.get(0).getDate());
        weights.start();
    }
}
