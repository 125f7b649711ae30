package com.oblevel.interactivelayer.manager;

import com.oblevel.interactivelayer.bean.AlarmClockBean;
import com.oblevel.interactivelayer.bean.BloodPressurePacket;
import com.oblevel.interactivelayer.bean.FunctionsBean;
import com.oblevel.interactivelayer.bean.SleepPacket;
import com.oblevel.interactivelayer.bean.SportPacket;
import com.oblevel.protocollayer.applicationlayer.ApplicationLayerSportModePacket;

import java.util.ArrayList;

/**
 * What the band reports, delivered on the main thread. Every method does nothing here; a listener
 * overrides the ones it needs.
 */
public abstract class CommandCallback {

    /**
     * True once the link is open, before login starts. False only after every pending command has
     * had onDisconnected.
     */
    public void onConnectionStateChange(boolean connected) {
    }

    /**
     * @param state the login step, as in {@link ConnectCallback#connectStatus}
     */
    public void onLoginStateChange(int state) {
    }

    public void onLongSitSettingReceived(boolean on) {
    }

    public void onTurnOverWristSettingReceived(boolean on) {
    }

    public void onAlarmsDataReceived(ArrayList<AlarmClockBean> alarms) {
    }

    public void onSleepDataReceivedIndication(SleepPacket sleepPacket) {
    }

    /**
     * A live reading: the minute of the day it was taken and the heart rate.
     */
    public void onHrpDataReceivedIndication(int minute, int heartRate) {
    }

    /**
     * A stored reading: its time in milliseconds, its minute of the day and the heart rate.
     */
    public void onHistoryHrpDataReceivedIndication(long time, int minute, int heartRate) {
    }

    public void onHistoryDataSyncEnd() {
    }

    /**
     * Called once for each stored day of activity the band sends, not only when the sync ends.
     */
    public void onSportDataCmdHistorySyncEnd(SportPacket sportPacket) {
    }

    public void onSportDataReceivedIndication(SportPacket sportPacket) {
    }

    /**
     * The band ended a single heart-rate reading.
     */
    public void onDeviceCancelSingleHrpRead() {
    }

    public void onHrpContinueParamRsp(boolean enable, int interval) {
    }

    public void onTakePhotoRsp() {
    }

    public void onVersionRead(int version, int patchVersion) {
    }

    /**
     * Both arguments carry the same version, one as an int and one as text.
     */
    public void onNoNewVersion(int currentFWVersion, String currentDfuVersion) {
    }

    /**
     * fwVersion and dfuVersion are the same text. filePath is empty until downloadFirmware has
     * run.
     */
    public void onHasNewVersion(String fwVersion, String dfuVersion, String filePath) {
    }

    public void downloadProgress(int progress) {
    }

    public void getNewFirmwareError(Throwable throwable, int currentVersion) {
    }

    public void downloadComplete(String filePath) {
    }

    public void onNameRead(String name) {
    }

    /**
     * Called for every battery report, and getBatteryLevel already returns the new level.
     */
    public void onBatteryRead(int level) {
    }

    public void onBatteryChange(int level) {
    }

    public void onDisplaySwitchReturn(int mode) {
    }

    public void onBloodPressureDataReceived(ArrayList<BloodPressurePacket> readings) {
    }

    public void onBloodPressureMeasurementStopped() {
    }

    public void onFunctions(FunctionsBean functions) {
    }

    public void onError(int error) {
    }

    public void onTodaySumSportDataReceived(long steps, long distance, long calories) {
    }

    public void onSportModeDataReceived(ApplicationLayerSportModePacket packet) {
    }
}
