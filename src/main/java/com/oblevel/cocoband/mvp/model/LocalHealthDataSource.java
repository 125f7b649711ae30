/*
 * Each reading goes through the DataManager singleton, looked up on every call, and is turned into
 * the entity types that HealthDataSource returns. Week and month queries share getSteps and
 * getSleeps. These helpers fill any date without a record with a zero row, so the list stays one
 * to one with the dates, while averages count only the recorded days. Distances follow the
 * profile's unit system. Device state (type, uid, address, sync time) goes through
 * DeviceSettings2, and goal updates write the profile before the server call.
 */
package com.oblevel.cocoband.mvp.model;

import com.oblevel.cocoband.mvp.model.bean.RateOneDayBean;
import com.oblevel.cocoband.mvp.model.bean.Step;
import com.oblevel.cocoband.mvp.model.entity.BloodPressureInfo;
import com.oblevel.cocoband.mvp.model.entity.DaySleepInfo;
import com.oblevel.cocoband.mvp.model.entity.DayStepInfo;
import com.oblevel.cocoband.mvp.model.entity.HeartRateInfo;
import com.oblevel.cocoband.mvp.model.entity.LastRate;
import com.oblevel.cocoband.mvp.model.entity.LastSleepData;
import com.oblevel.cocoband.mvp.model.entity.MultiDaySleepInfo;
import com.oblevel.cocoband.mvp.model.entity.MultiDayStepInfo;
import com.oblevel.cocoband.mvp.model.entity.SingleBloodPressure;
import com.oblevel.cocoband.mvp.model.entity.SingleRate;
import com.oblevel.cocoband.mvp.model.remote.server.ServerApi;
import com.oblevel.cocoband.mvp.model.settings.DeviceSettings2;
import com.oblevel.cocoband.mvp.model.weight.DataManager;
import com.oblevel.util.CommonUtil;
import com.oblevel.util.DateUtils;
import com.oblevel.watchassistant.DeviceProfile;
import com.oblevel.watchassistant.HeartRate;
import com.oblevel.watchassistant.HistoryData;
import com.oblevel.watchassistant.Sleep;
import com.oblevel.watchassistant.SleepNodeDetail;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Health data as the app's database holds it (DataManager): the source for the K9 band family,
 * whose controller writes every reading there, and for no band. Any time given picks the day,
 * week or month that holds it.
 */
public class LocalHealthDataSource extends HealthDataSource {
    /**
     * Created lazily by the synchronized getInstance and kept for the life of the process.
     */
    private static LocalHealthDataSource instance;

    /**
     * Package-visible so that RemoteHealthDataSource in this package can extend it; that subclass
     * keeps its own singleton.
     */
    LocalHealthDataSource() {
    }

    public static synchronized LocalHealthDataSource getInstance() {
        if (instance == null) {
            instance = new LocalHealthDataSource();
        }
        return instance;
    }

    private static DataManager data() {
        return DataManager.getInstance();
    }

    /**
     * 1 for the "British" unit system (miles), else 0 (km).
     */
    private int unit() {
        DeviceProfile profile = getUserInfo();
        // A missing profile, or any other unit system, counts as km.
        return profile != null && "British".equals(profile.getUnitSystem()) ? 1 : 0;
    }

    private static double distance(float km, int unit) {
        // Only unit 1 converts; otherwise the km value passes through unchanged.
        return unit == 1 ? CommonUtil.toImperial(km) : km;
    }

    @Override
    protected DayStepInfo getDayStepInfo(long timeInMillis) {
        int unit = unit();
        HistoryData day = data().getHistoryData(DateUtils.getStartOfDay(timeInMillis));
        if (day == null) {
            // With no record for the day, every value is zero, but the current unit is still set.
            return new DayStepInfo(0, 0, 0, unit, 0);
        }
        // Progress is steps over the goal as a float: 7500 steps with a goal of 10000 gives 0.75.
        return new DayStepInfo(day.getStep(), (float) day.getStep() / data().getStepGoal(),
                distance(day.getDistance(), unit), unit, day.getCalories());
    }

    @Override
    protected MultiDayStepInfo getWeekStepInfo(long weekFirstDay) {
        return getSteps(DateUtils.getWeekDates(weekFirstDay));
    }

    @Override
    protected MultiDayStepInfo getMonthStepInfo(long monthFirstDay) {
        return getSteps(DateUtils.getMonthDates(monthFirstDay));
    }

