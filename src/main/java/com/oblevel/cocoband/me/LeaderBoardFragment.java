/*
 * Leaderboard list that fills a ViewHolderAdapter with TodayRankBean rows from an injected
 * LeaderBoardPresenter and reacts to EventBus events on the main thread. initData injects the
 * presenter, attaches this view and asks for the ranking, and the presenter answers through
 * showProgress and showRank. Like updates and taps are matched against the user in row 0, which
 * selfName reads. Taps open UserInfoFragment for that user or for another one, and a HandleEvent
 * tagged 115 closes the loading dialog.
 */
package com.oblevel.cocoband.me;

import android.os.Bundle;

import com.adapter.ViewHolderAdapter;
import com.oblevel.cocoband.common.holder.RankEntry;
import com.oblevel.cocoband.common.holder.RankItem;
import com.oblevel.cocoband.event.AppComponent;
import com.oblevel.cocoband.me.viewholder.LeaderBoardViewHolder;
import com.oblevel.cocoband.mvp.model.bean.HandleEvent;
import com.oblevel.cocoband.mvp.model.bean.todayrank.TodayRankBean;
import com.oblevel.cocoband.mvp.presenter.LeaderBoardPresenter;
import com.oblevel.cocoband.mvp.view.RankView;
import com.oblevel.cocoband.widget.widget.LoadingDialog;
import com.oblevel.util.NetworkUtil;
import com.oblevel.util.DialogUtils;
import com.oblevel.util.Logger;
import com.oblevel.watchassistant.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LeaderBoardFragment extends BaseListFragment implements RankView {

    /**
     * AppComponent.inject fills this in initData, before attachView uses it.
     */
    LeaderBoardPresenter presenter;
    private ViewHolderAdapter rankAdapter;
    private LoadingDialog loadingDialog;

    @Override
    public void initViews() {
        super.initViews();
        if (!NetworkUtil.isNetworkAvailable()) {
            showToastRes(R.string.check_network);
            return;
        }
    }

    @Override
    protected ViewHolderAdapter createAdapter() {
        rankAdapter = new ViewHolderAdapter(LeaderBoardViewHolder.class);
        return rankAdapter;
    }

    @Override
    protected void initData() {
        AppComponent.getInstance().inject(this);
        presenter.attachView(this);
        presenter.loadRank();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.start();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handle(RankEntry rankEntry) {
        rankAdapter.notifyItemChanged(rankEntry.rank);
        // For rank 0, the timeStamp field carries a row position from 1 to 100. With timeStamp 3,
        // row 3 takes the entry's like count and is redrawn. Values outside that range change
        // nothing beyond the redraw above.
        if (rankEntry.rank == 0) {
            long timeStamp = rankEntry.todayRank.timeStamp;
            if (timeStamp <= 100L && timeStamp > 0) {
                int position = (int) timeStamp;
                Logger.logInfo("LeaderBoardFragment", "TimeStamp : " + position);
                ((TodayRankBean) rankAdapter.getData().get(position)).likes = rankEntry.todayRank.likes;
                rankAdapter.notifyItemChanged(position);
            }
        } else if (rankEntry.todayRank.user.getUsername().equals(selfName())) {
            ((TodayRankBean) rankAdapter.getData().get(0)).likes = rankEntry.todayRank.likes;
            // Reached when the entry names the same user as row 0: that row took the new like
            // count just above and is redrawn here.
            rankAdapter.notifyItemChanged(0);
        }

    }

    /**
     * The current user's name as the ranking shows it: that of its own entry in row 0.
     */
    private String selfName() {
        return ((TodayRankBean) rankAdapter.getData().get(0)).user.getUsername();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handle(RankItem rankItem) {
        // The own entry is matched either by rank 0 or by the username in row 0. Only other users
        // are passed in the bundle under "user", with the extra flag set.
        if (rankItem.rank == 0 || rankItem.todayRank.user.getUsername().equals(selfName())) {
            //点到自己数据，去自己的详情页
            addFragment(new UserInfoFragment(), "UserInfoFragment");
        } else {
            //点到别人数据，去别人的详情页
            Bundle bundle = new Bundle();
            bundle.putSerializable("user", rankItem.todayRank.user);
            addFragment(new UserInfoFragment(), "UserInfoFragment", true, bundle);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void netError(HandleEvent event) {
        // Only events tagged 115 are handled. The dialog is dismissed only if it exists and is
        // still showing.
        if (event.getTag() == 115) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void showRank(ArrayList<TodayRankBean> rankList) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // An empty list leaves the rows already shown in place, but the dialog is closed either
        // way.
        if (rankList.size() > 0) {
            rankAdapter.setData(rankList);
            rankAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showProgress() {
        loadingDialog = DialogUtils.showLoadingDialog(activity, getString(R.string.loading));
    }

    @Override
    protected int getTitleRes() {
        return R.string.leaderboard;
    }
}
