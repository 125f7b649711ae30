package com.oblevel.cocoband.mvp.model.remote.device;

import com.oblevel.cocoband.mvp.model.settings.DeviceSettings2;

/**
 * Contract for device-specific SDK controllers. DeviceManager holds one of these and forwards
 * every public call to it. Each family names its commands in its own way: where the two differ,
 * DeviceManager calls both names and the family that lacks one keeps the empty default here.
 */
public abstract class BaseDeviceController {

    /**
     * 0 disconnected, 1 connecting, 2 connected. volatile because state may be read on a different
     * thread from the one that writes it, such as Bluetooth callbacks and the UI.
     */
    protected volatile int connectState;

    /**
     * A firmware update is running (UTE).
     */
    protected boolean updating;

    /**
     * A firmware update is running (K9).
     */
    protected boolean firmwareUpdating;

    // Both families.

    protected abstract void connect(String address);

    protected abstract void startSync();

    protected abstract void stopAutoConnect();

    public abstract boolean isSyncing();

    public abstract int getConnectState();

    public abstract void setConnectState(int state);

    protected abstract void setSedentaryRemind(int on);

    protected abstract void setSedentaryTime(int minutes);

    protected abstract void setUnit(int unit);

    protected abstract void setAlarm(int clockIndex, int hour, int minute, byte repeat, boolean enable);

    protected abstract void setDndStartTime(int minutes);

    protected abstract void setDndEndTime(int minutes);

    protected abstract void startFirmwareUpdate();

    public boolean isConnected() {
        return connectState == 2;
    }

    /**
     * The band has no command for the call-remind switch, so only the setting is kept.
     */
    protected void setCallRemind(boolean remind) {
        DeviceSettings2.setCallRemind(remind);
    }

    // Capabilities a band reports; a family that does not report one has it, except sport modes.

    protected boolean isHeartRateEnabled() {
        return true;
    }

    public boolean isBloodPressureSupported() {
        return true;
    }

    protected boolean isDndEnabled() {
        return true;
    }

    protected boolean isOrientationEnabled() {
        return true;
    }

    protected boolean isSportModeEnabled() {
        return false;
    }

    // UTE family.

    protected void disconnect() {
    }

    /** Starts the auto-connect loop. */
    protected void startScan() {
    }

    protected void findBand() {
    }

    protected void deleteAllData() {
    }

    protected void startRateTest() {
    }

    protected void stopRateTest() {
    }

    protected void startBloodPressureTest() {
    }

    protected void stopBloodPressureTest() {
    }

    protected void readBattery() {
    }

    protected void openShakeMode() {
    }

    protected void closeShakeMode() {
    }

    protected void setDynamicRate(boolean enabled) {
    }

    protected void setScreenSleep(int seconds) {
    }

    protected void setLightOnScreen(boolean on) {
    }

    protected void setTimeFormat(boolean is24TimeSystem) {
    }

    protected void setHvScreen(boolean on) {
    }

    protected void setDndMessageRemind(boolean on) {
    }

    protected void setDndScreenRemind(boolean on) {
    }

    protected void setDndVibrationRemind(boolean on) {
    }

    protected void setDndScheduled(boolean on) {
    }

    protected void setHighRateRemind(boolean on) {
    }

    protected void setHighRateRemindValue(int value) {
    }

    protected void setTimingTestRate(boolean on) {
    }

    protected void setRateInterval(int interval) {
    }

    protected void sendText(String text, int type) {
    }

    protected void sendNumber(String numberOrName, int type) {
    }

    protected void sendQqWeChatType(int type) {
    }

    protected void sendOffHook() {
    }

    protected void alertIncomingCall(String number, String name) {
    }

    protected void saveDeviceName(String name) {
    }

    /** Sets the step target. */
    protected void sendStepTarget(int steps) {
    }

    protected void reportFirmwareVersion() {
    }

    protected void checkFirmwareUpdate() {
    }

    protected boolean isUpdating() {
        return false;
    }

    protected boolean isNewFirmwareMode() {
        return false;
    }

    protected boolean isNotModelM52A() {
        return false;
    }

    protected boolean hasFeature8() {
        return false;
    }

    protected boolean hasFeature32() {
        return false;
    }

    protected boolean hasFeature64() {
        return false;
    }

    protected boolean hasFeature131072() {
        return false;
    }

    protected boolean hasFeature1048576() {
        return false;
    }

    protected boolean hasFeature524288And128() {
        return false;
    }

    protected void onUnsupportedCommand(boolean isSupport, int flag, int value) {
    }

    protected void onUnsupportedFeature(int branchNumber) {
    }

    protected boolean canSyncWhenConnected() {
        return false;
    }

    protected boolean isLegacyDevice() {
        return false;
    }

    // K9 family.

    protected void unbind() {
    }

    /** Soft reset of the link state before a new connection. */
    protected void clearState() {
    }

    protected void startAutoConnect() {
    }

    protected void enableImmediateAlert() {
    }

    protected void startCameraControl() {
    }

    protected void stopCameraControl() {
    }

    protected void setTurnOverWrist(boolean on) {
    }

    protected void setContinuousHrp(boolean on) {
    }

    protected void setContinuousHrpLevel(int level) {
    }

    protected void startHrpReading() {
    }

    protected void stopHrpReading() {
    }

    protected void readBloodPressure() {
    }

    protected void stopBloodPressureRead() {
    }

    protected void readBatteryLevel() {
    }

    protected void setTimeStyle(boolean on) {
    }

    protected void setOffScreenTime(int seconds) {
    }

    protected void setNotifyMode(boolean on) {
    }

    protected void setDeviceName(String name) {
    }

    protected void setTargetStep(int steps) {
    }

    protected void setSleepGoal(int minutes) {
    }

    protected void setDoNotDisturb(boolean on, int startTime, int endTime) {
    }

    protected void rejectCall() {
    }

    protected void sendIncomingCall(String name, String number) {
    }

    protected void sendNotifyNumber(String numberOrName, int on) {
    }

    protected void sendOtherNotify(String content, int type) {
    }

    protected void readDfuVersion() {
    }

    protected boolean isSyncingInProgress() {
        return false;
    }

    protected boolean isWechatSupported() {
        return false;
    }

    protected boolean supportsHeartRate() {
        return false;
    }

    protected boolean supportsStepCounter() {
        return false;
    }

    protected boolean supportsSleep() {
        return false;
    }

    protected boolean supportsSport() {
        return false;
    }

    /** Setting slots the K9 band does not offer. */
    protected void setFeatureB(boolean on) {
    }

    protected void setFeatureC(boolean on) {
    }

    protected void setFeatureD(boolean on) {
    }

    protected void setFeatureE(boolean on) {
    }

    protected void setFeatureG(boolean on) {
    }

    protected void setFeatureH(boolean on) {
    }

    protected void setFeatureI(int level) {
    }

    protected void setFeatureK() {
    }

    protected void setFeatureL(int value) {
    }

    /** The orientation (display) switch. */
    protected void setDisplaySwitch(boolean on) {
    }
}
