package com.yc.pedometer.sdk;

/**
 * Stand-in for the UTE band SDK (outside code, not available): told when new sleep records were stored.
 */
public interface SleepChangeListener {

    void onSleepChange();
}
