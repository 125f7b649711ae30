/*
 * A mutable reading with a setter for each field; all three start at 0 until set, and nothing
 * checks that highPressure stays above lowPressure.
 */
package com.oblevel.cocoband.mvp.model.entity;

/**
 * One blood-pressure reading; also the element of the stored per-day reading JSON.
 */
public class SingleBloodPressure {
    /**
     * The class sets no unit for time; it is stored as given.
     */
    private long time;
    private int highPressure;
    private int lowPressure;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getHighPressure() {
        return highPressure;
    }

    public void setHighPressure(int highPressure) {
        this.highPressure = highPressure;
    }

    public int getLowPressure() {
        return lowPressure;
    }

    public void setLowPressure(int lowPressure) {
        this.lowPressure = lowPressure;
    }
}
