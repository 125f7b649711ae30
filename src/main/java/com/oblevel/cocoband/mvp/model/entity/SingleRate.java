package com.oblevel.cocoband.mvp.model.entity;

/**
 * One heart-rate reading: time (minute of the day) and rate.
 */
public class SingleRate {
    /**
     * Minute of the day, 0 to 1439, unlike HeartRatesBean, which counts seconds.
     */
    private long time;
    private int rate;

    public SingleRate(long time, int rate) {
        this.time = time;
        this.rate = rate;
    }

    public long getTime() {
        return time;
    }

    public int getRate() {
        return rate;
    }
}
