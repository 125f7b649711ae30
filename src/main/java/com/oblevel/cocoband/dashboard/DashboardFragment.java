/*
 * Shows the home dashboard as a RecyclerView of module cards fed by an injected HomePresenter, and
 * implements that presenter's DataView callbacks. initData injects and attaches the presenter
 * before the base class continues. initViews builds the adapter, the card click listeners that
 * push detail fragments, and one DashboardData object that the adapter renders. The data callbacks
 * each write one field of that object and redraw the list, while showValues chooses which modules
 * appear and the grid's span count. presenter.loadAll runs on lazy load and on resume refresh, and
 * sync progress is shown through the toolbar subtitle and the swipe-refresh spinner.
 */
package com.oblevel.cocoband.dashboard;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.oblevel.cocoband.BaseLazyFragment;
import com.oblevel.cocoband.event.AppComponent;
import com.oblevel.cocoband.mvp.model.entity.DashboardData;
import com.oblevel.cocoband.mvp.model.entity.LastRate;
import com.oblevel.cocoband.mvp.model.entity.LastSleepData;
import com.oblevel.cocoband.mvp.model.remote.server.BatchUpdateService;
import com.oblevel.cocoband.mvp.model.settings.DeviceSettings2;
import com.oblevel.cocoband.mvp.presenter.HomePresenter;
import com.oblevel.cocoband.mvp.view.DataView;
import com.oblevel.cocoband.widget.adapter.DashboardAdapter;
import com.oblevel.util.DateUtils;
import com.oblevel.watchassistant.ConfigEntry;
import com.oblevel.watchassistant.HealthSample;
import com.oblevel.watchassistant.R;

import java.util.List;

import javax.inject.Inject;

/**
 * 仪表盘
 */

