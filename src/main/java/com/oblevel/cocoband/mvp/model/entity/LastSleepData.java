package com.oblevel.cocoband.mvp.model.entity;

/**
 * The latest night of sleep: its day (seconds) and total, deep and light sleep in minutes.
 */
public class LastSleepData {
    private long date;
    private int sleepTotalTime;
    private int deepTime;
    private int lightTime;

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getSleepTotalTime() {
        return sleepTotalTime;
    }

    public void setSleepTotalTime(int sleepTotalTime) {
        this.sleepTotalTime = sleepTotalTime;
    }

    public int getDeepTime() {
        return deepTime;
    }

    public void setDeepTime(int deepTime) {
        this.deepTime = deepTime;
    }

    public int getLightTime() {
        return lightTime;
    }

    public void setLightTime(int lightTime) {
        this.lightTime = lightTime;
    }
}
