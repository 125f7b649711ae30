/*
 * Acts as the single entry point the app uses to reach a band, forwarding each call to the
 * controller that matches the saved device type. Every getInstance call first reads the stored
 * type and selects a controller, so a type change in DeviceSettings2 takes effect at the next
 * lookup. Each family names its commands in its own way, so most operations call both names in
 * turn. The base class's empty defaults turn the name the active family lacks into a no-op.
 * Scanning is handed to DeviceScanner, and several methods also write DeviceSettings2 directly.
 */
package com.oblevel.cocoband.mvp.model.remote.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.oblevel.App;
import com.oblevel.cocoband.mvp.model.settings.DeviceSettings2;

import java.util.UUID;

/**
 * 管理设备SDK, 选取设备型号的工具类
 */
public class DeviceManager {

    /**
     * Replaced on each getInstance before the instance is returned, so every instance method finds
     * a controller already chosen.
     */
    private static BaseDeviceController controller;

    /**
     * resetDeviceSettings stores -1 as the type, and selectController maps -1 to the K9
     * controller.
     */
    private static int deviceType = -1;

    private static DeviceManager instance;

    private DeviceManager() {
    }

    /**
     * 获取 DeviceManager 实例
     *
     * @return instance
     */
    public static DeviceManager getInstance() {
        // select device sdk
        selectController();

        // Double-checked creation: the outer test skips locking once the instance exists, and the
        // inner test stops two threads that both passed the outer one from each creating an
        // instance.
        if (instance == null) {
            synchronized (DeviceManager.class) {
                if (instance == null) {
                    instance = new DeviceManager();
                }
            }
        }

        return instance;
    }

    /**
     * 选择具体 SDK
     */
    private static void selectController() {
        // Example: a stored type of 4, the type DeviceScanner gives a band advertising its first
        // UUID, or -1 selects K9DeviceService; 5 or any other value selects UteDeviceController.
        deviceType = DeviceSettings2.getDeviceType();
        if (deviceType == -1 || deviceType == 4) {
            controller = K9DeviceService.getInstance();
        } else {
            controller = UteDeviceController.getInstance();
        }
    }

    private static final UUID uuidFf = UUID.fromString("000001ff-3c17-d293-8e48-14fe2e4da212");
    private static final UUID uuid5554 = UUID.fromString("00005554-0000-1000-8000-00805f9b34fb");
    private static final UUID uuid454d = UUID.fromString("0000454d-0000-1000-8000-00805f9b34fb");
    private static final UUID uuid524b = UUID.fromString("0000524b-0000-1000-8000-00805f9b34fb");
    private static final UUID uuid55ff = UUID.fromString("000055ff-0000-1000-8000-00805f9b34fb");
    private static final UUID uuidFee7 = UUID.fromString("0000fee7-0000-1000-8000-00805f9b34fb");

    /**
     * 搜索设备
     */

    public void startScan(int type, long timeout) {
        // Both controller singletons are obtained and the results dropped, so any setup their
        // getInstance does has happened before scanning, whichever family a found band belongs to.
        UteDeviceController.getInstance();
        K9DeviceService.getInstance();
        // DeviceScanner.startScan ignores a call while a scan is running, so stopping first ends
        // that scan and clears its pending timeout, letting the new timeout apply.
        DeviceScanner.getInstance().stopScan();
        DeviceScanner.getInstance().startScan(timeout);
    }

    /**
     * 停止搜索设备
     */
    public void stopScan() {
        DeviceScanner.getInstance().stopScan();
    }

    /**
     * 连接指定MAC地址的设备
     *
     * @param mac 设备MAC地址
     */
    public void connect(String mac) {
        // Goes to the controller chosen at the last getInstance, so the stored device type must
        // match the intended band before this call.
        controller.connect(mac);
    }

    /**
     * 蓝牙是否可用
     */
    public boolean isBluetoothEnabled() {
        BluetoothManager bluetoothManager = (BluetoothManager) App.getInstance().getSystemService(Context.BLUETOOTH_SERVICE);
        // getAdapter may return null on a device without Bluetooth; this method does not guard
        // against that.
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        return bluetoothAdapter.isEnabled();
    }

    /**
     * 解除绑定: disconnects, and forgets the band so that auto-connect does not reach it again.
     */
    public void disconnect() {
        // Both teardown names are called, disconnect from the UTE set and unbind from the K9 set;
        // clearing the stored address afterwards makes startSync skip syncing until a new band is
        // saved.
        controller.disconnect();
        controller.unbind();
        DeviceSettings2.setAddress("");
    }

    public int getConnectionState() {
        return controller.getConnectState();
    }

    public void setConnectionState(int state) {
        controller.setConnectState(state);
    }

