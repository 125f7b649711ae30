/*
 * Stores the app's band, account and daily-total settings as static accessors over PrefsHelper's
 * ...2 methods, with one fixed string key per value. Each getter passes a fallback literal, which
 * is what callers see for a key that no setter has written. The class holds no fields, so paired
 * getters and setters meet only through the shared key string, and changing the string in one of
 * them splits the value in two. setValue and getValue reach the same string store by any key, and
 * saveTodaySteps calls getUid to tag the totals it writes.
 */
package com.oblevel.cocoband.mvp.model.settings;

import com.oblevel.util.DateUtils;
import com.oblevel.util.PrefsHelper;

/**
 * Every member is static and goes straight to PrefsHelper, so no instance is needed and nothing is
 * cached between calls.
 */
public class DeviceSettings2 {

    public static void setAddress(String address) {
        PrefsHelper.putString2("address", address);
    }

    public static String getAddress() {
        // The fallback is "" rather than null, so before any address is saved, callers should test
        // for an empty string, not null.
        return PrefsHelper.getString2("address", "");
    }

    /**
     * 样式
     */
    public static int getAppearance() {
        return PrefsHelper.getInt2("appearance", 0);
    }

    public static void setAppearance(int appearance) {
        PrefsHelper.putInt2("appearance", appearance);
    }

    public static boolean is24TimeSystem() {
        return PrefsHelper.getBoolean2("is_24_time_system", false);
    }

    public static void set24TimeSystem(boolean value) {
        PrefsHelper.putBoolean2("is_24_time_system", value);
    }

    public static int getSedentaryRemind() {
        // sedentary_remind is stored as an int, not a boolean, and is kept apart from
        // sedentary_time; writing one does not change the other.
        return PrefsHelper.getInt2("sedentary_remind", 0);
    }

    public static void setSedentaryRemind(int sedentaryRemind) {
        PrefsHelper.putInt2("sedentary_remind", sedentaryRemind);
    }

    public static void setSedentaryTime(int time) {
        PrefsHelper.putInt2("sedentary_time", time);
    }

    //久坐提醒
    public static int getSedentaryTime() {
        // If setSedentaryTime has never been called, this returns 60, even when sedentary_remind
        // is still 0.
        return PrefsHelper.getInt2("sedentary_time", 60);
    }


    //是否支持消息推送的内容
    public static boolean isSupportPushContent() {
        // The key is spelled "is_suppoert_push_content" in both the getter and the setter; the two
        // must keep the identical string or they stop sharing a value.
        return PrefsHelper.getBoolean2("is_suppoert_push_content", false);
    }

    public static void setSupportPushContent(boolean supportPushContent) {
        PrefsHelper.putBoolean2("is_suppoert_push_content", supportPushContent);
    }

    public static void setCurrentDayHeartSync(boolean sync) {
        // This class has no getter for current_day_heart_sync, so the flag can only be read back
        // through PrefsHelper with the same key.
        PrefsHelper.putBoolean2("current_day_heart_sync", sync);
    }

    public static void setDeviceType(int type) {
        PrefsHelper.putInt2("device_type", type);
    }

    public static int getDeviceType() {
        // Yields -1 until setDeviceType stores a value, so that case can be told apart from a
        // stored type of 0.
        return PrefsHelper.getInt2("device_type", -1);
    }

    public static String getValue(String key) {
        // The fallback here is null, unlike the fixed string getters. The key space is shared with
        // the named accessors, so getValue("address") reads the same entry as getAddress.
        return PrefsHelper.getString2(key, null);
    }

    public static void setValue(String key, String value) {
        PrefsHelper.putString2(key, value);
    }

    // 设备设置
    public static boolean isLightOnScreen() {
        // Defaults to true, so the screen-light setting counts as on until it is written as false.
        return PrefsHelper.getBoolean2("light_on_screen", true);
    }

    public static void setLightOnScreen(boolean lightOnScreen) {
        PrefsHelper.putBoolean2("light_on_screen", lightOnScreen);
    }

    public static int getScreenSleep() {
        // Falls back to 5 when no screen_sleep value has been stored.
        return PrefsHelper.getInt2("screen_sleep", 5);
    }

    public static void setScreenSleep(int screenSleep) {
        PrefsHelper.putInt2("screen_sleep", screenSleep);
    }

    public static boolean isLostWarning() {
        return PrefsHelper.getBoolean2("lost_warning", false);
    }

