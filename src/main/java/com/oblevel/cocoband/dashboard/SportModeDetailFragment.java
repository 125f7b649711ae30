/*
 * Shows one sport type's records as a list that mixes date headers with record rows. The presenter
 * loads the records and passes them back through showWatchList, which rebuilds the rows and
 * notifies the adapter. Loading starts only after the views are built and only while the page is
 * visible. The sport type therefore has to be set before the views are created, and a presenter
 * stays attached from initViews until onDestroyView.
 */
package com.oblevel.cocoband.dashboard;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.oblevel.cocoband.BaseFragment;
import com.oblevel.cocoband.mvp.model.entity.BaseModeData;
import com.oblevel.cocoband.mvp.model.entity.SportModeData;
import com.oblevel.cocoband.mvp.model.entity.response.ModeDate;
import com.oblevel.cocoband.mvp.presenter.SportModePresenter;
import com.oblevel.cocoband.mvp.view.WatchListView;
import com.oblevel.cocoband.widget.adapter.SportModeAdapter;
import com.oblevel.watchassistant.R;
import com.oblevel.watchassistant.SportMode;

import java.util.ArrayList;
import java.util.List;

public class SportModeDetailFragment extends BaseFragment implements WatchListView {

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    private SportModePresenter presenter;

    /**
     * Set by the owning screen before the views exist; it is handed to the adapter and to every
     * load request.
     */
    private int sportType;

    /**
     * Stays false until initViews has created the presenter and adapter, so visibility changes
     * that come earlier do not touch them.
     */
    private boolean dataReady;

    private SportModeAdapter adapter;

    private List<BaseModeData> modeDataList = new ArrayList<>();

    public static SportModeDetailFragment newInstance() {
        return new SportModeDetailFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sport_mode_detail;
    }

    @Override
    protected void initViews() {
        // A new presenter is attached every time the views are built, and it is detached in
        // onDestroyView().
        presenter = new SportModePresenter();
        presenter.attachView(this);
        dataReady = true;
        adapter = new SportModeAdapter(getActivity(), modeDataList, sportType);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);
        // The page shown loads here: the pager reports a page visible before its views exist, and
        // setUserVisibleHint loads the pages that are shown later.
        if (getUserVisibleHint()) {
            presenter.loadSportModes(sportType);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
    }

    public void setSportType(int type) {
        sportType = type;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        com.orhanobut.logger.Logger.d("type ---> " + sportType + ", isVisibleToUser ---> " + isVisibleToUser);
        if (dataReady && isVisibleToUser) {
           presenter.loadSportModes(sportType);
        }
    }

    /**
     * Null or empty results return early, leaving the rows shown before in place.
     */
    @Override
    public void showWatchList(List<SportMode> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        buildItems(list);
    }

    /**
     * Groups only runs of consecutive records: getType() is the header's year and getSteps() its
     * month, and a header is added whenever that pair differs from the previous record's. Pairs
     * (2017,3), (2017,3), (2017,4) give header, row, row, header, row; since both trackers start
     * at 0, the first record gets a header unless its pair is (0,0).
     */
    private void buildItems(List<SportMode> list) {
        modeDataList.clear();
        int lastYear = 0;
        int lastMonth = 0;
        for (SportMode item : list) {
            int y = item.getType();
            int m = item.getSteps();
            // a date header goes in front of each new year/month group
            if (y != lastYear || m != lastMonth) {
                lastYear = y;
                lastMonth = m;
                ModeDate data = new ModeDate();
                data.setYear(y);
                data.setMonth(item.getSteps());
                modeDataList.add(data);
            }
            SportModeData sportModeData = new SportModeData();
            sportModeData.setSportMode(item);
            modeDataList.add(sportModeData);
        }
        adapter.notifyDataSetChanged();
    }
}
