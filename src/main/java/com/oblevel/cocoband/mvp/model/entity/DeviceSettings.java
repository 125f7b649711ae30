/*
 * Holds the device screen's state as plain mutable fields in two groups: on/off switches for band
 * features, and flags that tell whether the band supports each feature. Every field has a setter,
 * and each switch and flag has a getter, but deviceType and deviceName can only be written here.
 * Nothing links a switch to its support flag, so a caller sets both and decides what to show.
 */
package com.oblevel.cocoband.mvp.model.entity;

/**
 * What the device screen shows: the band, its switches and which features it supports.
 */
public class DeviceSettings {
    /**
     * Write-only in this class: set by setDeviceType and never read back through a getter here.
     */
    private int deviceType;
    private String deviceName;
    /**
     * Stored as given; the class sets no unit or range for it.
     */
    private int screenOffTime;
    /**
     * From here to disturbStatus, each switch starts false and is read with a get-prefixed getter.
     */
    private boolean lostWarningStatus;
    private boolean liftWristScreenOnStatus;
    private boolean inCallRemindStatus;
    private boolean screenOrientationStatus;
    private boolean timeStyleStatus;
    private boolean deviceAlarmStatus;
    private boolean disturbStatus;
    /**
     * From here down, the support flags start false, so every feature reads as unsupported until
     * its setter runs; they are read with is-prefixed getters.
     */
    private boolean supportLostWarning;
    private boolean supportLiftWristScreenOn;
    private boolean supportInCallRemind;
    private boolean supportScreenOrientation;
    private boolean supportTimeStyle;
    private boolean supportDeviceAlarm;
    private boolean supportDisturb;
    /**
     * The one support flag with no switch field in this class.
     */
    private boolean supportHeartRateMonitor;

    /**
     * deviceType is an int code whose values are not defined in this class.
     */
    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * Returns the value as last set, or 0 before any set.
     */
    public int getScreenOffTime() {
        return screenOffTime;
    }

    public void setScreenOffTime(int screenOffTime) {
        this.screenOffTime = screenOffTime;
    }

    public boolean getLostWarningStatus() {
        return lostWarningStatus;
    }

    public void setLostWarningStatus(boolean lostWarningStatus) {
        this.lostWarningStatus = lostWarningStatus;
    }

    public boolean getLiftWristScreenOnStatus() {
        return liftWristScreenOnStatus;
    }

    public void setLiftWristScreenOnStatus(boolean liftWristScreenOnStatus) {
        this.liftWristScreenOnStatus = liftWristScreenOnStatus;
    }

    public boolean getInCallRemindStatus() {
        return inCallRemindStatus;
    }

    public void setInCallRemindStatus(boolean inCallRemindStatus) {
        this.inCallRemindStatus = inCallRemindStatus;
    }

    public boolean getScreenOrientationStatus() {
        return screenOrientationStatus;
    }

    public void setScreenOrientationStatus(boolean screenOrientationStatus) {
        this.screenOrientationStatus = screenOrientationStatus;
    }

    public boolean getTimeStyleStatus() {
        return timeStyleStatus;
    }

    public void setTimeStyleStatus(boolean timeStyleStatus) {
        this.timeStyleStatus = timeStyleStatus;
    }

    public boolean getDeviceAlarmStatus() {
        return deviceAlarmStatus;
    }

    public void setDeviceAlarmStatus(boolean deviceAlarmStatus) {
        this.deviceAlarmStatus = deviceAlarmStatus;
    }

    public boolean getDisturbStatus() {
        return disturbStatus;
    }

    /**
     * Setting disturbStatus here does not change a DNDSettings object; the two hold separate
     * fields.
     */
    public void setDisturbStatus(boolean disturbStatus) {
        this.disturbStatus = disturbStatus;
    }

    /**
     * isSupportLostWarning pairs with getLostWarningStatus, and the remaining support getters pair
     * with the switches in the same order, from lift wrist through disturb.
     */
    public boolean isSupportLostWarning() {
        return supportLostWarning;
    }

    public void setSupportLostWarning(boolean supportLostWarning) {
        this.supportLostWarning = supportLostWarning;
    }

    public boolean isSupportLiftWristScreenOn() {
        return supportLiftWristScreenOn;
    }

    public void setSupportLiftWristScreenOn(boolean supportLiftWristScreenOn) {
        this.supportLiftWristScreenOn = supportLiftWristScreenOn;
    }

    public boolean isSupportInCallRemind() {
        return supportInCallRemind;
    }

    public void setSupportInCallRemind(boolean supportInCallRemind) {
        this.supportInCallRemind = supportInCallRemind;
    }

    public boolean isSupportScreenOrientation() {
        return supportScreenOrientation;
    }

    public void setSupportScreenOrientation(boolean supportScreenOrientation) {
        this.supportScreenOrientation = supportScreenOrientation;
    }

    public boolean isSupportTimeStyle() {
        return supportTimeStyle;
    }

    public void setSupportTimeStyle(boolean supportTimeStyle) {
        this.supportTimeStyle = supportTimeStyle;
    }

    public boolean isSupportDeviceAlarm() {
        return supportDeviceAlarm;
    }

    public void setSupportDeviceAlarm(boolean supportDeviceAlarm) {
        this.supportDeviceAlarm = supportDeviceAlarm;
    }

    public boolean isSupportDisturb() {
        return supportDisturb;
    }

    public void setSupportDisturb(boolean supportDisturb) {
        this.supportDisturb = supportDisturb;
    }

    public boolean isSupportHeartRateMonitor() {
        return supportHeartRateMonitor;
    }

    public void setSupportHeartRateMonitor(boolean supportHeartRateMonitor) {
        this.supportHeartRateMonitor = supportHeartRateMonitor;
    }
}
