package com.oblevel.cocoband.mvp.model.entity;

/**
 * Heart rates of a day; the stored JSON is a list of HeartRatesBean, time in seconds after the
 * day's start.
 */
public class HeartRateInfo {
    public static class HeartRatesBean {
        private int rate;
        /**
         * Seconds after the day's start, not an epoch time: 8:30 is 8.5 * 3600 = 30600.
         */
        private long time;

        public HeartRatesBean() {
        }

        public HeartRatesBean(int rate, long time) {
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
}
