package com.oblevel.cocoband.mvp.model.entity;

/**
 * One night's sleep: totals in minutes, awake count, quality (0 poor, 1 too little, 2 good) and the
 * segments: for each, the sleep mode (1 deep, 2 light, 3 awake), its start (minute of the day)
 * and its length in minutes.
 */
public class DaySleepInfo {
    private int awakeCount;
    private int deepTime;
    private int lightTime;
    private long date;
    private int quality;
    private int sleepTotalTime;
    private int[] statusArray;
    private int[] timeOfStatus;
    private int[] durationTimeArray;

    public DaySleepInfo(long date, int deepTime, int lightTime, int awakeCount, int quality,
                        int[] statusArray, int[] timeOfStatus, int[] durationTimeArray) {
        this.date = date;
        this.deepTime = deepTime;
        this.lightTime = lightTime;
        // Deep plus light only; awake time is left out of the total. For example, 120 deep + 300
        // light gives 420.
        this.sleepTotalTime = deepTime + lightTime;
        this.awakeCount = awakeCount;
        this.quality = quality;
        // The three arrays are parallel: index i gives one segment's mode, start minute and
        // length, so they must have the same length. They are stored as given.
        this.statusArray = statusArray;
        this.timeOfStatus = timeOfStatus;
        this.durationTimeArray = durationTimeArray;
    }

    public int getAwakeCount() {
        return awakeCount;
    }

    public int getDeepTime() {
        return deepTime;
    }

    public int getLightTime() {
        return lightTime;
    }

    public long getDate() {
        return date;
    }

    public int getQuality() {
        return quality;
    }

    public int getSleepTotalTime() {
        return sleepTotalTime;
    }

    public int[] getStatusArray() {
        return statusArray;
    }

    public int[] getTimeOfStatus() {
        return timeOfStatus;
    }

    public int[] getDurationTimeArray() {
        return durationTimeArray;
    }
}
