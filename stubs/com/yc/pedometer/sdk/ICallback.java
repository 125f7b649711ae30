package com.yc.pedometer.sdk;

/**
 * Stand-in for the UTE band SDK (outside code, not available): the listener for every result
 * the SDK reports. The constants are the result flags this stand-in sends.
 */
public interface ICallback {

    int SYNC_STEP_OK = 2;
    int SYNC_SLEEP_OK = 5;
    /** The SDK set the band's clock after connecting. */
    int SYNC_TIME_OK = 6;
    int READ_VERSION_OK = 7;
    int SET_PROFILE_OK = 8;
    int READ_BATTERY_OK = 10;
    int SEND_NAME_OK = 12;
    int SEND_NUMBER_OK = 13;
    /** A write with no band linked. */
    int WRITE_FAILED = 18;
    int DISCONNECTED = 19;
    int CONNECTED = 20;
    /** The band's button, pressed in camera mode. */
    int SHUTTER = 21;
    int SYNC_RATE_OK = 23;
    int SEDENTARY_ON_OK = 25;
    int SEDENTARY_OFF_OK = 26;
    int UNIT_METRIC_OK = 27;
    int UNIT_INCH_OK = 28;
    /** Alarm 1; alarms 2 and 3 answer 30 and 31. */
    int ALARM_OK = 29;
    int CONTENT_PUSH_SUPPORTED = 38;
    int BLOOD_PRESSURE_DONE = 48;

    void OnResult(boolean isSuccess, int flag);

    void onControlDialCallback(boolean isSuccess, int flag, int progress);

    void onQueryDialModeCallback(boolean isSuccess, int flag, int mode, int dialId);

    void onSportsTimeCallback(boolean isSuccess, String flag, int type, int time);

    void onIbeaconWriteCallback(boolean isSuccess, int flag, int type, String uuid);

    void OnDataResult(boolean isSuccess, int flag, byte[] data);

    /**
     * @param status BluetoothGatt.GATT_SUCCESS once the band took a write
     */
    void onCharacteristicWriteCallback(int status);
}
