package com.oblevel.cocoband.mvp.model.entity;

/**
 * One heart-rate reading: time and rate.
 */
public class SingleRate {
    private long time;
    private int rate;

    public long getTime() {
        return time;
    }

    public int getRate() {
        return rate;
    }
}
