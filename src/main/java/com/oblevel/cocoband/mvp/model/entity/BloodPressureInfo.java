package com.oblevel.cocoband.mvp.model.entity;

/**
 * Blood pressures of a day; the stored JSON is a list of BloodPressuresBean.
 */
public class BloodPressureInfo {
    public static class BloodPressuresBean {
        private int heartRate;
        private int highPressure;
        private int lowPressure;
        private long time;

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
