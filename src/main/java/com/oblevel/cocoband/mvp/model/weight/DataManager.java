package com.oblevel.cocoband.mvp.model.weight;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.oblevel.cocoband.mvp.model.entity.BloodPressureInfo;
import com.oblevel.cocoband.mvp.model.entity.HeartRateInfo;
import com.oblevel.cocoband.mvp.model.entity.request.UpdateAccountInfo;
import com.oblevel.cocoband.mvp.model.settings.DeviceSettings2;
import com.oblevel.interactivelayer.bean.SportItemPacket;
import com.oblevel.util.CommonUtil;
import com.oblevel.util.DateUtils;
import com.oblevel.util.GoalConfig;
import com.oblevel.watchassistant.AccountDao;
import com.oblevel.watchassistant.BloodPressureDao;
import com.oblevel.watchassistant.ConfigEntry;
import com.oblevel.watchassistant.DaoSession;
import com.oblevel.watchassistant.DeviceProfile;
import com.oblevel.watchassistant.DeviceRecord;
import com.oblevel.watchassistant.HealthSample;
import com.oblevel.watchassistant.HeartRate;
import com.oblevel.watchassistant.HeartRateDao;
import com.oblevel.watchassistant.HistoryData;
import com.oblevel.watchassistant.HistoryDataDao;
import com.oblevel.watchassistant.PushApp;
import com.oblevel.watchassistant.PushAppDao;
import com.oblevel.watchassistant.Sleep;
import com.oblevel.watchassistant.SleepDao;
import com.oblevel.watchassistant.SleepNodeDetail;
import com.oblevel.watchassistant.SleepNodeDetailDao;
import com.oblevel.watchassistant.StepNodeDetail;
import com.oblevel.watchassistant.StepNodeDetailDao;
import com.yc.pedometer.sdk.UTESQLOperate;

import org.greenrobot.greendao.query.QueryBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * The app's store: the user's profile (one AccountDao row per uid, the uid kept in
 * DeviceSettings2), the daily step, sleep, heart-rate and blood-pressure records the bands sync
 * with their hour and sleep-state details, the weight samples (WeightStore) and the apps whose
 * notifications go to the band. Times are seconds; a day is keyed by its local midnight.
 */
public class DataManager {

    /** Sleep modes of a sleep node, each lasting until the next node. */
    public static final int SLEEP_DEEP = 1;
    public static final int SLEEP_LIGHT = 2;
    public static final int SLEEP_AWAKE = 3;

    /**
     * Used when there is no profile or its step target is unset.
     */
    private static final int DEFAULT_STEP_GOAL = 10000;
    /**
     * Minutes, so eight hours; used when no sleep target is stored.
     */
    private static final int DEFAULT_SLEEP_GOAL = 480;

    /**
     * Both are set once by init, which must run before any query.
     */
    static DaoSession daoSession;
    static Context context;
    private static DataManager instance;

    private final Gson gson = new Gson();

    /**
     * Hands over the database App.initDatabase opened, and the application context.
     */
    public static void init(Context appContext, DaoSession session) {
        // Only the application context is kept, so the static field never holds an activity.
        context = appContext.getApplicationContext();
        daoSession = session;
    }

    public static synchronized DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    // ---- profile ----

    /**
     * The signed-in user's profile, or null if it was never saved.
     */
    public DeviceProfile getLocalAccount() {
        return findUserInfo(DeviceSettings2.getUid());
    }

    public DeviceProfile findUserInfo(String uid) {
        QueryBuilder<DeviceProfile> query = daoSession.getAccountDao().queryBuilder();
        // A null uid is looked up with IS NULL, since SQL equality never matches null.
        query.where(uid == null ? AccountDao.Properties.uid.isNull() : AccountDao.Properties.uid.eq(uid));
        return query.limit(1).unique();
    }

    /**
     * Saves the profile as the row of its uid, replacing what that row held.
     */
    public void saveUserInfo(DeviceProfile profile) {
        // Taking the stored row's id makes insertOrReplace overwrite that row instead of adding a
        // second one for the same uid.
        DeviceProfile stored = findUserInfo(profile.getUid());
        if (stored != null) {
            profile.setId(stored.getId());
        }
        daoSession.getAccountDao().insertOrReplace(profile);
    }

