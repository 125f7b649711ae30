package com.oblevel.cocoband.mvp.model.remote.device;

/**
 * Contract for device-specific SDK controllers. DeviceManager holds one of these and forwards
 * every public call to it.
 */
public abstract class BaseDeviceController {

    /**
     * volatile because state may be read on a different thread from the one that writes it, such
     * as Bluetooth callbacks and the UI.
     */
    protected volatile int state;

    /**
     * Not volatile, unlike state; subclasses decide how it relates to isBonded.
     */
    protected boolean bonded;

    protected abstract void connect(String address);

    protected abstract void syncUserProfile();

    protected abstract void disconnect();

    protected abstract void setDisplayMode(boolean enabled);

    protected abstract void setTargetSteps(int targetSteps);

    protected abstract void scanDevices();

    protected abstract boolean hasPendingTask();

    protected abstract void setCallRemind(boolean enabled);

    protected abstract void setWearHand(int hand);

    protected abstract void setSmartRemind(boolean enabled);

    protected abstract void sendDeviceName(String name);

    /**
     * DeviceManager passes its enable argument into state and alarmEnable into enable, so the two
     * flags are separate.
     */
    protected abstract void sendAlarmClock(int state, int hour, int minute, byte repeat, boolean enable);

    protected abstract void setDateFormat(int format);

    protected abstract void setUnit(int unit);

    protected abstract void setAlarmEnabled(boolean enabled);

    protected abstract void setGoal(int goal);

    protected abstract void setScreenTimeout(int seconds);

    protected abstract void setScreenSwitch(boolean enabled);

    protected abstract void setWristWake(boolean enabled);

    protected abstract void syncDeviceInfo();

    protected abstract void syncHistory();

    protected abstract void setBrightnessAuto(boolean enabled);

    protected abstract void setHeartRateMonitor(boolean enabled);

    protected abstract void setTimeZone(int zone);

    protected abstract void flushData();

    protected abstract void setRaiseWake(boolean enabled);

    protected abstract void setHourFormat(boolean isHour24);

    protected abstract void syncHistoryData();

    /**
     * A few members are public rather than protected; DeviceManager can call either kind because
     * it is in the same package.
     */
    public abstract void setSleepGoal(int timeGoal);

    protected abstract void setWeatherCode(int code);

    protected abstract void setAction(int action);

    protected abstract void setLanguage(int language);

    protected abstract void syncSteps();

    protected abstract void clearCache();

    protected abstract void stopSync();

    protected abstract void setStepCounter(boolean add);

    protected abstract void startSync();

    protected abstract void resetSettings();

    protected abstract void syncLanguage();

    protected abstract void syncUserSettings();

    protected abstract void syncFirmware();

    protected abstract void syncAlarmClocks();

    protected abstract void syncSleep();

    public abstract void setNotifyType(int notifyType);

    protected abstract void sendAppNotification(String title, int packageName);

    /**
     * number is an int, while queueIncomingCall takes the number as a String.
     */
    protected abstract void sendNotification(String name, int number);

    public abstract void setProfile(boolean metricUnits, int stride, int weight);

    public abstract void queueIncomingCall(String name, String number);

    protected abstract boolean isAutoConnect();

    protected abstract boolean isBonded();

    protected abstract boolean isFirmwareUpgrading();

    protected abstract boolean isBleReady();

    protected abstract boolean isHeartRateSupported();

    protected abstract boolean isWatchFaceSupported();

    protected abstract boolean isStepSupported();

    protected abstract boolean isNeedSync();

    public abstract boolean isScanning();

    public abstract boolean isSyncing();

    public abstract boolean isConnected();

    /**
     * Units are defined by each subclass; DeviceManager returns the value as it is.
     */
    public abstract int getSyncProgress();

}
