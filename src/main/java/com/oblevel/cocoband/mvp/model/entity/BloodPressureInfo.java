package com.oblevel.cocoband.mvp.model.entity;

/**
 * Blood pressures of a day; the stored JSON is a list of BloodPressuresBean, time in seconds
 * since the epoch.
 */
public class BloodPressureInfo {
    public static class BloodPressuresBean {
        private int heartRate;
        private int highPressure;
        private int lowPressure;
        /**
         * Seconds since the epoch, not milliseconds; multiply by 1000 before building a Date.
         */
        private long time;

        public BloodPressuresBean() {
        }

        /**
         * Argument order is heartRate, high, low, time; high and low share a type, so swapping
         * them still compiles.
         */
        public BloodPressuresBean(int heartRate, int highPressure, int lowPressure, long time) {
            this.heartRate = heartRate;
            this.highPressure = highPressure;
            this.lowPressure = lowPressure;
            this.time = time;
        }

        public int getHeartRate() {
            return heartRate;
        }

        public int getHighPressure() {
            return highPressure;
        }

        public int getLowPressure() {
            return lowPressure;
        }

        public long getTime() {
            return time;
        }
    }
}
