package com.oblevel.cocoband.mvp.model.entity;

/**
 * Sleep over a week or month: averages in minutes and the nights that met the sleep target.
 */
public class MultiDaySleepInfo {
    private int aveSleep;
    private int aveDeep;
    private int aveLight;
    private int finishTargetCount;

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
}
