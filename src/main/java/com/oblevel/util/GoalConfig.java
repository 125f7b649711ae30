package com.oblevel.util;

import com.oblevel.cocoband.mvp.model.weight.DataManager;

/**
 * The user's daily goals as the goal screen saves them (in the account), with the defaults used
 * until one is set.
 */
public class GoalConfig {

    public static int getStepGoal() {
        return DataManager.getInstance().getStepGoal();
    }

    /**
     * Minutes of sleep; 8 hours by default.
     */
    public static int getSleepGoal() {
        return DataManager.getInstance().getSleepGoal();
    }

    /**
     * Kilometres: what the step goal's steps of 0.7 m cover.
     */
    public static double getDistanceGoal() {
        // A goal of 10000 steps gives 10000 × 0.7 / 1000 = 7.0 km.
        return getStepGoal() * 0.7 / 1000;
    }
}
