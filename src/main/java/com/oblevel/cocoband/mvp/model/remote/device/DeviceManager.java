package com.oblevel.cocoband.mvp.model.remote.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;

import com.oblevel.App;
import com.oblevel.cocoband.mvp.model.settings.DeviceSettings2;

import java.util.UUID;

/**
 * 管理设备SDK, 选取设备型号的工具类
 */
public class DeviceManager {

    private static BaseDeviceController controller;

    /**
     * -1 means no device type has been stored; selectController treats it like type 4.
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

        // Double-checked locking without volatile; the controller is picked outside the lock on
        // every call.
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
        deviceType = DeviceSettings2.getDeviceType();
        // Types -1 and 4 use K9DeviceService, and all others use UteDeviceController; these match
        // the types 4 and 5 that DeviceScanner gives scan results.
        if (deviceType == -1 || deviceType == 4) {
            controller = K9DeviceService.getInstance();
            if (!App.factoryMode) {
                // In this branch the controller's startSync runs on every getInstance call unless
                // factory mode is on, and no stored address is required, unlike
                // DeviceManager.startSync.
                controller.startSync();
            }
        } else {
            controller = UteDeviceController.getInstance();
        }
    }

    /**
     * The same UUIDs as in DeviceScanner; they are not used in this class.
     */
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
        // Calling both getInstance methods creates both controllers before the scan starts.
        UteDeviceController.getInstance();
        K9DeviceService.getInstance();
        // Stopping first lets startScan begin a new scan, since it returns early while one is
        // running.
        DeviceScanner.getInstance().stopScan();
        DeviceScanner.getInstance().startScan(60 * 1000);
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
        controller.connect(mac);
    }

    /**
     * 蓝牙是否可用
     */
    public boolean isBluetoothEnabled() {
        BluetoothManager bluetoothManager = (BluetoothManager) App.getInstance().getSystemService(Context.BLUETOOTH_SERVICE);
        // getAdapter may return null on a device without Bluetooth; this method does not guard
        // against that, unlike isBluetoothLeSupported.
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        return bluetoothAdapter.isEnabled();
    }

    /**
     * 是否支持低功耗蓝牙
     */
    public boolean isBluetoothLeSupported() {
        // The feature check comes first so that devices without BLE return false before the
        // adapter is read.
        if (!App.getInstance().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return false;
        }
        BluetoothManager bluetoothManager = (BluetoothManager) App.getInstance().getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        return bluetoothAdapter != null;
    }

    /**
     * 断开连接
     */
    public void disconnect() {
        controller.disconnect();
    }

    /**
     * 扫描设备
     */
    public void scanDevices() {
        controller.scanDevices();
    }

    /**
     * 设置智能提醒
     *
     * @param enable 开关
     */
    public void setSmartRemind(boolean enable) {
        controller.setSmartRemind(enable);
    }

    public void flushData() {
        controller.flushData();
    }

    /**
     * 设置抬手亮屏
     *
     * @param enable 开关
     */
    public void setRaiseWake(boolean enable) {
        controller.setRaiseWake(enable);
    }

    /**
     * 设置手腕点击亮屏
     *
     * @param enable 开关
     */
    public void setWristWake(boolean enable) {
        controller.setWristWake(enable);
    }

    /**
     * @param enable 开关
     */
    public void setDisplayMode(boolean enable) {
        controller.setDisplayMode(enable);
    }

    /**
     * 设置屏幕开关
     *
     * @param enable 开关
     */
    public void setScreenSwitch(boolean enable) {
        controller.setScreenSwitch(enable);
    }

    /**
     * 设置闹钟
     *
     * @param enable 开关
     */
    public void setAlarmEnabled(boolean enable) {
        controller.setAlarmEnabled(enable);
    }

    /**
     * 设置心率监测
     *
     * @param enable 开关
     */
    public void setHeartRateMonitor(boolean enable) {
        controller.setHeartRateMonitor(enable);
    }

    /**
     * 设置时间格式
     *
     * @param isHour24 时间格式
     */
    public void setHourFormat(boolean isHour24) {
        controller.setHourFormat(isHour24);
    }
    /**
     * 设置动作
     *
     * @param action 动作
     */
    public void setAction(int action) {
        controller.setAction(action);
    }

    /**
     * 发送设备名称
     *
     * @param deviceName 设备名称
     */
    public void sendDeviceName(String deviceName) {
        controller.sendDeviceName(deviceName);
    }

    public void setTimeZone(int timeZone) {
        controller.setTimeZone(timeZone);
    }

    /**
     * 设置语言
     *
     * @param language 语言
     */
    public void setLanguage(int language) {
        controller.setLanguage(language);
    }

    /**
     * 设置超时时间
     */
    public void setScreenTimeout(int seconds) {
        controller.setScreenTimeout(seconds);
    }

    /**
     * 设置单位
     *
     * @param unitSystem 单位
     */
    public void setUnit(int unitSystem) {
        controller.setUnit(unitSystem);
    }

    /**
     * 设置目标
     *
     * @param step 步数
     */
    public void setGoal(int step) {
        controller.setGoal(step);
    }

    /**
     * 设置日期格式
     *
     * @param format 格式
     */
    public void setDateFormat(int format) {
        controller.setDateFormat(format);
    }

    /**
     * 设置天气码
     *
     * @param weatherCode 天气码
     */
    public void setWeatherCode(int weatherCode) {
        controller.setWeatherCode(weatherCode);
    }

    /**
     * 设置目标步数
     *
     * @param step 步数
     */
    public void setTargetSteps(int step) {
        controller.setTargetSteps(step);
    }

    /**
     * 设置睡眠时间
     *
     * @param time 时间
     */
    public void setSleepGoal(int time) {
        controller.setSleepGoal(time);
    }

    /**
     * 设置来电提醒
     *
     * @param enable 开关
     */
    public void setCallRemind(boolean enable) {
        controller.setCallRemind(enable);
    }

    /**
     * 同步历史记录
     */
    public void syncHistory() {
        controller.syncHistory();
    }

    /**
     * 同步用户配置
     */
    public void syncUserProfile() {
        controller.syncUserProfile();
    }

    public boolean hasPendingTask() {
        return controller.hasPendingTask();
    }

    public void sendAlarmClock(int enable, int alarmHour, int alarmMinute, byte isCircle, boolean alarmEnable){
        controller.sendAlarmClock(enable, alarmHour, alarmMinute, isCircle, alarmEnable);
    }

    public void setWearHand(int handStyle) {
        controller.setWearHand(handStyle);
    }

    public void setStepCounter(boolean enable) {
        controller.setStepCounter(enable);
    }

    /**
     * 重置设置
     */
    public void resetDeviceSettings() {
        DeviceSettings2.setAddress("");
        DeviceSettings2.setSyncTime(0);
        DeviceSettings2.setDeviceType(-1);
        DeviceSettings2.setRemind(false);
        DeviceSettings2.setLightOnScreen(false);
        DeviceSettings2.setScreenOrientation(false);
        DeviceSettings2.setScheduleMeasure(false);
        // The stored settings are cleared before the controller reset; the controller was chosen
        // earlier, so the device type of -1 set above takes effect only on the next getInstance.
        controller.resetSettings();
    }

    public void setBrightnessAuto(boolean enable) {
        controller.setBrightnessAuto(enable);
    }

    /**
     * 同步收到的接入电话
     *
     * @param name   姓名
     * @param number 电话号码
     */
    public void sendNotification(String name, int number) {
        controller.sendNotification(name, number);
    }

    /**
     * 同步应用消息
     */
    public void sendAppNotification(String title, int packageName) {
        controller.sendAppNotification(title, packageName);
    }


    /**
     * 通知提醒开关
     * @param switches 开关
     */
    public void setNotifyType(int switches) {
        controller.setNotifyType(switches);
    }

    public void clearCache() {
        controller.clearCache();
    }

    public void syncAlarmClocks(){
        controller.syncAlarmClocks();
    }

    public void syncLanguage(){
        controller.syncLanguage();
    }

    public void syncHistoryData(){
        controller.syncHistoryData();
    }

    public void syncUserSettings(){
        controller.syncUserSettings();
    }

    public void syncDeviceInfo(){
        controller.syncDeviceInfo();
    }

    public void syncSleep(){
        controller.syncSleep();
    }

    /**
     * 停止同步
     */
    public void stopSync(){
        controller.stopSync();
    }

    public void startSync(){
        // only when a device address is stored
        if (!DeviceSettings2.getAddress().isEmpty()) {
            controller.startSync();
        }
    }
    public void syncFirmware(){
        controller.syncFirmware();
    }

    public void syncSteps(){
        controller.syncSteps();
    }

    public int getSyncProgress() {
        return controller.getSyncProgress();
    }

    public boolean isSyncing() {
        return controller.isSyncing();
    }

    public boolean isConnected() {
        return controller.isConnected();
    }

    public boolean isScanning() {
        return controller.isScanning();
    }
    public void queueIncomingCall(String name, String number){
        controller.queueIncomingCall(name, number);
    };

    public boolean isAutoConnect() {
        return controller.isAutoConnect();
    }

    public boolean isBonded() {
        return controller.isBonded();
    }

    public boolean isFirmwareUpgrading() {
        return controller.isFirmwareUpgrading();
    }

    public boolean isBleReady() {
        return controller.isBleReady();
    }


    public boolean isHeartRateSupported() {
        return controller.isHeartRateSupported();
    }

    public boolean isWatchFaceSupported() {
        return controller.isWatchFaceSupported();
    }

    public boolean isStepSupported() {
        return controller.isStepSupported();
    }

    /**
     * These always return fixed values, whatever device is selected.
     */
    public boolean isLegacyDevice() {
        return false;
    }

    public boolean isNewDevice() {
        return true;
    }

    public boolean isNeedSync() {
        return controller.isNeedSync();
    }

    public void setProfile(boolean useMetricUnits, int optimalStride, int weight) {
        controller.setProfile(useMetricUnits, optimalStride, weight);
    }
}
