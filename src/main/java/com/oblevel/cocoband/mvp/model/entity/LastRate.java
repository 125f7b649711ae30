package com.oblevel.cocoband.mvp.model.entity;

/**
 * The latest heart rate: the rate and when it was measured (seconds).
 */
public class LastRate {
    private int rate;
    private long time;

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
