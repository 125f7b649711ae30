/*
 * Builds one day's upload from four parts: a SportBean, a SleepBean, and lists of heart-rate and
 * blood-pressure samples. Each part is handed to a setter of the outer object. The nested beans,
 * like the outer one, have setters only, so a caller fills each bean before or after attaching it,
 * and the outer object keeps the references.
 */
package com.oblevel.cocoband.mvp.model.entity.request;

import java.util.List;

/**
 * One day's upload: sport, sleep and the day's heart-rate and blood-pressure samples (times in
 * seconds).
 */
public class UploadDataInfo {
    /**
     * Each of the four parts is null until its setter runs.
     */
    private SportBean sport;
    private SleepBean sleep;
    /**
     * The lists are kept as given, not copied.
     */
    private List<HeartRateSamplesBean> heartRateSamples;
    private List<BloodPressureSamplesBean> bloodPressureSamples;

    public void setSport(SportBean sport) {
        this.sport = sport;
    }

    public void setSleep(SleepBean sleep) {
        this.sleep = sleep;
    }

    public void setHeartRateSamples(List<HeartRateSamplesBean> heartRateSamples) {
        this.heartRateSamples = heartRateSamples;
    }

    public void setBloodPressureSamples(List<BloodPressureSamplesBean> bloodPressureSamples) {
        this.bloodPressureSamples = bloodPressureSamples;
    }

    public static class SportBean {
        /**
         * Like the other times here, date is seconds held in an int.
         */
        private int date;
        private int stepCount;
        private double calories;
        private double distance;
        /**
         * Passed in by the caller; no goal is compared here.
         */
        private boolean finishStepTarget;

        public void setDate(int date) {
            this.date = date;
        }

        public void setStepCount(int stepCount) {
            this.stepCount = stepCount;
        }

        public void setCalories(double calories) {
            this.calories = calories;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        public void setFinishStepTarget(boolean finishStepTarget) {
            this.finishStepTarget = finishStepTarget;
        }
    }

    public static class SleepBean {
        private int date;
        private int deepSleepTime;
        private int lightSleepTime;
        /**
         * Set on its own and not computed from deep and light time, unlike DaySleepInfo, which
         * sums the two in its constructor.
         */
        private int sleepTotalTime;
        private int wakeCount;
        /**
         * Set by the caller, like finishStepTarget.
         */
        private boolean finishSleepTarget;

        public void setDate(int date) {
            this.date = date;
        }

        public void setDeepSleepTime(int deepSleepTime) {
            this.deepSleepTime = deepSleepTime;
        }

        public void setLightSleepTime(int lightSleepTime) {
            this.lightSleepTime = lightSleepTime;
        }

        public void setSleepTotalTime(int sleepTotalTime) {
            this.sleepTotalTime = sleepTotalTime;
        }

        public void setWakeCount(int wakeCount) {
            this.wakeCount = wakeCount;
        }

        public void setFinishSleepTarget(boolean finishSleepTarget) {
            this.finishSleepTarget = finishSleepTarget;
        }
    }

    public static class HeartRateSamplesBean {
        /**
         * The moment of the reading in seconds, stored as an int.
         */
        private int timestamp;
        private int rate;

        public void setTimestamp(int timestamp) {
            this.timestamp = timestamp;
        }

        public void setRate(int rate) {
            this.rate = rate;
        }
    }

    /**
     * Has the same four values as BloodPressureInfo.BloodPressuresBean, with time renamed to
     * timestamp and held as an int rather than a long.
     */
    public static class BloodPressureSamplesBean {
        private int timestamp;
        private int heartRate;
        private int highPressure;
        private int lowPressure;

        public void setTimestamp(int timestamp) {
            this.timestamp = timestamp;
        }

        public void setHeartRate(int heartRate) {
            this.heartRate = heartRate;
        }

        public void setHighPressure(int highPressure) {
            this.highPressure = highPressure;
        }

        public void setLowPressure(int lowPressure) {
            this.lowPressure = lowPressure;
        }
    }
}
