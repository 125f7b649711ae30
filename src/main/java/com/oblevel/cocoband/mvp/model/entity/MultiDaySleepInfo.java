package com.oblevel.cocoband.mvp.model.entity;

import com.oblevel.watchassistant.Sleep;

import java.util.List;

/**
 * Sleep over a week or month: averages in minutes, the nights that met the sleep target, and one
 * Sleep per day of the period (zero for a day without a record).
 */
public class MultiDaySleepInfo {
    /**
     * The averages are whole minutes.
     */
    private int aveSleep;
    private int aveDeep;
    private int aveLight;
    /**
     * A count of nights, so it is at most the size of the list.
     */
    private int finishTargetCount;
    /**
     * One entry per day of the period, in order, with zero entries for missing days, so a week
     * gives 7 entries.
     */
    private List<Sleep> daySleepInfoList;

    public MultiDaySleepInfo(List<Sleep> daySleepInfoList, int aveSleep, int aveDeep, int aveLight,
                             int finishTargetCount) {
        this.daySleepInfoList = daySleepInfoList;
        this.aveSleep = aveSleep;
        this.aveDeep = aveDeep;
        this.aveLight = aveLight;
        this.finishTargetCount = finishTargetCount;
    }

    public int getAveSleep() {
        return aveSleep;
    }

    public int getAveDeep() {
        return aveDeep;
    }

    public int getAveLight() {
        return aveLight;
    }

    public int getFinishTargetCount() {
        return finishTargetCount;
    }

    public List<Sleep> getDaySleepInfoList() {
        return daySleepInfoList;
    }
}
