/*
 * Builds the Me tab as a five-row list and opens the matching screen when one of its rows is
 * tapped. Rows are plain AccountBean titles shown through AccountViewHolder, and taps come back
 * over the default EventBus as PositionHolder events. The fragment listens only between onStart
 * and onStop. A tap's position picks the screen, so the row order built in initViews and the cases
 * in onRowClick must stay in step.
 */
package com.oblevel.cocoband.me;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.adapter.ViewHolderAdapter;
import com.oblevel.cocoband.BaseFragment;
import com.oblevel.cocoband.common.holder.PositionHolder;
import com.oblevel.cocoband.me.viewholder.AccountViewHolder;
import com.oblevel.cocoband.mvp.model.bean.AccountBean;
import com.oblevel.cocoband.mvp.presenter.UserInfoPresenter;
import com.oblevel.watchassistant.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The Me tab: one row for each of the user's screens (profile, medals, leaderboard, goals,
 * settings).
 */
public class MeFragment extends BaseFragment {

    RecyclerView mRecyclerView;
    String mFriend;
    String mMedal;
    String mLeaderboard;
    String mTarget;
    String mSettings;

    public static MeFragment newInstance() {
        return new MeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initViews() {
        List<AccountBean> rows = new ArrayList<>();
        // The array order fixes each row's position: 0 profile, 1 medals, 2 leaderboard, 3 goals,
        // 4 settings, which is exactly what onRowClick switches on.
        for (String title : new String[]{mFriend, mMedal, mLeaderboard, mTarget, mSettings}) {
            AccountBean row = new AccountBean();
            row.titleText = title;
            rows.add(row);
        }
        // The adapter creates an AccountViewHolder for each row, and those holders are the source
        // of the PositionHolder events handled below.
        ViewHolderAdapter adapter = new ViewHolderAdapter(AccountViewHolder.class);
        adapter.setData(rows);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means row taps are handled only while the
        // fragment is started; taps posted while it is stopped are not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Unregistering happens before super.onStop so that no event reaches the fragment while it
        // is stopping.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Rows of other lists post the same event, so only taps on this list are taken.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRowClick(PositionHolder holder) {
        if (holder.itemView.getParent() != mRecyclerView) {
            return;
        }
        // A position outside 0–4 matches no case and is ignored.
        switch (holder.getPosition()) {
            case 0:
                addFragment(new UserInfoFragment(), "UserInfoFragment");
                break;
            case 1:
                Bundle medals = new Bundle();
                // The medal screen gets the user's own medals under the "medal_list" key, read
                // from UserInfoPresenter at tap time.
                medals.putStringArrayList("medal_list", UserInfoPresenter.getOwnMedals());
                addFragment(new MedalFragment(), "MedalFragment", true, medals);
                break;
            case 2:
                addFragment(new LeaderBoardFragment(), "LeaderBoardFragment");
                break;
            case 3:
                Bundle goal = new Bundle();
                // The goal screen is opened with the walking label stored under the
                // "GoalsFragment" key.
                goal.putString("GoalsFragment", getString(R.string.walk));
                addFragment(new GoalFragment(), "GoalFragment", true, goal);
                break;
            case 4:
                addFragment(new SettingsFragment(), "SettingsFragment");
                break;
        }
    }
}