    /**
     * The account screen's request carries no fields yet, so there is nothing to copy into the
     * local account.
     */
    public void updateAccount(UpdateAccountInfo info) {
    }

    private DeviceProfile editableProfile() {
        DeviceProfile profile = getLocalAccount();
        // Without a stored profile the setters start a fresh one under the current uid; once
        // saved, later calls get it back with its id and replace it.
        if (profile == null) {
            profile = new DeviceProfile();
            profile.setUid(DeviceSettings2.getUid());
        }
        return profile;
    }

    private void save(DeviceProfile profile) {
        // No id lookup here: profiles come from editableProfile, which carries the stored id when
        // there is one.
        daoSession.getAccountDao().insertOrReplace(profile);
    }

    public void setToken(String token) {
        DeviceProfile profile = editableProfile();
        profile.setToken(token);
        save(profile);
    }

    public void setNickname(String nickname) {
        DeviceProfile profile = editableProfile();
        profile.setNickname(nickname);
        save(profile);
    }

    /**
     * "Metric" or "British".
     */
    public void setUnitSystem(String unitSystem) {
        DeviceProfile profile = editableProfile();
        profile.setUnitSystem(unitSystem);
        save(profile);
    }

    public void setSignature(String signature) {
        DeviceProfile profile = editableProfile();
        profile.setSignature(signature);
        save(profile);
    }

    public void setRegion(String region) {
        DeviceProfile profile = editableProfile();
        profile.setRegion(region);
        save(profile);
    }

    /**
     * "yyyy-MM-dd".
     */
    public void setBirthday(String birthday) {
        DeviceProfile profile = editableProfile();
        profile.setBirthday(birthday);
        save(profile);
    }

    /**
     * Centimetres.
     */
    public void setHeight(int height) {
        DeviceProfile profile = editableProfile();
        profile.setHeight(height);
        save(profile);
    }

    /**
     * Kilograms.
     */
    public void setWeight(double weight) {
        DeviceProfile profile = editableProfile();
        profile.setWeight(weight);
        save(profile);
    }

    public void setStepTarget(int target) {
        DeviceProfile profile = editableProfile();
        profile.setStepTarget(target);
        save(profile);
    }

    public void saveCredentials(String account, String password) {
        DeviceProfile profile = editableProfile();
        profile.setTitle(account);
        profile.setSubtitle(password);
        save(profile);
    }

    public void saveBandInfo(String token, String deviceId) {
        DeviceProfile profile = editableProfile();
        profile.setToken(token);
        profile.setDeviceId(deviceId);
        save(profile);
    }

    public void setAvatar(String path, String md5) {
        DeviceProfile profile = editableProfile();
        profile.setAvatarPath(path);
        profile.setAvatarMd5(md5);
        save(profile);
    }

    public void setBackground(String path, String md5) {
        DeviceProfile profile = editableProfile();
        profile.setBackgroundPath(path);
        profile.setBackgroundMd5(md5);
        save(profile);
    }

    public int getStepGoal() {
        DeviceProfile profile = getLocalAccount();
        // 10000 steps when there is no profile or no target.
        return profile == null || profile.getStepTarget() == null ? DEFAULT_STEP_GOAL : profile.getStepTarget();
    }

    /**
     * Minutes.
     */
    public int getSleepGoal() {
        DeviceProfile profile = getLocalAccount();
        // 480 minutes when there is no profile or no target.
        return profile == null || profile.getSleepTarget() == null ? DEFAULT_SLEEP_GOAL : profile.getSleepTarget();
    }

