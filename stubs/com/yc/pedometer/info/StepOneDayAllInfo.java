package com.yc.pedometer.info;

/**
 * Stand-in for the UTE band SDK (outside code, not available): one day's step totals, distance in
 * kilometres.
 */
public class StepOneDayAllInfo {

    private final int step;
    private final float calories;
    private final float distance;

    public StepOneDayAllInfo(int step, float calories, float distance) {
        this.step = step;
        this.calories = calories;
        this.distance = distance;
    }

    public int getStep() {
        return step;
    }

    public float getCalories() {
        return calories;
    }

    public float getDistance() {
        return distance;
    }
}
