package com.oblevel.cocoband.mvp.model.entity;

/**
 * Heart rates of a day; the stored JSON is a list of HeartRatesBean, time relative to the day.
 */
public class HeartRateInfo {
    public static class HeartRatesBean {
        private int rate;
        private long time;

        public int getRate() {
            return rate;
        }

        public long getTime() {
            return time;
        }
    }
}