    /**
     * Totals over the dates; averages over the days that have a record.
     */
    private MultiDayStepInfo getSteps(List<Date> dates) {
        List<HistoryData> days = new ArrayList<>();
        long steps = 0;
        float km = 0;
        float calories = 0;
        int recorded = 0;
        int goalMet = 0;
        for (Date date : dates) {
            // Date.getTime is in milliseconds, and the key is in seconds: 86400000 ms gives 86400.
            long key = date.getTime() / 1000;
            HistoryData day = data().getHistoryData(key);
            if (day == null) {
                // The placeholder keeps days aligned with dates but adds nothing to the totals or
                // the counts.
                day = new HistoryData(null, key, 0, 0, 0, false);
            } else {
                recorded++;
                steps += day.getStep();
                km += day.getDistance();
                calories += day.getCalories();
                goalMet += day.isDeleted() ? 1 : 0;
            }
            days.add(day);
        }
        int unit = unit();
        // At least 1 to avoid dividing by zero, so with no records the totals and averages are 0.
        // Records of 9000, 6000 and 7001 steps give 22001 / 3 = 7333, because the long division
        // truncates.
        int count = Math.max(recorded, 1);
        // Distance is averaged in km first and then converted.
        return new MultiDayStepInfo(steps, goalMet, unit, (float) distance(km / count, unit), calories / count,
                steps / count, dates, days);
    }

    /**
     * The night that ends on the day, or null without one.
     */
    @Override
    protected DaySleepInfo getDaySleepInfo(long timeInMillis) {
        long day = DateUtils.getStartOfDay(timeInMillis);
        Sleep sleep = data().getSleep(day);
        if (sleep == null) {
            return null;
        }
        List<SleepNodeDetail> nodes = data().getSleepNodes(day);
        // Segment i runs from node i to node i + 1, so 4 nodes give 3 segments; zero or one node
        // gives empty arrays.
        int segments = Math.max(nodes.size() - 1, 0);
        int[] status = new int[segments];
        int[] start = new int[segments];
        int[] duration = new int[segments];
        for (int i = 0; i < segments; i++) {
            status[i] = nodes.get(i).getMode();
            start[i] = nodes.get(i).getMinutes();
            duration[i] = DataManager.minutesBetween(nodes.get(i), nodes.get(i + 1));
        }
        // too little sleep (1) below the goal, poor (0) when under a quarter of it is deep
        int quality = sleep.getTotalSleep() < data().getSleepGoal() ? 1
                : sleep.getDeepSleep() * 4 < sleep.getTotalSleep() ? 0 : 2;
        // With a goal of 480, a total of 420 gives quality 1. A total of 500 with 100 deep gives
        // 0, since 400 < 500, while 130 deep gives 520 >= 500 and so quality 2.
        return new DaySleepInfo(day, sleep.getDeepSleep(), sleep.getLightSleep(), sleep.getAwakeTime(), quality,
                status, start, duration);
    }

    @Override
    protected MultiDaySleepInfo getWeekSleepInfo(long weekFirstDay) {
        return getSleeps(DateUtils.getWeekDates(weekFirstDay));
    }

    @Override
    protected MultiDaySleepInfo getMonthSleepInfo(long monthFirstDay) {
        return getSleeps(DateUtils.getMonthDates(monthFirstDay));
    }

    /**
     * Averages over the nights that have a record; null when none has.
     */
    private MultiDaySleepInfo getSleeps(List<Date> dates) {
        List<Sleep> nights = new ArrayList<>();
        int total = 0;
        int deep = 0;
        int light = 0;
        int recorded = 0;
        int goalMet = 0;
        // The goal is read once, so every night is judged against the same value.
        int goal = data().getSleepGoal();
        for (Date date : dates) {
            long key = date.getTime() / 1000;
            Sleep night = data().getSleep(key);
            if (night == null) {
                // The zero placeholder keeps nights aligned with dates but is not counted.
                night = new Sleep(null, key, 0, 0, 0, 0);
            } else {
                recorded++;
                total += night.getTotalSleep();
                deep += night.getDeepSleep();
                light += night.getLightSleep();
                goalMet += night.getTotalSleep() >= goal ? 1 : 0;
            }
            nights.add(night);
        }
        if (recorded == 0) {
            // Null rather than zero averages when no night in the range is recorded.
            return null;
        }
        // Integer division truncates: a total of 1300 over 3 recorded nights gives 433.
        return new MultiDaySleepInfo(nights, total / recorded, deep / recorded, light / recorded, goalMet);
    }

