package com.oblevel.cocoband.mvp.model.bean;

/**
 * Today's step total from the band: steps, distance and calories, and the day it counts for.
 */
public class Step {
    private long time;
    private int step;
    private float distance;
    private float calories;

    /**
     * The empty constructor leaves every field at zero, for callers that fill it through setters.
     */
    public Step() {
    }

    /**
     * Calories stay 0 with this constructor; a caller that has them must also call setCalories.
     */
    public Step(long time, int step, float distance) {
        this.time = time;
        this.step = step;
        this.distance = distance;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public float getCalories() {
        return calories;
    }

    public void setCalories(float calories) {
        this.calories = calories;
    }
}
