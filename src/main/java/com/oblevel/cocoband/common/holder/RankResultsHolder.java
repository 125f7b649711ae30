package com.oblevel.cocoband.common.holder;

import com.oblevel.cocoband.mvp.model.bean.ResultsList;
import com.oblevel.cocoband.mvp.model.bean.todayrank.TodayRankBean;

/**
 * results container
 */
public class RankResultsHolder {
    public ResultsList<TodayRankBean> results;

    /**
     * Stores the reference as given; null is not rejected.
     */
    public RankResultsHolder(ResultsList<TodayRankBean> results) {
        this.results = results;
    }
}
