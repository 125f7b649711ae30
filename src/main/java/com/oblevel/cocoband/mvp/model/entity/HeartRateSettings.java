/*
 * Holds the band's heart-rate options as independent mutable fields, each with a getter and a
 * setter and no checks. The switches start false and the two numbers start at 0.
 */
package com.oblevel.cocoband.mvp.model.entity;

/**
 * Heart-rate settings of the band.
 */
public class HeartRateSettings {
    private boolean realTimeRate;
    private boolean highRateRemind;
    private boolean scheduleMeasure;
    /**
     * Kept even while highRateRemind is false; the setter does not check it against any range.
     */
    private int highRateValue;
    /**
     * An int with no unit set in this class, stored as given.
     */
    private int scheduleMeasureTime;

    public boolean isRealTimeRate() {
        return realTimeRate;
    }

    public void setRealTimeRate(boolean realTimeRate) {
        this.realTimeRate = realTimeRate;
    }

    public boolean isHighRateRemind() {
        return highRateRemind;
    }

    public void setHighRateRemind(boolean highRateRemind) {
        this.highRateRemind = highRateRemind;
    }

    public boolean isScheduleMeasure() {
        return scheduleMeasure;
    }

    public void setScheduleMeasure(boolean scheduleMeasure) {
        this.scheduleMeasure = scheduleMeasure;
    }

    public int getHighRateValue() {
        return highRateValue;
    }

    public void setHighRateValue(int highRateValue) {
        this.highRateValue = highRateValue;
    }

    public int getScheduleMeasureTime() {
        return scheduleMeasureTime;
    }

    public void setScheduleMeasureTime(int scheduleMeasureTime) {
        this.scheduleMeasureTime = scheduleMeasureTime;
    }
}
