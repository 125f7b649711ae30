package com.yc.pedometer.sdk;

import android.content.Context;

/**
 * Stand-in for the UTE band SDK (outside code, not available): holds the listeners told of new
 * steps, sleep, heart rate and blood pressure from the band.
 */
public class DataProcessing {

    private static DataProcessing instance;

    volatile StepChangeListener stepListener;
    volatile SleepChangeListener sleepListener;
    volatile RateChangeListener rateListener;
    volatile BloodPressureChangeListener bloodPressureListener;

    public static synchronized DataProcessing getInstance(Context context) {
        if (instance == null) {
            instance = new DataProcessing();
        }
        return instance;
    }

    public void setOnStepChangeListener(StepChangeListener listener) {
        stepListener = listener;
    }

    public void setOnSleepChangeListener(SleepChangeListener listener) {
        sleepListener = listener;
    }

    public void setOnRateListener(RateChangeListener listener) {
        rateListener = listener;
    }

    public void setOnBloodPressureListener(BloodPressureChangeListener listener) {
        bloodPressureListener = listener;
    }
}
