package com.yc.pedometer.sdk;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the UTE band SDK (outside code, not available): the commands to the band. Each is
 * written to the linked {@link com.oblevel.bandsim.Band}, which keeps the settings under the keys
 * given here (booleans as 1/0), and answered with the result flag the SDK reports for it.
 */
public class WriteCommandToBLE {

    private static WriteCommandToBLE instance;

    private final BluetoothLeService service;
    private final UTESQLOperate store;

    private WriteCommandToBLE(Context context) {
        service = BLEServiceOperate.getInstance(context).getBleService();
        store = UTESQLOperate.getInstance(context);
    }

    public static synchronized WriteCommandToBLE getInstance(Context context) {
        if (instance == null) {
            instance = new WriteCommandToBLE(context);
        }
        return instance;
    }

    private static int flag(boolean on) {
        return on ? 1 : 0;
    }

    /** Broadcasts "read_ble_version_action" with the version under "get_ble_version". */
    public void sendToReadBLEVersion() {
        service.write(ICallback.READ_VERSION_OK, band -> service.broadcast(
                new Intent("read_ble_version_action").putExtra("get_ble_version", String.valueOf(band.firmware))));
    }

    /** Broadcasts "read_battery_action" with the level under "get_ble_battery". */
    public void sendToReadBLEBattery() {
        service.write(ICallback.READ_BATTERY_OK, band -> service.broadcast(
                new Intent("read_battery_action").putExtra("get_ble_battery", band.battery)));
    }

    /** Moves the band's step records into {@link UTESQLOperate#STEP}. */
    public void syncAllStepData() {
        service.write(ICallback.SYNC_STEP_OK, band -> {
            store.insert(UTESQLOperate.STEP, band.takeSteps());
            service.notifySteps();
        });
    }

    public void syncAllSleepData() {
        service.write(ICallback.SYNC_SLEEP_OK, band -> {
            store.insert(UTESQLOperate.SLEEP, band.takeSleep());
            service.notifySleep();
        });
    }

    public void syncAllRateData() {
        service.write(ICallback.SYNC_RATE_OK, band -> store.insert(UTESQLOperate.RATE, band.takeHeartRates()));
    }

    /** Refreshes the feature bits {@link com.yc.pedometer.utils.GetFunctionList} reads. */
    public void queryDeviceFearture() {
        service.write(0, band -> service.updateFunctions(band));
    }

    public void sendKeyReadIsHasContentPush() {
        service.write(ICallback.CONTENT_PUSH_SUPPORTED, band -> {
        });
    }

    /** Keys "profile" {male, age, height, weight, metric}, "goal", "screen", "wrist", "hr_remind" {on, max}. */
    public void sendStepLenAndWeightToBLE(int height, int weight, int screenSeconds, int goal, boolean raiseToWake,
                                          boolean heartRateAlarm, int heartRateMax, boolean male, int age, boolean metric) {
        service.write(ICallback.SET_PROFILE_OK, band -> {
            band.put("profile", new int[]{flag(male), age, height, weight, flag(metric)});
            band.put("goal", goal);
            band.put("screen", screenSeconds);
            band.put("wrist", flag(raiseToWake));
            band.put("hr_remind", new int[]{flag(heartRateAlarm), heartRateMax});
        });
    }

    /**
     * @param unit 1 metric, 2 imperial
     * @param hourFormat 1 for 24 hours, 2 for 12
     */
    public void sendUnitAndHourFormatToBLE(int unit, int hourFormat) {
        service.write(unit == 1 ? ICallback.UNIT_METRIC_OK : ICallback.UNIT_INCH_OK, band -> {
            band.put("unit", unit);
            band.put("hour_format", hourFormat);
        });
    }

    /** Key "sedentary" {on, minutes}. */
    public void sendSedentaryRemindCommand(int on, int minutes) {
        service.write(on == 1 ? ICallback.SEDENTARY_ON_OK : ICallback.SEDENTARY_OFF_OK,
                band -> band.put("sedentary", new int[]{on, minutes}));
    }

    /** Alarm 1 to 3 under "alarm0" to "alarm2": {hour, minute, repeat, on}. */
    public void sendToSetAlarmCommand(int alarm, byte repeat, int hour, int minute, boolean on, int ringType) {
        service.write(ICallback.ALARM_OK + alarm - 1,
                band -> band.put("alarm" + (alarm - 1), new int[]{hour, minute, repeat & 0xff, flag(on)}));
    }

    /** Key "dnd" {message, vibration, screen, scheduled, start hour, start minute, end hour, end minute}. */
    public void sendDisturbToBle(boolean message, boolean vibration, boolean screen, boolean scheduled,
                                 int startHour, int startMinute, int endHour, int endMinute) {
        service.write(0, band -> band.put("dnd", new int[]{flag(message), flag(vibration), flag(screen), flag(scheduled),
                startHour, startMinute, endHour, endMinute}));
    }

    /** Key "hr_schedule" {on, interval}. */
    public void sendKeySetTimingTestRate(boolean on, int interval) {
        service.write(0, band -> band.put("hr_schedule", new int[]{flag(on), interval}));
    }

    /** @param mode 2 dynamic, 1 static */
    public void sendKeyOpenDynamicOrStaticRate(int mode) {
        service.write(0, band -> band.put("hr_dynamic", mode));
    }

    public void sendToControlHVScreen(int mode) {
        service.write(0, band -> band.put("hv_screen", mode));
    }

    /** @param command 2 starts a reading, 3 stops it */
    public void sendRateTestCommand(int command) {
        service.write(0, band -> band.measureHeartRate(command == 2));
    }

    /** @param command 1 starts a measurement, 0 stops it */
    public void sendBloodPressureTestCommand(int command) {
        service.write(command == 1 ? 0 : ICallback.BLOOD_PRESSURE_DONE, band -> band.measureBloodPressure(command == 1));
    }

    public void sendIncallCommand(int mode) {
        service.write(0, band -> band.put("ring", mode));
    }

    public void sendNumberToBLE(String number, int type) {
        service.write(ICallback.SEND_NUMBER_OK, band -> band.put("call", number));
    }

    public void sendNameToBLE(String name) {
        service.write(ICallback.SEND_NAME_OK, band -> band.put("call_name", name));
    }

    public void sendOffHookCommand() {
        service.write(0, band -> band.put("ring", 0));
    }

    public void sendTextToBle(String text, int type) {
        service.write(0, band -> {
            band.put("message_type", type);
            band.put("message", text);
        });
    }

    public void sendQQWeChatTypeCommand(int type) {
        service.write(0, band -> band.put("message_type", type));
    }

    public void sendQQWeChatVibrationCommand(int mode) {
        service.write(0, band -> band.put("vibration", mode));
    }

    public void sendStopVibrationCommand() {
        service.write(0, band -> band.put("vibration", 0));
    }

    public void findBand(int times) {
        service.write(0, band -> band.put("alert", times));
    }

    public void openShakeMode() {
        service.write(0, band -> band.put("shake", 1));
    }

    public void closeShakeMode() {
        service.write(0, band -> band.put("shake", 0));
    }

    public void deleteDevicesAllData() {
        service.write(0, band -> band.clearData());
    }
}
