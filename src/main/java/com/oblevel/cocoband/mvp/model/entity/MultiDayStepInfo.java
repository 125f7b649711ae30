/*
 * Bundles a week's or month's step summary that is computed elsewhere and passed in through one
 * constructor. The getters only return what was stored, and there are no setters.
 */
package com.oblevel.cocoband.mvp.model.entity;

import com.oblevel.watchassistant.HistoryData;

import java.util.Date;
import java.util.List;

/**
 * Steps over a week or month: total, averages, days that met the goal, the unit (0 = km) and the
 * dates, with one HistoryData per date (zero for a day without a record).
 */
public class MultiDayStepInfo {
    private long totalSteps;
    private int finishTargetCount;
    private int unit;
    /**
     * aveSteps is a long, so it holds no fraction of a step, while the distance and calorie
     * averages are floats.
     */
    private float aveDistance;
    private float aveCalories;
    private long aveSteps;
    /**
     * Matched by index with dayStepInfoList: element i of one belongs with element i of the other,
     * so both must have the same length and order.
     */
    private List<Date> dateList;
    private List<HistoryData> dayStepInfoList;

    public MultiDayStepInfo(long totalSteps, int finishTargetCount, int unit, float aveDistance,
                            float aveCalories, long aveSteps, List<Date> dateList,
                            List<HistoryData> dayStepInfoList) {
        this.totalSteps = totalSteps;
        this.finishTargetCount = finishTargetCount;
        this.unit = unit;
        this.aveDistance = aveDistance;
        this.aveCalories = aveCalories;
        this.aveSteps = aveSteps;
        // Both lists are kept as given, not copied, so later changes by the caller show through
        // the getters.
        this.dateList = dateList;
        this.dayStepInfoList = dayStepInfoList;
    }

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

    public List<HistoryData> getDayStepInfoList() {
        return dayStepInfoList;
    }
}
