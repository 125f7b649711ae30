/*
 * A mostly write-only holder: each of the nine fields has a setter, but only the three segment
 * arrays have getters. Those getters return the stored arrays themselves, so a change made through
 * them reaches this bean.
 */
package com.oblevel.cocoband.mvp.model.bean;

/**
 * One night for the sleep bar chart: totals in minutes, quality, and the sleep segments (status,
 * start, duration).
 */
public class SleepDayDateBean {
    private int awakeCount;
    private long date;
    private int deepTime;
    private int lightTime;
    /**
     * The setter stores the caller's array without copying it, so the caller's later changes show
     * here.
     */
    private int[] sleepStatusArray;
    private int sleepTime;
    private int[] timePointArray;
    private int sleepQuality;
    private int[] durationTimeArray;

    public void setAwakeCount(int awakeCount) {
        this.awakeCount = awakeCount;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setDeepTime(int deepTime) {
        this.deepTime = deepTime;
    }

    public void setLightTime(int lightTime) {
        this.lightTime = lightTime;
    }

    public void setSleepStatusArray(int[] sleepStatusArray) {
        this.sleepStatusArray = sleepStatusArray;
    }

    public void setSleepTime(int sleepTime) {
        this.sleepTime = sleepTime;
    }

    public void setTimePointArray(int[] timePointArray) {
        this.timePointArray = timePointArray;
    }

    public void setSleepQuality(int sleepQuality) {
        this.sleepQuality = sleepQuality;
    }

    public void setDurationTimeArray(int[] durationTimeArray) {
        this.durationTimeArray = durationTimeArray;
    }

    public int[] getSleepStatusArray() {
        return sleepStatusArray;
    }

    public int[] getTimePointArray() {
        return timePointArray;
    }

    public int[] getDurationTimeArray() {
        return durationTimeArray;
    }
}
