package com.yc.pedometer.sdk;

/**
 * Stand-in for the UTE band SDK (outside code, not available): told of each
 * blood-pressure reading.
 */
public interface BloodPressureChangeListener {

    void onBloodPressureChange(int high, int low, int heartRate);
}
