package com.yc.pedometer.sdk;

/**
 * Stand-in for the UTE band SDK (outside code, not available): told of each heart-rate
 * reading; status 1 means the reading is complete.
 */
public interface RateChangeListener {

    void onRateChange(int rate, int status);
}