    /**
     * 设置抬手亮屏
     *
     * @param enable 开关
     */
    public void setRaiseWake(boolean enable) {
        // As the base class contract describes, the family lacking one of these two names keeps
        // its empty default, so one call acts and the other does nothing; the paired setters below
        // follow the same pattern.
        controller.setLightOnScreen(enable);
        controller.setTurnOverWrist(enable);
    }

    /**
     * 设置时间格式
     *
     * @param isHour24 时间格式
     */
    public void setHourFormat(boolean isHour24) {
        controller.setTimeFormat(isHour24);
        controller.setTimeStyle(isHour24);
    }

    /**
     * 横竖屏
     */
    public void setScreenOrientation(boolean enable) {
        controller.setHvScreen(enable);
        controller.setDisplaySwitch(enable);
    }

    /**
     * 发送设备名称
     *
     * @param deviceName 设备名称
     */
    public void sendDeviceName(String deviceName) {
        controller.saveDeviceName(deviceName);
        controller.setDeviceName(deviceName);
    }

    /**
     * 设置超时时间
     */
    public void setScreenTimeout(int seconds) {
        controller.setScreenSleep(seconds);
        controller.setOffScreenTime(seconds);
    }

    /**
     * 设置单位
     *
     * @param unitSystem 单位
     */
    public void setUnit(int unitSystem) {
        // setUnit is abstract in the base class, so both families implement it under the same name
        // and one call is enough.
        controller.setUnit(unitSystem);
    }

    /**
     * 设置目标步数
     *
     * @param step 步数
     */
    public void setTargetSteps(int step) {
        controller.sendStepTarget(step);
        controller.setTargetStep(step);
    }

    /**
     * 设置睡眠时间
     *
     * @param time 时间
     */
    public void setSleepGoal(int time) {
        // setSleepGoal exists only under the K9 names; a UTE controller reaches the base class's
        // empty default unless it overrides it.
        controller.setSleepGoal(time);
    }

    /**
     * 设置来电提醒
     *
     * @param enable 开关
     */
    public void setCallRemind(boolean enable) {
        // The base implementation only stores the switch in DeviceSettings2 and sends nothing to
        // the band.
        controller.setCallRemind(enable);
    }

    /**
     * @param slot 闹钟 1 到 3
     */
    public void sendAlarmClock(int slot, int alarmHour, int alarmMinute, byte repeat, boolean alarmEnable){
        controller.setAlarm(slot, alarmHour, alarmMinute, repeat, alarmEnable);
    }

    /**
     * 重置设置
     */
    public void resetDeviceSettings() {
        // Settings are cleared before the controller calls, but controller is still the one chosen
        // when this instance was fetched, so deleteAllData and clearState reach the family that
        // was active even though type -1 selects K9 on the next lookup.
        DeviceSettings2.setAddress("");
        DeviceSettings2.setSyncTime(0);
        DeviceSettings2.setDeviceType(-1);
        DeviceSettings2.setRemind(false);
        DeviceSettings2.setLightOnScreen(false);
        DeviceSettings2.setScreenOrientation(false);
        DeviceSettings2.setScheduleMeasure(false);
        controller.deleteAllData();
        controller.clearState();
    }

    /**
     * 同步应用消息
     *
     * @param type 1 QQ, 2 WeChat, 3 other apps
     */
    public void sendNotificationContent(String content, int type) {
        controller.sendText(content, type);
        controller.sendOtherNotify(content, type);
    }

    /**
     * 应用消息提醒, without content
     */
    public void sendNotificationAlert(int type) {
        controller.sendQqWeChatType(type);
    }

    /**
     * 来电提醒
     */
    public void sendCallRemind(String number, String name) {
        // The two families take name and number in opposite order, so the arguments are swapped
        // for sendIncomingCall.
        controller.alertIncomingCall(number, name);
        controller.sendIncomingCall(name, number);
    }

    public void stopCallRemind() {
        // sendOffHook ends the alert on the UTE side and rejectCall on the K9 side.
        controller.sendOffHook();
        controller.rejectCall();
    }

    /**
     * 停止同步: with Bluetooth off the link is gone.
     */
    public void stopSync(){
        // Only the connection state is reset to 0; BandService calls this once the adapter is
        // already off, so no Bluetooth command is sent.
        controller.setConnectState(0);
    }

    /**
     * disconnect and resetDeviceSettings both store an empty address, and after either one this
     * method starts nothing.
     */
    public void startSync(){
        // only when a device address is stored
        if (!DeviceSettings2.getAddress().isEmpty()) {
            controller.startSync();
        }
    }

    public boolean isSyncing() {
        return controller.isSyncing();
    }

    /**
     * 查找手环: the band vibrates.
     */
    public void findBand() {
        controller.findBand();
        controller.enableImmediateAlert();
    }

