/*
 * Writes health records through DataManager into a newly opened database and reads them back
 * through ModelFacade, checking the sums, averages and groupings the screens get. Each test opens
 * the database in openLikeApp and sets the uid and device type that decide whose records and which
 * source are read; the helper is closed afterwards. Times are built with at as local-time seconds.
 * Band packets and SDK rows are made through reflection where their constructors or methods are
 * not accessible.
 */
package com.oblevel.cocoband.mvp.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.oblevel.cocoband.common.holder.PositionHolder;
import com.oblevel.cocoband.mvp.model.bean.RateOneDayBean;
import com.oblevel.cocoband.mvp.model.entity.DaySleepInfo;
import com.oblevel.cocoband.mvp.model.entity.LastRate;
import com.oblevel.cocoband.mvp.model.entity.MultiDaySleepInfo;
import com.oblevel.cocoband.mvp.model.entity.MultiDayStepInfo;
import com.oblevel.cocoband.mvp.model.entity.SingleBloodPressure;
import com.oblevel.cocoband.mvp.model.settings.DeviceSettings2;
import com.oblevel.cocoband.mvp.model.weight.DataManager;
import com.oblevel.cocoband.mvp.presenter.MenuPresenter;
import com.oblevel.cocoband.mvp.view.InitView;
import com.oblevel.interactivelayer.bean.SportItemPacket;
import com.oblevel.util.DateUtils;
import com.oblevel.watchassistant.DeviceRecord;
import com.oblevel.watchassistant.HealthSample;
import com.oblevel.watchassistant.SleepNodeDetail;
import com.oblevel.watchassistant.WatchDaoMaster;
import com.yc.pedometer.sdk.UTESQLOperate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Records saved through DataManager, read back through ModelFacade as the trend, heart-rate,
 * blood-pressure and weight screens read them. The database is opened as App.initDatabase opens
 * it.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthDataTest {

    private WatchDaoMaster.UpgradeOpenHelper helper;
    private DataManager data;
    private ModelFacade facade;

    @Before
    public void openLikeApp() {
        Application app = RuntimeEnvironment.getApplication();
        helper = new WatchDaoMaster.UpgradeOpenHelper(app, "assistant_db", null);
        // The session handed to DataManager.init is what every DataManager call in these tests
        // writes through.
        DataManager.init(app, new WatchDaoMaster(helper.getWritableDatabase()).newSession());
        data = DataManager.getInstance();
        // Uid u1 and device type 4 are where each test starts; records are kept per uid, as the
        // weight trend test shows.
        DeviceSettings2.setUid("u1");
        DeviceSettings2.setDeviceType(4);
        facade = ModelFacade.getInstance();
    }

    @After
    public void close() {
        helper.close();
    }

    /** Seconds of the local time; month counts from 1. */
    private static long at(int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        // clear drops the current time's seconds and milliseconds, so each result is a whole
        // minute; at(3, 13, 20, 0) is 20:00 on day 13 of month 3.
        calendar.clear();
        calendar.set(2024, month - 1, day, hour, minute);
        return calendar.getTimeInMillis() / 1000;
    }

    private void k9Steps(long day, int steps) throws Exception {
        // The packet's constructor is not accessible, so it is made through reflection. The third
        // argument is the step count and the last two are the calories and metres derived from it;
        // 1200 steps give 48 kcal and 840 m.
        Constructor<SportItemPacket> item = SportItemPacket.class.getDeclaredConstructor(
                int.class, int.class, int.class, int.class, int.class, int.class);
        item.setAccessible(true);
        // quarter 36 is 09:00; 700 m and 40 kcal per 1000 steps
        data.saveSportItem(item.newInstance(36, 0, steps, 15, steps * 40 / 1000, steps * 7 / 10), day);
    }

    @Test
    public void stepTrendsKeepTheirWeekAndMonthAndCountGoalDays() throws Exception {
        // The target of 1000 steps decides which days count as reached.
        data.setStepTarget(1000);
        k9Steps(at(2, 29, 0, 0), 700);
        k9Steps(at(3, 10, 0, 0), 500);   // Sunday before the week
        k9Steps(at(3, 11, 0, 0), 1200);  // Monday
        k9Steps(at(3, 13, 0, 0), 600);
        k9Steps(at(3, 13, 0, 0), 600);   // a second report of Wednesday adds up
        k9Steps(at(3, 17, 0, 0), 300);   // Sunday
        k9Steps(at(4, 1, 0, 0), 900);

        // Wednesday holds 600 + 600 = 1200 steps against the 1000 target, a progress of 1.2.
        assertEquals(1.2f, facade.getDayStepInfo(at(3, 13, 20, 0)).getProgress(), 0.001f);

        MultiDayStepInfo week = facade.getWeekStepInfo(at(3, 13, 12, 0));
        // The week runs Monday to Sunday: 1200 + 1200 + 300 = 2700, with the Sunday before it and
        // the other months' days left out.
        assertEquals(2700, week.getTotalSteps());
        assertEquals(2, week.getFinishTargetCount());
        // The average divides by the three days with steps, 2700 / 3 = 900. The distance average
        // is (840 + 840 + 210) m / 3 = 0.63 km.
        assertEquals(900, week.getAveSteps());
        assertEquals(0.63f, week.getAveDistance(), 0.001f);
        // The list keeps all seven days, with empty ones at 0 and Monday first.
        assertEquals(7, week.getDayStepInfoList().size());
        assertEquals(1200, week.getDayStepInfoList().get(0).getStep());
        assertEquals(0, week.getDayStepInfoList().get(1).getStep());
        assertEquals(300, week.getDayStepInfoList().get(6).getStep());

        // getDateTimestamp is given month 2 here for the month that at calls 3. It has 31 days and
        // 500 + 1200 + 1200 + 300 = 3200 steps, averaged over the four days with steps as 800, and
        // the records just before and after the month stay out.
        MultiDayStepInfo month = facade.getMonthStepInfo(DateUtils.getDateTimestamp(2024, 2, 1));
        assertEquals(31, month.getDateList().size());
        assertEquals(3200, month.getTotalSteps());
        assertEquals(800, month.getAveSteps());
        assertEquals(2, month.getFinishTargetCount());
    }

    private void node(int day, int hour, int minute, int mode) {
        // Each node is stored on its day with the minute of the day it starts at and its mode; a
        // mode lasts until the next node.
        data.saveSleepNode(new SleepNodeDetail(null, at(3, day, 0, 0), mode, hour * 60 + minute, "u1"));
    }

    @Test
    public void sleepNodesMakeTheNightOfTheMorningTheyEndIn() {
        node(11, 23, 0, DataManager.SLEEP_LIGHT);
        node(12, 1, 0, DataManager.SLEEP_DEEP);
        node(12, 3, 0, DataManager.SLEEP_AWAKE);
        node(12, 3, 30, DataManager.SLEEP_LIGHT);
        node(12, 7, 0, DataManager.SLEEP_AWAKE);
        node(12, 12, 0, DataManager.SLEEP_DEEP);  // a nap is no part of the night
        // Both days are summarised, so the null below shows that the evening node of the 11th
        // belongs to the night of the 12th.
        data.refreshSleepSummary(at(3, 11, 0, 0));
        data.refreshSleepSummary(at(3, 12, 0, 0));

        assertNull(facade.getDaySleepInfo(at(3, 11, 8, 0)));
        DaySleepInfo night = facade.getDaySleepInfo(at(3, 12, 8, 0));
        // The segments are light 23:00–01:00 (120), deep 01:00–03:00 (120), awake 03:00–03:30 (30)
        // and light 03:30–07:00 (210). The 07:00 awake node ends the night, and the noon nap is
        // left out.
        assertEquals(120, night.getDeepTime());
        assertEquals(120 + 210, night.getLightTime());
        // The total counts deep and light only: 120 + 330 = 450, with the awake half hour
        // excluded.
        assertEquals(450, night.getSleepTotalTime());
        assertEquals(1, night.getAwakeCount());
        assertEquals(1, night.getQuality());   // under the default 480-minute goal
        // The arrays hold one entry per segment, in order: its status, its start minute of the day
        // and its length in minutes.
        assertArrayEquals(new int[]{2, 1, 3, 2}, night.getStatusArray());
        assertArrayEquals(new int[]{23 * 60, 60, 180, 210}, night.getTimeOfStatus());
        assertArrayEquals(new int[]{120, 120, 30, 210}, night.getDurationTimeArray());

        // Day 14 falls in the week of Monday the 11th, so the night of Tuesday the 12th sits at
        // index 1; 450 is under 480, so no day reaches the goal.
        MultiDaySleepInfo week = facade.getWeekSleepInfo(at(3, 14, 0, 0));
        assertEquals(7, week.getDaySleepInfoList().size());
        assertEquals(450, week.getAveSleep());
        assertEquals(0, week.getFinishTargetCount());
        assertEquals(450, week.getDaySleepInfoList().get(1).getTotalSleep());
        // A week with no night gives null rather than an empty summary.
        assertNull(facade.getWeekSleepInfo(at(3, 20, 0, 0)));
        assertEquals(450, facade.getLastSleepData().getTotalSleep());
    }

    @Test
    public void heartRatesAndBloodPressuresOfADay() {
        long day = at(3, 12, 0, 0);
        data.saveHeartRate(day, 8 * 60, 70);
        // A history reading is saved on its own timestamp rather than the day start, yet it still
        // falls on the 12th.
        data.saveHeartRate(at(3, 12, 9, 30), 9 * 60 + 30, 90);  // a history reading: its own time
        data.saveHeartRate(day, 8 * 60, 72);                     // the same minute again
        data.saveBloodPressure(day, 10 * 3600 + 15, 66, 120, 80);
        data.saveBloodPressure(day, 9 * 3600, 70, 130, 85);

        // The repeated 08:00 minute replaces the first reading, leaving two: 72 at minute 480 and
        // 90 at minute 570.
        assertEquals(2, facade.getHeartRates(day).size());
        assertEquals(8 * 60, facade.getHeartRates(day).get(0).getTime());
        assertEquals(72, facade.getHeartRates(day).get(0).getRate());
        List<RateOneDayBean> list = facade.getRateOfDay(day);
        // getRateOfDay gives each rate's absolute time in seconds, whereas getHeartRates gives the
        // minute of the day.
        assertEquals(at(3, 12, 9, 30), list.get(1).getTime());
        LastRate last = facade.getLastRate();
        // The latest reading by time is 90 at 09:30, not the 72 saved last.
        assertEquals(90, last.getRate());

        List<SingleBloodPressure> pressures = facade.getBloodPressures(at(3, 12, 18, 0));
        // The pressures come back ordered by time: the 09:00 reading comes first although it was
        // saved second, then the one at day + 36015 s.
        assertEquals(130, pressures.get(0).getHighPressure());
        assertEquals(day + 10 * 3600 + 15, pressures.get(1).getTime());
        assertEquals(day, data.getLatestTime());
        assertEquals(1, data.queryEntries(at(3, 11, 0, 0), day).size());
        assertTrue(data.queryEntries(at(3, 13, 0, 0), at(3, 19, 0, 0)).isEmpty());
    }

    @Test
    public void uteRecordsPulledFromTheSdkStoreCountOnce() throws Exception {
        DeviceSettings2.setDeviceType(5);
        long day = at(3, 5, 0, 0);
        // The SDK's insert method is not accessible, so rows are put into its store through
        // reflection; times go in as milliseconds.
        Method insert = UTESQLOperate.class.getDeclaredMethod("insert", String.class, List.class);
        insert.setAccessible(true);
        UTESQLOperate store = UTESQLOperate.getInstance(RuntimeEnvironment.getApplication());
        // Step rows carry 400 and 600 steps with 300 and 400 m, both in hour 8. The day therefore
        // totals 1000 steps and 0.7 km, and the hour-8 node holds all 1000.
        insert.invoke(store, UTESQLOperate.STEP, Arrays.asList(
                new long[]{at(3, 5, 8, 0) * 1000, 400, 300, 20}, new long[]{at(3, 5, 8, 15) * 1000, 600, 400, 30}));
        insert.invoke(store, UTESQLOperate.SLEEP, Arrays.asList(
                new long[]{at(3, 4, 23, 0) * 1000, DataManager.SLEEP_DEEP}, new long[]{at(3, 5, 6, 0) * 1000, DataManager.SLEEP_AWAKE}));
        insert.invoke(store, UTESQLOperate.RATE, Arrays.asList(new long[]{at(3, 5, 7, 5) * 1000, 64}));
        insert.invoke(store, UTESQLOperate.BLOOD_PRESSURE, Arrays.asList(new long[]{at(3, 5, 7, 10) * 1000, 118, 76, 64}));
        // Every save runs twice, yet the totals below match one copy of each row, so pulling the
        // same rows again must add nothing.
        for (int i = 0; i < 2; i++) {
            data.saveStepData();
            data.saveSleepData();
            data.saveRateData();
            data.saveBloodPressureData();
        }

        assertEquals(1000, facade.getDayStepInfo(day).getSteps());
        assertEquals(0.7, facade.getDayStepInfo(day).getDistance(), 0.001);
        assertEquals(1000, data.getStepNode(day, 8).getStep());
        // Deep sleep from 23:00 on the 4th to the 06:00 awake row is 420 minutes, counted for the
        // 5th.
        assertEquals(420, facade.getDaySleepInfo(day).getDeepTime());
        // The 07:05 rate lands at minute 425 of the day.
        assertEquals(7 * 60 + 5, facade.getHeartRates(day).get(0).getTime());
        assertEquals(1, facade.getBloodPressures(day).size());
        assertEquals(at(3, 5, 7, 10), facade.getBloodPressures(day).get(0).getTime());
    }

    /** MenuPresenter picks the band family; today's steps tell the sources apart. */
    @Test
    public void sourceFollowsTheDeviceTypeThroughUnsetAndBack() throws Exception {
        k9Steps(DateUtils.getTodayTimestamp(), 100);                               // in the database
        DeviceSettings2.saveTodaySteps(500, 20f, 0.35f);                           // the UTE live count
        MenuPresenter menu = new MenuPresenter();
        menu.setView(new InitView() {
            @Override
            public void restoreState(android.os.Bundle data) {
            }
        });

        int[] positions = {0, 3, 1, 4};   // menu positions 3 and 4 are types 4 and 3
        // Position 3 (type 4) must read the database's 100, while positions 0, 1 and 4 read the
        // live 500.
        int[] expected = {500, 100, 500, 500};
        for (int i = 0; i < positions.length; i++) {
            menu.handleMessageOnMainThread(new PositionHolder(null, positions[i]));
            assertEquals(expected[i], ModelFacade.getInstance().getStep().getStep());
        }
        // An unset type of -1 falls back to the database, and choosing position 4 again brings the
        // live count back.
        DeviceSettings2.setDeviceType(-1);
        assertEquals(100, ModelFacade.getInstance().getStep().getStep());
        menu.handleMessageOnMainThread(new PositionHolder(null, 4));   // back to type 3
        assertEquals(500, ModelFacade.getInstance().getStep().getStep());
        menu.start();
    }

    @Test
    public void offlineProfileEditsLandInTheirOwnFieldsAndReachTheBandRecord() {
        // No sign-in happens in this test, so the cached user has no token, and the edits are read
        // back from the cache and the band record.
        facade.setNickname("Ann");
        facade.setUnitSystem("British");
        facade.setHeight(183);
        facade.setWeight(80);
        facade.setBirthday("1990-05-01");
        facade.setStepTarget(8000);

        assertNull(facade.getCachedUserInfo().getToken());
        assertEquals("Ann", facade.getCachedUserInfo().getNickname());
        assertEquals(1, facade.getBritishFlag());
        DeviceRecord record = data.getDeviceRecord();
        // The band record holds British units: 183 cm becomes about 6.0 ft and 80 kg about 176.37
        // lb, while the step target 8000 lands in the status field.
        assertEquals(1, record.getUnit());
        assertEquals(6.0, record.getHeight(), 0.01);
        assertEquals(176.37, record.getWeight(), 0.01);
        assertEquals(8000, record.getStatus());
        assertEquals(1, record.getGender());
    }

    @Test
    public void weightTrendIsTheUsersNewestSevenWithBmi() {
        // Days 1 to 9 weigh 81 to 89 kg under u1, and u2's 50 kg record on day 10 must stay out.
        facade.setHeight(200);
        for (int day = 1; day <= 9; day++) {
            facade.saveWeightRecord(at(3, day, 7, 0), 80 + day);
        }
        DeviceSettings2.setUid("u2");
        facade.saveWeightRecord(at(3, 10, 7, 0), 50);
        DeviceSettings2.setUid("u1");

        List<HealthSample> trend = facade.getRecentWeights();
        // The newest seven are days 3 to 9, oldest first. The last one's BMI is read from the
        // calories field: 89 / 2.0² = 22.25.
        assertEquals(7, trend.size());
        assertEquals(at(3, 3, 7, 0), trend.get(0).getDate());
        assertEquals(89f, trend.get(6).getWeight(), 0f);
        assertEquals(22.25f, trend.get(6).getCalories(), 0.01f);
    }
}