    /**
     * The profile as the band, the leaderboard and the unit update read it: height and weight in
     * the user's unit system (feet and pounds for "British"); null without a profile.
     */
    public DeviceRecord getDeviceRecord() {
        DeviceProfile profile = getLocalAccount();
        if (profile == null) {
            return null;
        }
        // Any unit system but "British", null included, keeps centimetres and kilograms.
        boolean british = "British".equals(profile.getUnitSystem());
        // A missing height or weight becomes 0.
        double height = profile.getHeight() == null ? 0 : profile.getHeight();
        double weight = profile.getWeight() == null ? 0 : profile.getWeight();
        DeviceRecord record = new DeviceRecord();
        record.setName(profile.getTitle());
        record.setAddress(profile.getNickname());
        record.setCountry(profile.getAvatarPath());
        // Milliseconds, 0 when the birthday is missing or unparseable.
        record.setBirthday(parseBirthday(profile.getBirthday()));
        // Only "Male" maps to 0; any other value, null included, maps to 1.
        record.setGender("Male".equals(profile.getGender()) ? 0 : 1);
        record.setUnit(british ? 1 : 0);
        // Centimetres divided by the centimetres in one foot give feet.
        record.setHeight(british ? height / CommonUtil.feetToCentimeters(1) : height);
        record.setWeight(british ? CommonUtil.kilogramsToPounds(weight) : weight);
        record.setDistance(profile.getWeightTarget() == null ? 0 : profile.getWeightTarget());
        record.setRatio(GoalConfig.getDistanceGoal());
        record.setPrice(profile.getTotalDistance() == null ? 0 : profile.getTotalDistance());
        record.setProvince(profile.getProvince());
        record.setImageUrl(profile.getCity());
        record.setStatus(getStepGoal());
        return record;
    }