    public static void setLostWarning(boolean lostWarning) {
        PrefsHelper.putBoolean2("lost_warning", lostWarning);
    }

    /**
     * The three alarms each use four parallel keys, first_/second_/third_ plus alarm_status,
     * alarm_hour, alarm_minute and alarm_peroid. Any new alarm slot needs all four keys added
     * together.
     */
    public static boolean isFirstAlarmStatus() {
        return PrefsHelper.getBoolean2("first_alarm_status", false);
    }

    public static void setFirstAlarmStatus(boolean firstAlarmStatus) {
        PrefsHelper.putBoolean2("first_alarm_status", firstAlarmStatus);
    }

    public static boolean isSecondAlarmStatus() {
        return PrefsHelper.getBoolean2("second_alarm_status", false);
    }

    public static void setSecondAlarmStatus(boolean secondAlarmStatus) {
        PrefsHelper.putBoolean2("second_alarm_status", secondAlarmStatus);
    }

    public static boolean isThirdAlarmStatus() {
        return PrefsHelper.getBoolean2("third_alarm_status", false);
    }

    public static void setThirdAlarmStatus(boolean thirdAlarmStatus) {
        PrefsHelper.putBoolean2("third_alarm_status", thirdAlarmStatus);
    }

    public static int getFirstAlarmHour() {
        // The default hours differ per alarm (7, 8 and 9, each with minute 0), so an unset first
        // alarm reads as 7:00 and an unset third as 9:00.
        return PrefsHelper.getInt2("first_alarm_hour", 7);
    }

    public static void setFirstAlarmHour(int firstAlarmHour) {
        PrefsHelper.putInt2("first_alarm_hour", firstAlarmHour);
    }

    public static int getFirstAlarmMinute() {
        return PrefsHelper.getInt2("first_alarm_minute", 0);
    }

    public static void setFirstAlarmMinute(int firstAlarmMinute) {
        PrefsHelper.putInt2("first_alarm_minute", firstAlarmMinute);
    }

    public static int getSecondAlarmHour() {
        return PrefsHelper.getInt2("second_alarm_hour", 8);
    }

    public static void setSecondAlarmHour(int secondAlarmHour) {
        PrefsHelper.putInt2("second_alarm_hour", secondAlarmHour);
    }

    public static int getSecondAlarmMinute() {
        return PrefsHelper.getInt2("second_alarm_minute", 0);
    }

    public static void setSecondAlarmMinute(int secondAlarmMinute) {
        PrefsHelper.putInt2("second_alarm_minute", secondAlarmMinute);
    }

    public static int getThirdAlarmHour() {
        return PrefsHelper.getInt2("third_alarm_hour", 9);
    }

    public static void setThirdAlarmHour(int thirdAlarmHour) {
        PrefsHelper.putInt2("third_alarm_hour", thirdAlarmHour);
    }

    public static int getThirdAlarmMinute() {
        return PrefsHelper.getInt2("third_alarm_minute", 0);
    }

    public static void setThirdAlarmMinute(int thirdAlarmMinute) {
        PrefsHelper.putInt2("third_alarm_minute", thirdAlarmMinute);
    }

    public static void setFirstAlarmPeriod(int firstAlarmPeriod) {
        // The key uses the spelling "peroid". The setter and getter of each alarm must match it
        // exactly, and so must the second and third alarm keys.
        PrefsHelper.putInt2("first_alarm_peroid", firstAlarmPeriod);
    }

    public static int getFirstAlarmPeriod() {
        // When nothing is stored, the result is 0x7f = 127 = binary 1111111, which has the low
        // seven bits set. The same default applies to all three alarm periods.
        return PrefsHelper.getInt2("first_alarm_peroid", 0x7f);
    }

    public static void setSecondAlarmPeriod(int secondAlarmPeriod) {
        PrefsHelper.putInt2("second_alarm_peroid", secondAlarmPeriod);
    }

    public static int getSecondAlarmPeriod() {
        return PrefsHelper.getInt2("second_alarm_peroid", 0x7f);
    }

    public static void setThirdAlarmPeriod(int thirdAlarmPeriod) {
        PrefsHelper.putInt2("third_alarm_peroid", thirdAlarmPeriod);
    }

    public static int getThirdAlarmPeriod() {
        return PrefsHelper.getInt2("third_alarm_peroid", 0x7f);
    }

    public static void setCallRemind(boolean callRemind) {
        PrefsHelper.putBoolean2("call_remind", callRemind);
    }