public class DashboardFragment extends BaseLazyFragment implements DataView {
    /**
     * Created with one column in initViews; showValues later switches it between one and two
     * columns.
     */
    private GridLayoutManager layoutManager;
    private DashboardAdapter adapter;
    /**
     * The one model object handed to the adapter in initViews. The data callbacks write into it in
     * place, so the adapter keeps reading the same reference.
     */
    private DashboardData dashboardData;
    @Inject
    HomePresenter presenter;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.srl)
    SwipeRefreshLayout mSwipeRefreshLayout;

    public static DashboardFragment newInstance() {
        return new DashboardFragment();
    }

    @Override
    protected void onLazyLoad() {
        // presenter stays null until injection in initData, and isAdded keeps a load from starting
        // while the fragment is not attached.
        if (presenter != null && isAdded()){
            presenter.loadAll();
        }
    }

    /**
     * No-op: an empty state leaves the current cards and DashboardData unchanged.
     */
    @Override
    public void onEmptyState() {

    }

    @Override
    protected void initData() {
        // Injection runs first: the refresh and click listeners set up in initViews dereference
        // presenter.
        AppComponent.getInstance().inject(this);
        setPresenter(presenter);
        presenter.setView(this);
        super.initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dashboard;
    }

    @Override
    protected void initViews() {
        // Pull-to-refresh starts disabled; setEnabled below is the only place that turns it back
        // on.
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refreshDevice();
            }
        });
        mToolbar.setTitle(getString(R.string.imco));
        // Stays as "not synced" until showLongAverage or a successful setEnabledAt replaces it.
        mToolbar.setSubtitle(getString(R.string.not_sync));
        layoutManager = new GridLayoutManager(getActivity(), 1);
        adapter = new DashboardAdapter();
        // Each card listener pushes its detail fragment with a fixed tag through addFragment. The
        // sync card instead asks the presenter to refresh wear state.
        adapter.setOnModuleManageListener(new DashboardAdapter.OnModuleManageListener() {
            @Override
            public void onClick() {
                addFragment(ModuleManageFragment.newInstance(), "ModuleManagerFragment", true);
            }
        });
        adapter.setOnSportTrendListener(new DashboardAdapter.OnSportTrendListener() {
            @Override
            public void onClick() {
                addFragment(SportTrendFragment.newInstance(), "SportTrendFragment", true);
            }
        });
        adapter.setOnSleepTrendListener(new DashboardAdapter.OnSleepTrendListener() {
            @Override
            public void onClick() {
                addFragment(SleepTrendFragment.newInstance(), "SleepTrendFragment", true);
            }
        });
        adapter.setOnHeartRateListener(new DashboardAdapter.OnHeartRateListener() {
            @Override
            public void onClick() {
                addFragment(HeartRateFragment.newInstance(), "HeartRateFragment", true);
            }
        });
        adapter.setOnWeightListener(new DashboardAdapter.OnWeightListener() {
            @Override
            public void onClick() {
                addFragment(WeightDailyFragment.newInstance(), "WeightDailyFragment", true);
            }
        });
        adapter.setOnSyncListener(new DashboardAdapter.OnSyncListener() {
            @Override
            public void onClick() {
                presenter.refreshWearState();
            }
        });
        adapter.setOnSportModeListener(new DashboardAdapter.OnSportModeListener() {
            @Override
            public void onClick() {
                addFragment(SportModeFragment.newInstance(),"SportModeFragment",true);
            }
        });
        mRvContent.setLayoutManager(layoutManager);
        mRvContent.setAdapter(adapter);
        // A pool limit of 0 for view type 16 means views of that type are never kept for reuse and
        // are inflated fresh each time.
        mRvContent.getRecycledViewPool().setMaxRecycledViews(16, 0);
        // Must exist before any presenter callback arrives, because every data callback
        // dereferences it.
        dashboardData = new DashboardData();
        adapter.setData(dashboardData);
        mRvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A connection refresh is only requested once scrolling settles at the top.
                if (!recyclerView.canScrollVertically(-1)) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        presenter.refreshConnection();
                    }
                }
            }
        });

    }

    @Override
    protected void onResumeRefresh() {
        // Same attachment guard as onLazyLoad, so a resume reload never starts while the fragment
        // is detached.
        if (isAdded()){
            presenter.loadAll();
        }
    }


    @Override
    public void showLongValue(long steps) {
        // Every card reads from the shared DashboardData, so each data callback sets one field and
        // then redraws the whole list.
        dashboardData.setStep(steps);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showDoubleValue(double distance) {
        dashboardData.setDistance(distance);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showDoubleAverage(double calories) {
        dashboardData.setCalories(calories);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showValues(List<Integer> modules) {
        // The saved module look: list (0) is one card a row, box (1) two.
        layoutManager.setSpanCount(DeviceSettings2.getAppearance() == 1 ? 2 : 1);
        adapter.setModules(modules);
    }

    @Override
    public void showConfig(ConfigEntry entry,long ts) {
        dashboardData.setPressure(entry);
        dashboardData.setPressureDate(ts);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setEnabledAt(boolean synced ,long ts) {
        // The spinner is stopped only if a pull refresh is running. The toast then reports success
        // or failure.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        showToastRes(synced?R.string.data_sync_complete:R.string.sync_error);
        // Only a successful sync rewrites the subtitle, for example "9:05" plus the sync suffix; a
        // failure keeps the previous text.
        if(synced)
            mToolbar.setSubtitle(DateUtils.format("H:mm",ts)+getString(R.string.sync));
        // BatchUpdateService is started after every sync result, whether it succeeded or failed.
        activity.startService(new Intent(activity,BatchUpdateService.class));
    }

    @Override
    public void setEnabled(boolean enabled) {
        mSwipeRefreshLayout.setEnabled(enabled);
    }

    @Override
    public void showTitleRes(int unitSystem) {
        // Only stores the unit system without redrawing, so it appears on the next
        // notifyDataSetChanged from another callback.
        dashboardData.setUnitSystem(unitSystem);
    }

    /**
     * syncTime is a sync timestamp: 0 means never synced, before today's start shows the date as
     * M/d, otherwise the time as H:mm.
     */
    @Override
    public void showLongAverage(long syncTime) {
        // Example: a sync at 9:05 today is not below today's start, so the subtitle shows "9:05"
        // plus the sync suffix; a sync yesterday falls to the M/d branch.
        if (syncTime == 0){
            mToolbar.setSubtitle(R.string.not_sync);
        }else if (syncTime < DateUtils.getTodayTimestamp()){
            mToolbar.setSubtitle(DateUtils.format("M/d", syncTime)+getString(R.string.sync));
        }else {
            mToolbar.setSubtitle(DateUtils.format("H:mm", syncTime)+getString(R.string.sync));
        }
    }

    @Override
    public void showRefreshing() {
        // The isRefreshing checks here and in hideRefreshing keep repeated calls from restarting
        // or re-stopping the spinner.
        if (!mSwipeRefreshLayout.isRefreshing()){
            mSwipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void hideRefreshing() {
        if (mSwipeRefreshLayout.isRefreshing()){
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showLastRate(LastRate lastRate) {
        dashboardData.setLastRate(lastRate);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLastSleep(LastSleepData lastSleepData) {
        dashboardData.setLastSleepData(lastSleepData);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showEvents(List<HealthSample> events) {
        dashboardData.setLastSevenDayWeight(events);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showBloodPressureGuide() {
        // Both of these callbacks push a full-screen fragment instead of updating a card. The
        // presenter chooses between the guide and the measuring screen.
        addFragment(BloodPressureGuideFragment.newInstance(),"BloodPressureGuideFragment",true);
    }

    @Override
    public void showMeasureBlood() {
        addFragment(MeasureBloodFragment.newInstance(),"MeasureBloodFragment",true);
    }

    @Override
    public void showMessage(String message) {
        // Despite its name, showMessage only feeds the sport-mode last-day text into the dashboard
        // data.
        dashboardData.setSportModeLastDay(message);
        adapter.notifyDataSetChanged();
    }
}
