package com.oblevel.cocoband.mvp.model.entity;

/**
 * The latest night's sleep shown on the dashboard: its day (seconds) and its minutes asleep, deep
 * and light.
 */
public class LastSleepData {
    private final long date;
    /**
     * Taken as given, not summed here as DaySleepInfo does, so it need not equal deep + light.
     */
    private final int totalSleep;
    private final int deepSleep;
    private final int lightSleep;

    public LastSleepData(long date, int totalSleep, int deepSleep, int lightSleep) {
        this.date = date;
        this.totalSleep = totalSleep;
        this.deepSleep = deepSleep;
        this.lightSleep = lightSleep;
    }

    public long getDate() {
        return date;
    }

    public int getTotalSleep() {
        return totalSleep;
    }

    public int getDeepSleep() {
        return deepSleep;
    }

    public int getLightSleep() {
        return lightSleep;
    }
}
