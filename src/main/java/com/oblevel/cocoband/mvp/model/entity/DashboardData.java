package com.oblevel.cocoband.mvp.model.entity;

import com.oblevel.watchassistant.ConfigEntry;
import com.oblevel.watchassistant.HealthSample;

import java.util.List;

/**
 * What the dashboard cards show; the screen fills it and its adapter draws it.
 */
public class DashboardData {
    private long step;
    private double distance;
    private double calories;
    private ConfigEntry pressure;
    private long pressureDate;
    private int unitSystem;
    private LastRate lastRate;
    private LastSleepData lastSleepData;
    private List<HealthSample> lastSevenDayWeight;
    private String sportModeLastDay;

    public void setStep(long step) {
        this.step = step;
    }

    public long getStep() {
        return step;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getDistance() {
        return distance;
    }

    public void setCalories(double calories) {
        this.calories = calories;
    }

    public double getCalories() {
        return calories;
    }

    /** The day's blood-pressure readings. */
    public void setPressure(ConfigEntry pressure) {
        this.pressure = pressure;
    }

    public ConfigEntry getPressure() {
        return pressure;
    }

    public void setPressureDate(long pressureDate) {
        this.pressureDate = pressureDate;
    }

    public long getPressureDate() {
        return pressureDate;
    }

    /** 0 metric, 1 imperial. */
    public void setUnitSystem(int unitSystem) {
        this.unitSystem = unitSystem;
    }

    public int getUnitSystem() {
        return unitSystem;
    }

    public void setLastRate(LastRate lastRate) {
        this.lastRate = lastRate;
    }

    public LastRate getLastRate() {
        return lastRate;
    }

    public void setLastSleepData(LastSleepData lastSleepData) {
        this.lastSleepData = lastSleepData;
    }

    public LastSleepData getLastSleepData() {
        return lastSleepData;
    }

    /** Weights of the last seven days, in the user's unit. */
    public void setLastSevenDayWeight(List<HealthSample> lastSevenDayWeight) {
        this.lastSevenDayWeight = lastSevenDayWeight;
    }

    public List<HealthSample> getLastSevenDayWeight() {
        return lastSevenDayWeight;
    }

    public void setSportModeLastDay(String sportModeLastDay) {
        this.sportModeLastDay = sportModeLastDay;
    }

    public String getSportModeLastDay() {
        return sportModeLastDay;
    }
}
