/*
 * A today-rank bean plus its integer rank, starting as null and 0.
 */
package com.oblevel.cocoband.common.holder;

import com.oblevel.cocoband.mvp.model.bean.todayrank.TodayRankBean;

/**
 * container for leaderboard bean
 */
public class RankItem {
    public TodayRankBean todayRank;
    public int rank;
}