    public static boolean isCallRemind() {
        return PrefsHelper.getBoolean2("call_remind", false);
    }

    public static void setDeviceVersion(String version) {
        PrefsHelper.putString2("device_version", version);
    }

    public static String getDeviceVersion() {
        // Returns "" until setDeviceVersion stores a version string.
        return PrefsHelper.getString2("device_version", "");
    }

    public static boolean isRemind() {
        return PrefsHelper.getBoolean2("remind", false);
    }

    public static void setRemind(boolean remind) {
        PrefsHelper.putBoolean2("remind", remind);
    }


    public static void setNetworkConnect(boolean connect) {
        PrefsHelper.putBoolean2("network_connect", connect);
    }

    public static boolean isNetworkConnect() {
        // Defaults to true, so an unwritten network_connect reads as connected.
        return PrefsHelper.getBoolean2("network_connect", true);
    }

    public static boolean isScreenOrientation() {
        return PrefsHelper.getBoolean2("screen_orientation", false);
    }

    public static void setScreenOrientation(boolean on) {
        PrefsHelper.putBoolean2("screen_orientation", on);
    }

    public static void setSyncTime(long time) {
        PrefsHelper.putLong2("sync_time", time);
    }

    public static long getSyncTime() {
        // Stored as a long with fallback 0, so a never-synced state reads as 0.
        return PrefsHelper.getLong2("sync_time", 0);
    }


    /**
     * The today_* values and step_saved_day have no individual setters here; saveTodaySteps is the
     * only method in this class that writes them.
     */
    public static int getTodaySteps() {
        return PrefsHelper.getInt2("today_steps", 0);
    }

    public static float getTodayCalories() {
        return PrefsHelper.getFloat2("today_calories", 0);
    }

    public static float getTodayDistance() {
        return PrefsHelper.getFloat2("today_distance", 0);
    }

    public static long getStepSavedDay() {
        return PrefsHelper.getLong2("step_saved_day", 0);
    }

    /**
     * Writes five keys in sequence: the three totals, the day stamp and the user id.
     * getStepSavedDay and getStepUser can then tell which day and which account the stored totals
     * belong to.
     */
    public static void saveTodaySteps(int steps, float calories, float distance) {
        PrefsHelper.putInt2("today_steps", steps);
        PrefsHelper.putFloat2("today_calories", calories);
        PrefsHelper.putFloat2("today_distance", distance);
        // The day stamp comes from DateUtils.getTodayTimestamp at the time of saving, not from any
        // argument, so totals saved just after midnight are stamped with the new day.
        PrefsHelper.putLong2("step_saved_day", DateUtils.getTodayTimestamp());
        // getUid falls back to null, so a save made before setUid stores null under step_user.
        // getStepUser then reads "" only if PrefsHelper treats that as absent.
        PrefsHelper.putString2("step_user", getUid());
    }

    public static String getStepUser() {
        return PrefsHelper.getString2("step_user", "");
    }

    public static boolean isDndMessageRemind() {
        return PrefsHelper.getBoolean2("dnd_message_remind", false);
    }

    public static void setDndMessageRemind(boolean dndMessageRemind) {
        PrefsHelper.putBoolean2("dnd_message_remind", dndMessageRemind);
    }

    public static boolean isDndScreenRemind() {
        return PrefsHelper.getBoolean2("dnd_screen_remind", false);
    }

    public static void setDndScreenRemind(boolean screenRemind) {
        PrefsHelper.putBoolean2("dnd_screen_remind", screenRemind);
    }

    public static boolean isDndVibrationRemind() {
        return PrefsHelper.getBoolean2("dnd_vibration_remind", false);
    }

    public static void setDndVibrationRemind(boolean vibrationRemind) {
        PrefsHelper.putBoolean2("dnd_vibration_remind", vibrationRemind);
    }

    public static int getDndStartTime() {
        // Times are kept as minute counts: 22 * 60 = 1320 for a 22:00 default start.
        return PrefsHelper.getInt2("dnd_start_time", 22 * 60);
    }

    public static void setDndStartTime(int startTime) {
        PrefsHelper.putInt2("dnd_start_time", startTime);
    }

    public static int getDndEndTime() {
        // Default end is 8 * 60 = 480. Because the default start of 1320 is greater than 480,
        // readers of these two values cannot assume start < end.
        return PrefsHelper.getInt2("dnd_end_time", 8 * 60);
    }

