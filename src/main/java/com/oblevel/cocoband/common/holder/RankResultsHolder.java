/*
 * Wraps one Result of today-rank beans in a single object; the constructor stores the reference as
 * given.
 */
package com.oblevel.cocoband.common.holder;

import com.oblevel.cocoband.mvp.model.entity.Result;
import com.oblevel.cocoband.mvp.model.bean.todayrank.TodayRankBean;

/**
 * results container
 */
public class RankResultsHolder {
    public Result<TodayRankBean> results;

    public RankResultsHolder(Result<TodayRankBean> results) {
        this.results = results;
    }
}