    private static long parseBirthday(String birthday) {
        if (birthday == null) {
            return 0;
        }
        try {
            // Locale.US parses the digits the same on every device; the date is read at the
            // device's local midnight and returned in milliseconds, unlike the seconds used
            // elsewhere.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(birthday).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public void setSyncTime(long time) {
        DeviceSettings2.setSyncTime(time);
    }

    // ---- steps ----

    public List<HistoryData> getAllStepInfo() {
        return daoSession.getHistoryDataDao().queryBuilder().orderAsc(HistoryDataDao.Properties.startTime).list();
    }

    public HistoryData getHistoryData(long day) {
        return daoSession.getHistoryDataDao().queryBuilder()
                .where(HistoryDataDao.Properties.startTime.eq(day)).limit(1).unique();
    }

    public StepNodeDetail getStepNode(long day, int hour) {
        return daoSession.getStepNodeDetailDao().queryBuilder()
                .where(StepNodeDetailDao.Properties.date.eq(day), StepNodeDetailDao.Properties.hour.eq(hour))
                .limit(1).unique();
    }

    /**
     * Adds a K9 quarter hour (offset 0-95, distance in metres) to its hour and to the day.
     */
    public void saveSportItem(SportItemPacket item, long day) {
        // Four quarter hours make an hour: offset 37 (09:15) falls in hour 9.
        StepNodeDetail node = stepNode(day, item.getOffset() / 4);
        // Adds to what is stored, so each item must be saved exactly once; the hour keeps metres.
        saveStepNode(node, node.getStep() + item.getStepCount(), node.getDistance() + item.getDistance(),
                node.getCalories() + item.getCalory());
        HistoryData history = historyData(day);
        // The day keeps kilometres: 250 m adds 0.25.
        saveDaySteps(history, history.getStep() + item.getStepCount(),
                history.getDistance() + item.getDistance() / 1000f, history.getCalories() + item.getCalory());
    }

    /**
     * Takes the UTE SDK's step rows {ms, steps, metres, calories}; its store keeps every row, so
     * each hour and day it covers gets the sum of its rows.
     */
    public void saveStepData() {
        // TreeMaps keep the writes in time order.
        Map<Long, long[]> hours = new TreeMap<>();
        Map<Long, long[]> days = new TreeMap<>();
        for (long[] row : UTESQLOperate.getInstance(context).query(UTESQLOperate.STEP)) {
            // Row times are milliseconds; days are keyed by their midnight in seconds.
            long day = DateUtils.getStartOfDay(row[0] / 1000);
            // One key per day and hour, day * 24 + hour with hour 0-23, so key / 24 gives the day
            // back and key % 24 the hour.
            sum(hours, day * 24 + hourOf(row[0]), row);
            sum(days, day, row);
        }
        for (Map.Entry<Long, long[]> hour : hours.entrySet()) {
            long[] total = hour.getValue();
            // Totals replace what the node held, since they already cover every row the SDK kept.
            saveStepNode(stepNode(hour.getKey() / 24, (int) (hour.getKey() % 24)), (int) total[0], total[1], (int) total[2]);
        }
        for (Map.Entry<Long, long[]> day : days.entrySet()) {
            long[] total = day.getValue();
            // Metres to kilometres: 8200 m is stored as 8.2.
            saveDaySteps(historyData(day.getKey()), total[0], total[1] / 1000f, total[2]);
        }
    }

    /**
     * Adds steps, metres and calories (row[1..3]) into total[0..2], creating the total on first
     * use.
     */
    private static void sum(Map<Long, long[]> totals, long key, long[] row) {
        long[] total = totals.get(key);
        if (total == null) {
            total = new long[3];
            totals.put(key, total);
        }
        for (int i = 0; i < 3; i++) {
            total[i] += row[i + 1];
        }
    }

    private static int hourOf(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    private StepNodeDetail stepNode(long day, int hour) {
        StepNodeDetail node = getStepNode(day, hour);
        // A new node has no id and zero totals, so saving inserts it.
        return node != null ? node : new StepNodeDetail(null, day, hour, 0, 0, 0);
    }

    private void saveStepNode(StepNodeDetail node, int steps, float metres, int calories) {
        node.setStep(steps);
        node.setDistance(metres);
        node.setCalories(calories);
        daoSession.getStepNodeDetailDao().insertOrReplace(node);
    }

    private HistoryData historyData(long day) {
        HistoryData history = getHistoryData(day);
        // A new day has no id and zero totals, so saving inserts it.
        return history != null ? history : new HistoryData(null, day, 0, 0, 0, false);
    }

    private void saveDaySteps(HistoryData history, long steps, float km, float calories) {
        history.setStep(steps);
        history.setDistance(km);
        history.setCalories(calories);
        // deleted holds whether the day reached the step goal as it stood at save time.
        history.setDeleted(steps >= getStepGoal());
        daoSession.getHistoryDataDao().insertOrReplace(history);
    }

    // ---- sleep ----

    public List<Sleep> getAllSleepInfo() {
        return daoSession.getSleepDao().queryBuilder().orderAsc(SleepDao.Properties.startTime).list();
    }

    public Sleep getSleep(long day) {
        return daoSession.getSleepDao().queryBuilder()
                .where(SleepDao.Properties.startTime.eq(day)).limit(1).unique();
    }

    /**
     * Keeps one node per day and minute.
     */
    public void saveSleepNode(SleepNodeDetail node) {
        // Reusing the stored id for the same day and minute makes a resync replace the node
        // instead of duplicating it.
        SleepNodeDetail stored = daoSession.getSleepNodeDetailDao().queryBuilder()
                .where(SleepNodeDetailDao.Properties.date.eq(node.getDate()),
                        SleepNodeDetailDao.Properties.minutes.eq(node.getMinutes()))
                .limit(1).unique();
        if (stored != null) {
            node.setId(stored.getId());
        }
        daoSession.getSleepNodeDetailDao().insertOrReplace(node);
    }

    /**
     * The nodes of the night that ends on the given day: from 18:00 the evening before to 10:00,
     * in order.
     */
    public List<SleepNodeDetail> getSleepNodes(long day) {
        // day is a midnight, so one second earlier lies in the previous day and yields that day's
        // midnight.
        long evening = DateUtils.getStartOfDay(day - 1);
        QueryBuilder<SleepNodeDetail> query = daoSession.getSleepNodeDetailDao().queryBuilder();
        // 18 * 60 = 1080 and 10 * 60 = 600 minutes after midnight; both ends are included.
        query.whereOr(query.and(SleepNodeDetailDao.Properties.date.eq(evening), SleepNodeDetailDao.Properties.minutes.ge(18 * 60)),
                query.and(SleepNodeDetailDao.Properties.date.eq(day), SleepNodeDetailDao.Properties.minutes.le(10 * 60)));
        // Ordered by day, then minute, so neighbours in the list are neighbours in time.
        return query.orderAsc(SleepNodeDetailDao.Properties.date, SleepNodeDetailDao.Properties.minutes).list();
    }

    /**
     * Minutes from one node to the next.
     */
    public static int minutesBetween(SleepNodeDetail from, SleepNodeDetail to) {
        // Dates are midnights in seconds, so their difference over 60 adds whole days of minutes:
        // from 23:00 (1380) to 01:30 the next day (90) gives 1440 + 90 - 1380 = 150.
        return (int) ((to.getDate() - from.getDate()) / 60) + to.getMinutes() - from.getMinutes();
    }

    /**
     * Sums the night that ends on the day into its Sleep row: deep and light minutes and the
     * awake spells between them.
     */
    public void refreshSleepSummary(long date) {
        long day = DateUtils.getStartOfDay(date);
        List<SleepNodeDetail> nodes = getSleepNodes(day);
        // Two nodes are needed to span any time; with fewer, the stored summary stays as it was.
        if (nodes.size() < 2) {
            return;
        }
        int deep = 0;
        int light = 0;
        int awake = 0;
        // Each node's mode lasts until the next node, so the last node adds nothing.
        for (int i = 0; i < nodes.size() - 1; i++) {
            int minutes = minutesBetween(nodes.get(i), nodes.get(i + 1));
            switch (nodes.get(i).getMode()) {
                case SLEEP_DEEP:
                    deep += minutes;
                    break;
                case SLEEP_LIGHT:
                    light += minutes;
                    break;
                case SLEEP_AWAKE:
                    // Awake counts spells, not minutes.
                    awake++;
                    break;
            }
        }
        Sleep sleep = getSleep(day);
        if (sleep == null) {
            sleep = new Sleep(null, day, 0, 0, 0, 0);
        }
        sleep.setDeepSleep(deep);
        sleep.setLightSleep(light);
        // Total sleep leaves the awake spells out.
        sleep.setTotalSleep(deep + light);
        sleep.setAwakeTime(awake);
        daoSession.getSleepDao().insertOrReplace(sleep);
    }

    /**
     * Takes the UTE SDK's sleep rows {ms, mode from then on} as nodes and sums the nights they
     * touch.
     */
    public void saveSleepData() {
        List<Long> days = new ArrayList<>();
        for (long[] row : UTESQLOperate.getInstance(context).query(UTESQLOperate.SLEEP)) {
            long seconds = row[0] / 1000;
            long day = DateUtils.getStartOfDay(seconds);
            // The cast applies before / 60: seconds after midnight, under 86400, become the minute
            // of the day.
            saveSleepNode(new SleepNodeDetail(null, day, (int) row[1], (int) (seconds - day) / 60, DeviceSettings2.getUid()));
            // Each day is summed once, however many rows it holds.
            if (!days.contains(day)) {
                days.add(day);
            }
        }
        for (long day : days) {
            refreshSleepSummary(day);
            // A node after 18:00 belongs to the next day's night; 36 hours after a midnight always
            // falls inside the next day, also across a daylight-saving change.
            refreshSleepSummary(DateUtils.getStartOfDay(day + 36 * 3600));
        }
    }

    // ---- heart rate ----

    public List<HeartRate> getAllHeartRateInfo() {
        return daoSession.getHeartRateDao().queryBuilder().orderAsc(HeartRateDao.Properties.timestamp).list();
    }

    private HeartRate heartRate(long day) {
        return daoSession.getHeartRateDao().queryBuilder()
                .where(HeartRateDao.Properties.timestamp.eq(day)).limit(1).unique();
    }

    /**
     * The readings of the day, time in seconds after its midnight, in order.
     */
    public List<HeartRateInfo.HeartRatesBean> getHeartRates(long day) {
        HeartRate row = heartRate(day);
        return parse(row == null ? null : row.getData(), new TypeToken<List<HeartRateInfo.HeartRatesBean>>() {
        });
    }

    /**
     * A reading at the minute of the day that holds date (seconds); a later reading at the same
     * minute replaces it.
     */
    public void saveHeartRate(long date, int minute, int rate) {
        long day = DateUtils.getStartOfDay(date);
        List<HeartRateInfo.HeartRatesBean> rates = getHeartRates(day);
        // Seconds after midnight: minute 605 (10:05) is stored as 36300.
        long time = minute * 60L;
        // Walking backwards keeps indices valid while removing; every reading at that minute goes.
        for (int i = rates.size() - 1; i >= 0; i--) {
            if (rates.get(i).getTime() == time) {
                rates.remove(i);
            }
        }
        rates.add(new HeartRateInfo.HeartRatesBean(rate, time));
        // Kept sorted so readers get the day in time order.
        Collections.sort(rates, new Comparator<HeartRateInfo.HeartRatesBean>() {
            @Override
            public int compare(HeartRateInfo.HeartRatesBean a, HeartRateInfo.HeartRatesBean b) {
                return Long.compare(a.getTime(), b.getTime());
            }
        });
        HeartRate row = heartRate(day);
        if (row == null) {
            row = new HeartRate(null, day, null);
        }
        row.setData(gson.toJson(rates));
        daoSession.getHeartRateDao().insertOrReplace(row);
    }

    /**
     * Takes the UTE SDK's heart-rate rows {ms, bpm}.
     */
    public void saveRateData() {
        for (long[] row : UTESQLOperate.getInstance(context).query(UTESQLOperate.RATE)) {
            long seconds = row[0] / 1000;
            // Minute of the day, from the seconds after its midnight.
            saveHeartRate(seconds, (int) (seconds - DateUtils.getStartOfDay(seconds)) / 60, (int) row[1]);
        }
    }

    // ---- blood pressure ----

    public List<ConfigEntry> getAllBloodPressureInfo() {
        return daoSession.getBloodPressureDao().queryBuilder().orderAsc(BloodPressureDao.Properties.date).list();
    }

    public ConfigEntry getConfigEntry(long day) {
        return daoSession.getBloodPressureDao().queryBuilder()
                .where(BloodPressureDao.Properties.date.eq(day)).limit(1).unique();
    }

    /**
     * The days from start to end, both included, that hold readings, in order.
     */
    public List<ConfigEntry> queryEntries(long start, long end) {
        return daoSession.getBloodPressureDao().queryBuilder()
                .where(BloodPressureDao.Properties.date.between(start, end))
                .orderAsc(BloodPressureDao.Properties.date).list();
    }

    public long getBloodPressureCount() {
        return daoSession.getBloodPressureDao().count();
    }

    /**
     * The newest day that holds readings, 0 if none.
     */
    public long getLatestTime() {
        List<ConfigEntry> newest = daoSession.getBloodPressureDao().queryBuilder()
                .orderDesc(BloodPressureDao.Properties.date).limit(1).list();
        return newest.isEmpty() ? 0 : newest.get(0).getDate();
    }

    /**
     * Whether the newest readings' day was over when the last sync or upload ran.
     */
    public boolean isBloodPressureSynced() {
        // The newest day plus 36 hours lands in the following day, whose midnight is when the
        // newest day ended.
        return DeviceSettings2.getSyncTime() >= DateUtils.getStartOfDay(getLatestTime() + 36 * 3600);
    }

    /**
     * The readings of the day, time in seconds since the epoch, in order.
     */
    public List<BloodPressureInfo.BloodPressuresBean> getBloodPressures(long day) {
        ConfigEntry entry = getConfigEntry(day);
        return parse(entry == null ? null : entry.getBloodPressureJson(),
                new TypeToken<List<BloodPressureInfo.BloodPressuresBean>>() {
                });
    }

    /**
     * A reading taken at second (of the day that holds date); a later reading at the same second
     * replaces it.
     */
    public void saveBloodPressure(long date, long second, int heartRate, int high, int low) {
        long day = DateUtils.getStartOfDay(date);
        List<BloodPressureInfo.BloodPressuresBean> readings = getBloodPressures(day);
        // Unlike heart rate, the stored time is seconds since the epoch: the day's midnight plus
        // second.
        long time = day + second;
        for (int i = readings.size() - 1; i >= 0; i--) {
            if (readings.get(i).getTime() == time) {
                readings.remove(i);
            }
        }
        readings.add(new BloodPressureInfo.BloodPressuresBean(heartRate, high, low, time));
        Collections.sort(readings, new Comparator<BloodPressureInfo.BloodPressuresBean>() {
            @Override
            public int compare(BloodPressureInfo.BloodPressuresBean a, BloodPressureInfo.BloodPressuresBean b) {
                return Long.compare(a.getTime(), b.getTime());
            }
        });
        ConfigEntry entry = getConfigEntry(day);
        if (entry == null) {
            entry = new ConfigEntry(null, day, null);
        }
        entry.setBloodPressureJson(gson.toJson(readings));
        daoSession.getBloodPressureDao().insertOrReplace(entry);
    }

    /**
     * Takes the UTE SDK's blood-pressure rows {ms, high, low, heart rate}.
     */
    public void saveBloodPressureData() {
        for (long[] row : UTESQLOperate.getInstance(context).query(UTESQLOperate.BLOOD_PRESSURE)) {
            long seconds = row[0] / 1000;
            long day = DateUtils.getStartOfDay(seconds);
            // Row {ms, high, low, heart rate} is passed on as heart rate, high, low.
            saveBloodPressure(day, seconds - day, (int) row[3], (int) row[1], (int) row[2]);
        }
    }

    private <T> List<T> parse(String json, TypeToken<List<T>> type) {
        // A missing row, or JSON that parses to null, gives a new empty list the save methods can
        // add to.
        List<T> list = json == null ? null : gson.<List<T>>fromJson(json, type.getType());
        return list == null ? new ArrayList<T>() : list;
    }

    // ---- weight ----

    /**
     * The user's seven newest weight samples, oldest first.
     */
    public List<HealthSample> getRecentWeights() {
        return WeightStore.loadRecent();
    }

    /**
     * All the user's weight samples, oldest first.
     */
    public List<HealthSample> getAllWeights() {
        return WeightStore.loadAll();
    }

    /**
     * Deletes the user's weight samples taken at that sample's time.
     */
    public void deleteWeight(HealthSample sample) {
        WeightStore.delete(sample);
    }

    /**
     * A weight (kg) taken at timestamp (seconds), with its BMI from the profile's height.
     */
    public void saveWeightRecord(long timestamp, double weight) {
        DeviceProfile profile = getLocalAccount();
        // Without a profile or a height, BMI is stored as 0.
        double metres = profile == null || profile.getHeight() == null ? 0 : profile.getHeight() / 100.0;
        // BMI is kilograms over metres squared: 70 kg at 175 cm gives 70 / 3.0625 ≈ 22.9.
        float bmi = metres == 0 ? 0 : (float) (weight / (metres * metres));
        WeightStore.save(new HealthSample(null, DeviceSettings2.getUid(), timestamp, (float) weight, bmi));
    }

    // ---- downloads: a kind of record is fetched from the account while none is stored ----

    /**
     * A day's step totals as the account keeps them.
     */
    public void saveDaySteps(long day, long steps, float km, float calories) {
        // Goes through the same save as synced days, so the goal flag is set the same way.
        saveDaySteps(historyData(day), steps, km, calories);
    }

    /**
     * A night's sleep summary (minutes, wake count) as the account keeps it.
     */
    public void saveDaySleep(long day, int total, int deep, int light, int wakeCount) {
        Sleep stored = getSleep(day);
        // Reusing the stored id keeps one row per day.
        daoSession.getSleepDao().insertOrReplace(new Sleep(stored == null ? null : stored.getId(), day, total, deep,
                light, wakeCount));
    }

    public boolean needStepDownload() {
        // Only an empty table calls for a download; a single stored day stops it.
        return daoSession.getHistoryDataDao().count() == 0;
    }

    public boolean needSleepDownload() {
        return daoSession.getSleepDao().count() == 0;
    }

    public boolean needHeartRateDownload() {
        return daoSession.getHeartRateDao().count() == 0;
    }

    public boolean needBloodPressureDownload() {
        return daoSession.getBloodPressureDao().count() == 0;
    }

    public boolean needWeightDownload() {
        return WeightStore.loadAll().isEmpty();
    }

    // ---- apps whose notifications go to the band ----

    private List<PushApp> pushApps(String packageName) {
        return daoSession.getPushAppDao().queryBuilder()
                .where(PushAppDao.Properties.packageName.eq(packageName)).list();
    }

    public boolean isAppRemindEnabled(String packageName) {
        // A package is enabled exactly when it has a row.
        return !pushApps(packageName).isEmpty();
    }

    public String getAppName(String packageName) {
        List<PushApp> apps = pushApps(packageName);
        // Null when the package is not enabled.
        return apps.isEmpty() ? null : apps.get(0).getAppName();
    }

    public void saveRemindRecord(String packageName, String appName) {
        // Inserts only when absent, keeping one row per package.
        if (!isAppRemindEnabled(packageName)) {
            daoSession.getPushAppDao().insert(new PushApp(null, packageName, appName));
        }
    }

    public void removeRemindRecord(String packageName) {
        // Removes every row of the package.
        daoSession.getPushAppDao().deleteInTx(pushApps(packageName));
    }
}