    /**
     * The day's readings, time as the minute of the day.
     */
    @Override
    protected List<SingleRate> getHeartRates(long timeInMillis) {
        List<SingleRate> rates = new ArrayList<>();
        for (HeartRateInfo.HeartRatesBean rate : data().getHeartRates(DateUtils.getStartOfDay(timeInMillis))) {
            // Reading times are seconds into the day, so integer division by 60 gives the minute:
            // 3723 becomes 62.
            rates.add(new SingleRate(rate.getTime() / 60, rate.getRate()));
        }
        return rates;
    }

    @Override
    public List<RateOneDayBean> getRateOfDay(long timeInMillis) {
        long day = DateUtils.getStartOfDay(timeInMillis);
        List<RateOneDayBean> rates = new ArrayList<>();
        for (HeartRateInfo.HeartRatesBean rate : data().getHeartRates(day)) {
            // Each reading's offset is added to the day start, giving its time; the day start
            // itself is kept as the calendar.
            rates.add(new RateOneDayBean(day, day + rate.getTime(), rate.getRate()));
        }
        return rates;
    }

    @Override
    protected List<SingleBloodPressure> getBloodPressures(long timeInMillis) {
        List<SingleBloodPressure> pressures = new ArrayList<>();
        for (BloodPressureInfo.BloodPressuresBean reading : data().getBloodPressures(DateUtils.getStartOfDay(timeInMillis))) {
            SingleBloodPressure pressure = new SingleBloodPressure();
            pressure.setTime(reading.getTime());
            pressure.setHighPressure(reading.getHighPressure());
            pressure.setLowPressure(reading.getLowPressure());
            pressures.add(pressure);
        }
        return pressures;
    }

    @Override
    public LastRate getLastRate() {
        List<HeartRate> days = data().getAllHeartRateInfo();
        // Walks from the end of the list, skipping days whose reading list is empty; null if no
        // day has any reading.
        for (int i = days.size() - 1; i >= 0; i--) {
            List<HeartRateInfo.HeartRatesBean> rates = data().getHeartRates(days.get(i).getTimestamp());
            if (!rates.isEmpty()) {
                HeartRateInfo.HeartRatesBean last = rates.get(rates.size() - 1);
                // The time is the day's timestamp plus the offset of that day's last reading.
                return new LastRate(last.getRate(), days.get(i).getTimestamp() + last.getTime());
            }
        }
        return null;
    }

    @Override
    public LastSleepData getLastSleepData() {
        List<Sleep> nights = data().getAllSleepInfo();
        if (nights.isEmpty()) {
            return null;
        }
        // The list's last element is taken as the latest night; an empty list gives null above.
        Sleep last = nights.get(nights.size() - 1);
        return new LastSleepData(last.getStartTime(), last.getTotalSleep(), last.getDeepSleep(), last.getLightSleep());
    }

    /**
     * Today's totals as stored.
     */
    @Override
    protected Step getStep() {
        long today = DateUtils.getTodayTimestamp();
        HistoryData day = data().getHistoryData(today);
        // Unlike getDayStepInfo, the distance is not converted to the profile's unit, and the step
        // count is cast to int.
        Step step = new Step(today, day == null ? 0 : (int) day.getStep(), day == null ? 0 : day.getDistance());
        step.setCalories(day == null ? 0 : day.getCalories());
        return step;
    }

    /**
     * The menu's choice of band family.
     */
    @Override
    public void setDeviceType(int type) {
        DeviceSettings2.setDeviceType(type);
    }

    /**
     * Keeps the goals in the user's profile, and on the account server when signed in (127 / 128).
     */
    @Override
    public void updateTargets(int stepTarget, int sleepTarget, double weightTarget) {
        DeviceProfile profile = getUserInfo();
        if (profile == null) {
            // With no stored profile, a new one holding only the device uid is made, so the goals
            // can still be saved.
            profile = new DeviceProfile();
            profile.setUid(DeviceSettings2.getUid());
        }
        profile.setStepTarget(stepTarget);
        profile.setSleepTarget(sleepTarget);
        profile.setWeightTarget(weightTarget);
        // Saved locally before any server call, so the local goals do not depend on the upload.
        data().saveUserInfo(profile);
        if (profile.getToken() != null) {
            ServerApi.getInstance().updateTarget(stepTarget, sleepTarget, weightTarget);
        }
    }

    @Override
    public String getDeviceId() {
        return DeviceSettings2.getUid();
    }

    /**
     * Whether a band is bound (its address kept).
     */
    @Override
    public boolean isBandConnected() {
        // An empty stored address means no band is bound.
        return !DeviceSettings2.getAddress().isEmpty();
    }

    @Override
    public long getSyncTime() {
        return DeviceSettings2.getSyncTime();
    }

    @Override
    public DeviceProfile getUserInfo() {
        return data().getLocalAccount();
    }
}
