package com.oblevel.cocoband.mvp.model.bean;

/**
 * One heart-rate reading in the day list: its day, its time (seconds) and the rate.
 */
public class RateOneDayBean {
    /**
     * The day's start. time is absolute, built in getRateOfDay as calendar plus the reading's
     * offset, both in seconds.
     */
    private long calendar;
    private long time;
    private int rate;

    public RateOneDayBean(long calendar, long time, int rate) {
        this.calendar = calendar;
        this.time = time;
        this.rate = rate;
    }

    public long getCalendar() {
        return calendar;
    }

    public long getTime() {
        return time;
    }

    public int getRate() {
        return rate;
    }
}
