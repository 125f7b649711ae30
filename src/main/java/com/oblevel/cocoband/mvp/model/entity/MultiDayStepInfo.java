package com.oblevel.cocoband.mvp.model.entity;

import java.util.Date;
import java.util.List;

/**
 * Steps over a week or month: total, averages, days that met the goal, the unit (0 = km) and the
 * dates.
 */
public class MultiDayStepInfo {
    private long totalSteps;
    private int finishTargetCount;
    private int unit;
    private float aveDistance;
    private float aveCalories;
    private long aveSteps;
    private List<Date> dateList;

    public long getTotalSteps() {
        return totalSteps;
    }

    public int getFinishTargetCount() {
        return finishTargetCount;
    }

    public int getUnit() {
        return unit;
    }

    public float getAveDistance() {
        return aveDistance;
    }

    public float getAveCalories() {
        return aveCalories;
    }

    public long getAveSteps() {
        return aveSteps;
    }

    public List<Date> getDateList() {
        return dateList;
    }
}