    public static void setDndEndTime(int endTime) {
        PrefsHelper.putInt2("dnd_end_time", endTime);
    }

    public static boolean isDndScheduled() {
        return PrefsHelper.getBoolean2("dnd_scheduled", false);
    }

    public static void setDndScheduled(boolean scheduled) {
        PrefsHelper.putBoolean2("dnd_scheduled", scheduled);
    }


    public static boolean isRealTimeRate() {
        return PrefsHelper.getBoolean2("real_time_rate", false);
    }

    public static void setRealTimeRate(boolean isRealTimeRate) {
        PrefsHelper.putBoolean2("real_time_rate", isRealTimeRate);
    }

    public static boolean isHighRateRemind() {
        return PrefsHelper.getBoolean2("high_rate_remind", false);
    }

    public static void setHighRateRemind(boolean highRateRemind) {
        PrefsHelper.putBoolean2("high_rate_remind", highRateRemind);
    }

    public static int getHighRateRemindValue() {
        // Falls back to 160 when no threshold has been stored.
        return PrefsHelper.getInt2("high_rate_remind_value", 160);
    }

    public static void setHighRateRemindValue(int highRateRemindValue) {
        PrefsHelper.putInt2("high_rate_remind_value", highRateRemindValue);
    }


    public static boolean isScheduleMeasure() {
        return PrefsHelper.getBoolean2("schedule_measure", false);
    }

    public static void setScheduleMeasure(boolean scheduleMeasure) {
        PrefsHelper.putBoolean2("schedule_measure", scheduleMeasure);
    }

    public static int getScheduleMeasureTime() {
        // Falls back to 1 when schedule_measure_time has not been written.
        return PrefsHelper.getInt2("schedule_measure_time", 1);
    }

    public static void setScheduleMeasureTime(int scheduleMeasureTime) {
        PrefsHelper.putInt2("schedule_measure_time", scheduleMeasureTime);
    }

    public static void setNoRemindUpdate(String version) {
        PrefsHelper.putString2("no_remind_update", version);
    }

    public static String getNoRemindUpdate() {
        // The fallback is the literal string "version", not an empty string. A caller comparing
        // this against a real version string sees a mismatch until setNoRemindUpdate is called.
        return PrefsHelper.getString2("no_remind_update", "version");
    }

    public static boolean isPlaySound() {
        return PrefsHelper.getBoolean2("play_sound", true);
    }

    public static void setPlaySound(boolean playSound) {
        PrefsHelper.putBoolean2("play_sound", playSound);
    }


    public static void setFirstMeasureBlood(boolean firstMeasure) {
        PrefsHelper.putBoolean2("first_measure_blood", firstMeasure);
    }

    public static boolean isFirstMeasureBlood() {
        // Defaults to true, so the flag reads as a first measurement until
        // setFirstMeasureBlood(false) is stored.
        return PrefsHelper.getBoolean2("first_measure_blood", true);
    }


    public static void setSupportBloodPressure(boolean support) {
        PrefsHelper.putBoolean2("is_support_blood_pressure", support);
    }

    public static boolean isSupportBloodPressure() {
        return PrefsHelper.getBoolean2("is_support_blood_pressure", false);
    }


    public static void setSupportWechat(boolean support) {
        PrefsHelper.putBoolean2("is_support_wechat", support);
    }

    public static boolean isSupportWechat() {
        return PrefsHelper.getBoolean2("is_support_wechat", false);
    }

    /**
     * password and username have getters only in this class, both falling back to "".
     */
    public static String getPassword() {
        return PrefsHelper.getString2("password", "");
    }

    public static String getUsername() {
        return PrefsHelper.getString2("username", "");
    }

    public static void setUid(String id) {
        PrefsHelper.putString2("uid", id);
    }

    public static String getUid() {
        // Unlike most string getters here, this returns null when no uid is stored. Both
        // saveTodaySteps and callers filtering by user receive that null as is.
        return PrefsHelper.getString2("uid", null);
    }

    public static void setCurrentDeviceBleName(String name) {
        PrefsHelper.putString2("current_device_ble_name", name);
    }

    public static String getCurrentDeviceBleName() {
        // Falls back to null when no band name has been stored.
        return PrefsHelper.getString2("current_device_ble_name", null);
    }

    /**
     * time_style is a separate key from is_24_time_system.
     */
    public static void setTimeStyle(boolean isChecked) {
        PrefsHelper.putBoolean2("time_style", isChecked);
    }

