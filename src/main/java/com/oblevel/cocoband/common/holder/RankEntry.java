/*
 * Pairs a today-rank bean with an integer rank; fields start as null and 0.
 */
package com.oblevel.cocoband.common.holder;

import com.oblevel.cocoband.mvp.model.bean.todayrank.TodayRankBean;

/**
 * rank entry with position
 */
public class RankEntry {
    public TodayRankBean todayRank;
    public int rank;
}