    /**
     * 拍照模式: while on, the band's button takes a picture (event 66).
     */
    public void setCameraMode(boolean on) {
        if (on) {
            controller.openShakeMode();
            controller.startCameraControl();
        } else {
            controller.closeShakeMode();
            controller.stopCameraControl();
        }
    }

    /**
     * 固件版本 (event 67, and 87 for the patch)
     */
    public void readFirmwareVersion() {
        controller.reportFirmwareVersion();
        controller.readDfuVersion();
    }

    /**
     * 检查固件更新 (68 none newer, 70/71 newer)
     */
    public void checkFirmwareUpdate() {
        // readDfuVersion is the K9 counterpart here as in readFirmwareVersion, so both methods
        // issue the same K9 read.
        controller.checkFirmwareUpdate();
        controller.readDfuVersion();
    }

    public void startFirmwareUpdate() {
        controller.startFirmwareUpdate();
    }

    /**
     * 读取电量 (event 58)
     */
    public void readBattery() {
        controller.readBattery();
        controller.readBatteryLevel();
    }

    /**
     * 心率测量
     */
    public void startMeasure() {
        controller.startRateTest();
        controller.startHrpReading();
    }

    public void stopMeasure() {
        controller.stopRateTest();
        controller.stopHrpReading();
    }

    /**
     * 血压测量
     */
    public void startBloodPressureTest() {
        controller.startBloodPressureTest();
        controller.readBloodPressure();
    }

    public void stopBloodPressureTest() {
        controller.stopBloodPressureTest();
        controller.stopBloodPressureRead();
    }

    /**
     * 久坐提醒
     *
     * @param on 1 开, 0 关
     */
    public void setSedentaryRemind(int on) {
        controller.setSedentaryRemind(on);
    }

    public void setSedentaryTime(int minutes) {
        controller.setSedentaryTime(minutes);
    }

    /**
     * 勿扰模式
     */
    public void setDndMessage(boolean enable) {
        controller.setDndMessageRemind(enable);
    }

    public void setDndScreen(boolean enable) {
        controller.setDndScreenRemind(enable);
    }

    public void setDndVibration(boolean enable) {
        controller.setDndVibrationRemind(enable);
    }

    public void setDndScheduled(boolean enable) {
        controller.setDndScheduled(enable);
    }

    public void setDndStartTime(int time) {
        controller.setDndStartTime(time);
    }

    public void setDndEndTime(int time) {
        controller.setDndEndTime(time);
    }

    /**
     * setDoNotDisturb is a K9 name taking the switch and both times at once; on UTE it is the
     * empty default and the separate start and end setters above apply.
     */
    public void setDndSchedule(boolean enable, int startTime, int endTime) {
        controller.setDoNotDisturb(enable, startTime, endTime);
    }

    /**
     * 心率设置
     */
    public void setRealTimeRate(boolean enable) {
        controller.setDynamicRate(enable);
    }

    public void setHighRateRemind(boolean enable) {
        controller.setHighRateRemind(enable);
    }

    public void setHighRateValue(int value) {
        controller.setHighRateRemindValue(value);
    }

    public void setScheduleMeasure(boolean enable) {
        controller.setTimingTestRate(enable);
        controller.setContinuousHrp(enable);
    }

    public void setScheduleMeasureTime(int interval) {
        controller.setRateInterval(interval);
        controller.setContinuousHrpLevel(interval);
    }

    /**
     * 设备支持的功能
     */
    public boolean supportsInCallRemind() {
        // A fixed answer: offered for every band whichever controller is active, like the other
        // methods here that return true.
        return true;
    }

    /**
     * Only the UTE family watches the signal strength.
     */
    public boolean supportsLostWarning() {
        // Decided by the controller's class instead of a capability query, so any controller that
        // is not a UteDeviceController answers false.
        return controller instanceof UteDeviceController;
    }

    public boolean supportsDeviceAlarm() {
        return true;
    }

    public boolean supportsDisturb() {
        return controller.isDndEnabled();
    }

    public boolean supportsLiftWristScreenOn() {
        return true;
    }

    public boolean supportsScreenOrientation() {
        return controller.isOrientationEnabled();
    }

    public boolean supportsTimeStyle() {
        return true;
    }

    public boolean supportsHeartRateMonitor() {
        return controller.isHeartRateEnabled();
    }

    /**
     * Dashboard cards: 4 heart rate, 16 blood pressure, 32 sport modes.
     */
    public boolean supportsHeartRateCard() {
        // Asks the same capability as supportsHeartRateMonitor, which the base class reports as
        // true.
        return controller.isHeartRateEnabled();
    }

    public boolean supportsBloodPressureCard() {
        return controller.isBloodPressureSupported();
    }

    /**
     * The base class returns false here, so this card is shown only when a controller overrides
     * isSportModeEnabled.
     */
    public boolean supportsSportModeCard() {
        return controller.isSportModeEnabled();
    }
}
