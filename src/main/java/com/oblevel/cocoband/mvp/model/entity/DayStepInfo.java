/*
 * Carries one day's step figures from the constructor to its getters; there are no setters, so an
 * instance never changes after it is built.
 */
package com.oblevel.cocoband.mvp.model.entity;

/**
 * One day's steps: count, goal progress (0-1), distance in the unit (0 = km), calories.
 */
public class DayStepInfo {
    private long steps;
    private float progress;
    private double distance;
    private int unit;
    private double calories;

    public DayStepInfo(long steps, float progress, double distance, int unit, double calories) {
        this.steps = steps;
        // Stored as passed; nothing clamps it, so a value above 1 is kept as it is.
        this.progress = progress;
        this.distance = distance;
        this.unit = unit;
        this.calories = calories;
    }

    public long getSteps() {
        return steps;
    }

    public float getProgress() {
        return progress;
    }

    public double getDistance() {
        return distance;
    }

    public int getUnit() {
        return unit;
    }

    public double getCalories() {
        return calories;
    }
}