    public static boolean getTimeStyle() {
        // Reads time_style with fallback false; setTimeMode writes a different key, time_mode.
        return PrefsHelper.getBoolean2("time_style", false);
    }

    /**
     * Whether the band reports the time-style feature.
     */
    public static void setTimeMode(boolean mode) {
        PrefsHelper.putBoolean2("time_mode", mode);
    }

    /**
     * Set once today's sleep has been read from the band; cleared when the day changes.
     */
    public static void setSleepSynced(boolean synced) {
        PrefsHelper.putBoolean2("sleep_synced", synced);
    }

    public static void setRunMode(boolean mode) {
        // Each sport-mode flag (run, climb, football, orientation, cycle, rope) has its own key
        // and falls back to false.
        PrefsHelper.putBoolean2("run_mode", mode);
    }

    public static boolean isRunMode() {
        return PrefsHelper.getBoolean2("run_mode", false);
    }

    public static void setClimbMode(boolean mode) {
        PrefsHelper.putBoolean2("climb_mode", mode);
    }

    public static boolean isClimbMode() {
        return PrefsHelper.getBoolean2("climb_mode", false);
    }

    public static void setFootballMode(boolean mode) {
        PrefsHelper.putBoolean2("football_mode", mode);
    }

    public static boolean isFootballMode() {
        return PrefsHelper.getBoolean2("football_mode", false);
    }

    public static void setOrientationMode(boolean mode) {
        PrefsHelper.putBoolean2("orientation_mode", mode);
    }

    public static boolean isOrientationMode() {
        return PrefsHelper.getBoolean2("orientation_mode", false);
    }

    /**
     * Several mode flags, this one included, have only setters in this class;
     * screen_light_time_mode, metric_mode, step_counter_mode, sleep_mode and time_mode are written
     * but never read here.
     */
    public static void setScreenLightTimeMode(boolean mode) {
        PrefsHelper.putBoolean2("screen_light_time_mode", mode);
    }

    public static void setDndMode(boolean mode) {
        PrefsHelper.putBoolean2("dnd_mode", mode);
    }

    public static boolean isDndMode() {
        // dnd_mode is a separate key from dnd_scheduled and the dnd_*_remind flags; setting one
        // leaves the others unchanged.
        return PrefsHelper.getBoolean2("dnd_mode", false);
    }

    public static void setCycleMode(boolean mode) {
        PrefsHelper.putBoolean2("cycle_mode", mode);
    }

    public static boolean isCycleMode() {
        return PrefsHelper.getBoolean2("cycle_mode", false);
    }

    public static void setMetricMode(boolean mode) {
        PrefsHelper.putBoolean2("metric_mode", mode);
    }

    public static void setRopeMode(boolean mode) {
        PrefsHelper.putBoolean2("rope_mode", mode);
    }

    public static boolean isRopeMode() {
        return PrefsHelper.getBoolean2("rope_mode", false);
    }

    public static void setNewNotifyMode(boolean mode) {
        PrefsHelper.putBoolean2("new_notify_mode", mode);
    }

    public static boolean isNewNotifyMode() {
        return PrefsHelper.getBoolean2("new_notify_mode", false);
    }

    public static void setHeartRateMode(boolean mode) {
        PrefsHelper.putBoolean2("heart_rate_mode", mode);
    }

    public static boolean isHeartRateMode() {
        return PrefsHelper.getBoolean2("heart_rate_mode", false);
    }

    public static void setStepCounterMode(boolean mode) {
        PrefsHelper.putBoolean2("step_counter_mode", mode);
    }

    public static void setSleepMode(boolean mode) {
        PrefsHelper.putBoolean2("sleep_mode", mode);
    }

    public static void setWechatLogIn(boolean wechat) {
        PrefsHelper.putBoolean2("wechat_log_in", wechat);
    }

    public static boolean isWechatLogIn() {
        // wechat_log_in and is_support_wechat are independent keys, each falling back to false.
        return PrefsHelper.getBoolean2("wechat_log_in", false);
    }


    public static boolean isAgreePolicy() {
        return PrefsHelper.getBoolean2("agree_policy", false);
    }

    /**
     * Only ever writes true. Nothing in this class sets agree_policy back to false, so
     * isAgreePolicy stays true once this has run.
     */
    public static void acceptPolicy() {
        PrefsHelper.putBoolean2("agree_policy", true);
    }
}
