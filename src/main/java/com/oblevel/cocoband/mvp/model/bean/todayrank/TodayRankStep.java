/*
 * Wraps a single step count that the constructor sets; the field stays public and can be changed
 * later.
 */
package com.oblevel.cocoband.mvp.model.bean.todayrank;

public class TodayRankStep {
    public TodayRankStep(int step) {
        this.step = step;
    }

    public int step;

}
