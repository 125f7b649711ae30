package com.oblevel.util;

/**
 * The user's daily goals as kept in the settings file, with the defaults used until one is set.
 * The step goal shares its key with the band settings.
 */
public class GoalConfig {

    public static int getStepGoal() {
        return PrefsHelper.getInt2("steps_target2", 10000);
    }

    /**
     * Minutes of sleep; 8 hours by default.
     */
    public static int getSleepGoal() {
        return PrefsHelper.getInt2("sleep_target", 480);
    }

    /**
     * Kilometres; by default what 10000 steps of 0.7 m cover.
     */
    public static double getDistanceGoal() {
        return PrefsHelper.getFloat2("distance_target", 7f);
    }
}
