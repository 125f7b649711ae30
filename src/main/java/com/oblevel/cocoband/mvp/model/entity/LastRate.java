package com.oblevel.cocoband.mvp.model.entity;

/**
 * The latest heart rate shown on the dashboard: the rate and when it was taken (seconds).
 */
public class LastRate {
    private final int rate;
    /**
     * Seconds, not milliseconds; multiply by 1000 before building a Date.
     */
    private final long time;

    public LastRate(int rate, long time) {
        this.rate = rate;
        this.time = time;
    }

    public int getRate() {
        return rate;
    }

    public long getTime() {
        return time;
    }
}
