/*
 * View contract for a ranking screen: a progress state and the list of rank entries.
 */
package com.oblevel.cocoband.mvp.view;

import com.oblevel.cocoband.mvp.BaseView;
import com.oblevel.cocoband.mvp.model.bean.todayrank.TodayRankBean;

import java.util.ArrayList;

public interface RankView extends BaseView {

    void showProgress();
    void showRank(ArrayList<TodayRankBean> rank);
}
