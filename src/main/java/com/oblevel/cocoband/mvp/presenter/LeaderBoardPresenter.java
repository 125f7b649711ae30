/*
 * Keeps today's step ranking in a static list shared by all instances, with the current user at
 * index 0 once setSelfRank has run. setSelfRank rebuilds that first entry and mergeRankList then
 * appends the other users, so they must be called in that order. loadRank asks the server for
 * fresh data and shows the cached list meanwhile. A RankResultsHolder event redraws the view from
 * the shared list.
 */
package com.oblevel.cocoband.mvp.presenter;

import com.oblevel.cocoband.common.holder.RankResultsHolder;
import com.oblevel.cocoband.mvp.BasePresenter;
import com.oblevel.cocoband.mvp.BaseView;
import com.oblevel.cocoband.mvp.model.bean.User;
import com.oblevel.cocoband.mvp.model.bean.todayrank.TodayRankBean;
import com.oblevel.cocoband.mvp.model.settings.DeviceSettings2;
import com.oblevel.cocoband.mvp.model.weight.DataManager;
import com.oblevel.cocoband.mvp.model.remote.server.ServerApi;
import com.oblevel.cocoband.mvp.view.RankView;
import com.oblevel.util.Logger;
import com.oblevel.watchassistant.DeviceRecord;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LeaderBoardPresenter extends BasePresenter {

    public static ArrayList<TodayRankBean> rankList = new ArrayList<>();
    private DeviceRecord currentUser;

    private RankView view;

    public LeaderBoardPresenter() {
    }

    public void loadRank() {

        ServerApi.getInstance().requestRank();

        currentUser = DataManager.getInstance().getDeviceRecord();

        // An empty list means there is no rank data yet, so only progress is shown. Otherwise the
        // first entry's steps are refreshed from today's local count before the cached list is
        // drawn.
        if (rankList.size() == 0) {
            view.showProgress();
        } else {
            rankList.get(0).step = DeviceSettings2.getTodaySteps();
            view.showRank(rankList);
        }
    }

    public void attachView(BaseView view) {
        EventBus.getDefault().register(this);
        this.view = (RankView) view;
    }

    @Override
    public void start() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(RankResultsHolder event) {

        // Events that arrive before attachView are ignored.
        if (view == null) {
            return;
        }
        view.showRank(rankList);
    }

    public static void setSelfRank(DeviceRecord device, TodayRankBean self) {
        // Clearing first drops the previous results, so mergeRankList has to follow for other
        // users to appear.
        rankList.clear();

        if (self != null) {//如果已经有排名,从返回数据中添加当前用户
            self.step = DeviceSettings2.getTodaySteps();
            rankList.add(0, self);
            Logger.logFormatted("LeaderBoardPresenter", "  mResult : " + rankList.get(0).user.getUsername());
        } else {//如果没有排名,创建一个当前用户的对象
            TodayRankBean currentUser = new TodayRankBean();
            currentUser.user = new User();
            // A null or blank address falls back to the device name.
            currentUser.user.setUsername(device.getAddress() == null ||
                    device.getAddress().trim().isEmpty() ? device.getName() : device.getAddress());
            // 存储头像id
            currentUser.user.setAvatar(device.getCountry());
            currentUser.step = DeviceSettings2.getTodaySteps();
            rankList.add(0, currentUser);
        }

    }

    public static void mergeRankList(DeviceRecord device, List<TodayRankBean> todayRanks) {
        //添加除当前用户外的其它用户
        rankList.addAll(todayRanks);

        // The scan starts at 1 to skip the user's own entry. A later entry with the same username
        // stores its index in entry 0's timeStamp, so for [me, A, me] it becomes 2, and with
        // several matches the last index wins.
        for (int i = 1; i < rankList.size(); i++) {
            if (rankList.get(i) != null && rankList.get(i).user != null &&
                    rankList.get(i).user.getUsername().
                            equals(rankList.get(0).user.getUsername())) {
                rankList.get(0).timeStamp = i;
            }
        }
    }
}
