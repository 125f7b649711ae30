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
    private long pressureDate;
    private int unitSystem;
    private LastRate lastRate;
    private LastSleepData lastSleepData;
    private String sportModeLastDay;
    private ConfigEntry pressure;
    private List<HealthSample> lastSevenDayWeight;

    public void setStep(long step) {
        this.step = step;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setCalories(double calories) {
        this.calories = calories;
    }

    public void setPressureDate(long pressureDate) {
        this.pressureDate = pressureDate;
    }

    public void setUnitSystem(int unitSystem) {
        this.unitSystem = unitSystem;
    }

    public void setLastRate(LastRate lastRate) {
        this.lastRate = lastRate;
    }

    public void setLastSleepData(LastSleepData lastSleepData) {
        this.lastSleepData = lastSleepData;
    }

    public void setSportModeLastDay(String sportModeLastDay) {
        this.sportModeLastDay = sportModeLastDay;
    }

    public void setPressure(ConfigEntry pressure) {
        this.pressure = pressure;
    }

    public void setLastSevenDayWeight(List<HealthSample> lastSevenDayWeight) {
        this.lastSevenDayWeight = lastSevenDayWeight;
    }
}
