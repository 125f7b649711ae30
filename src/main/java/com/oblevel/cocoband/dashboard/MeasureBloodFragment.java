/*
 * Runs a blood pressure measuring screen backed by a presenter. The button toggles measuring;
 * while measuring, a 220 ms timer keeps the histogram at full height until a result arrives.
 * Results fill the adapter list and a header inflated in initData: the reading, its time, a level
 * icon and text, and a histogram height lowered by level. The chart text and the menu item both
 * stop testing and measuring before opening another fragment, and the timer is disposed when
 * measuring stops, a range arrives or the view is destroyed.
 */
package com.oblevel.cocoband.dashboard;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.oblevel.App;
import com.oblevel.cocoband.BaseFragment;
import com.oblevel.cocoband.event.AppComponent;
import com.oblevel.cocoband.mvp.presenter.MeasureBloodPressurePresenter;
import com.oblevel.cocoband.mvp.view.BloodPressureHistoryView;
import com.oblevel.cocoband.widget.adapter.BloodMeasureAdapter;
import com.oblevel.cocoband.widget.widget.HistogramView;
import com.oblevel.util.ClickUtils;
import com.oblevel.util.CommonUtil;
import com.oblevel.interactivelayer.bean.BloodPressurePacket;
import com.oblevel.watchassistant.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Measure Blood Screen Manager
 *
 */
public class MeasureBloodFragment extends BaseFragment implements View.OnClickListener, BloodPressureHistoryView {

  MeasureBloodPressurePresenter presenter;

  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.measure_btn)
  Button measureBtn;
  @BindView(R.id.recycler_blood)
  RecyclerView bloodRecycler;
  private Disposable measureDisposable;
  private HistogramView histogram;
  /**
   * 156 dp in pixels plus 10, computed once when the class loads; e.g. at density 2 this is 312 +
   * 10 = 322.
   */
  private static final int histogramMax = (int) CommonUtil.dipToPx(156, App.getContext()) + 10;

  private TextView bloodHighLowTv, heartTv, enterChartTv, bloodTv, timeTopTv, warningTv;
  private LinearLayout statusLl, bloodSimpleLl;
  private ImageView bloodStatusIcon;
  /**
   * Last level from showRange; passed to stopMeasure when leaving the screen.
   */
  private int currentLevel;
  private BloodMeasureAdapter adapter;

  public static MeasureBloodFragment newInstance() {
    return new MeasureBloodFragment();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_measure_blood;
  }

  @Override
  protected void initViews() {
    AppComponent.getInstance().inject(this);
    setPresenter(presenter);
    presenter.attachView(this);
    presenter.loadHistory();

    // A true "measure" argument starts measuring as soon as the presenter is attached.
    if (getArguments() != null && !getArguments().isEmpty() && getArguments().getBoolean("measure", false)) {
      presenter.toggleMeasure();
    }

    measureBtn.setEnabled(true);
    // enterChartTv is assigned only in initData, so this line needs initData to have run first;
    // both controls are disabled there and enabled here.
    enterChartTv.setEnabled(true);
  }

  @Override
  protected void initData() {
    measureBtn.setEnabled(false);
    setupToolbar(R.string.blood_pressure, toolbar);

    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(App.getContext());
    bloodRecycler.setLayoutManager(linearLayoutManager);
    // Header inflated with no parent and handed to the adapter; its views are looked up by id
    // below because ButterKnife binds only the three fields above.
    View headerView = LayoutInflater.from(App.getContext()).inflate(R.layout.measure_blood_header_item, null);
    adapter = new BloodMeasureAdapter();
    adapter.setHeaderView(headerView);
    bloodRecycler.setAdapter(adapter);
    bloodRecycler.setNestedScrollingEnabled(false);
    histogram = headerView.findViewById(R.id.histogram);
    bloodHighLowTv = headerView.findViewById(R.id.blood_high_low_tv);
    heartTv = headerView.findViewById(R.id.heart_tv);
    statusLl = headerView.findViewById(R.id.status_ll);
    bloodStatusIcon = headerView.findViewById(R.id.blood_iv);
    bloodTv = headerView.findViewById(R.id.blood_tv);
    enterChartTv = headerView.findViewById(R.id.enter_chart_tv);
    bloodSimpleLl = headerView.findViewById(R.id.blood_simple_ll);
    timeTopTv = headerView.findViewById(R.id.time_top_tv);
    warningTv = headerView.findViewById(R.id.warning_tv);

    enterChartTv.setEnabled(false);
    measureBtn.setOnClickListener(this);
    enterChartTv.setOnClickListener(this);
    toolbar.inflateMenu(R.menu.pressure_menu);
    toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
      @Override
      public boolean onMenuItemClick(MenuItem item) {
        // Only acts when isValidClick returns true; the menu item stops measuring and drops the
        // device before leaving for the info screen.
        if (ClickUtils.isValidClick(toolbar)) {
          if (presenter != null) {
            presenter.stopBloodPressureTest();
            presenter.stopMeasure(currentLevel);
            addFragment(new AboutBloodPressureFragment(), "AboutBloodPressureFragment", true);
          }
          return false;
        }
        return false;
      }
    });
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Stops the timer and the device test so neither keeps running after the view is gone.
    if (measureDisposable != null && !measureDisposable.isDisposed()) measureDisposable.dispose();
    if (presenter != null) presenter.stopBloodPressureTest();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.measure_btn:
        presenter.toggleMeasure();
        break;
      case R.id.enter_chart_tv:
        presenter.stopBloodPressureTest();
        presenter.stopMeasure(currentLevel);
        // Testing and measuring are stopped before the chart fragment is added.
        addFragment(new BloodPressureChartFragment(), "BloodPressureChartFragment", true);
        break;
    }
  }

  @Override public void hideProgress() {
    // The presenter's hideProgress call is shown as a device disconnected toast.
    showToastRes(R.string.device_disconnected);
  }

  @Override
  public void showProgress() { showToastRes(R.string.device_syncing); }

  @Override
  public void showRetry() {
    // Measuring starts from a full histogram, and the button turns into a pause button.
    if (histogram != null) histogram.setHigh(histogramMax);
    measureBtn.setText(R.string.pause);
    // Ticks on a new thread and is observed on the main thread, so the histogram is only touched
    // on the UI thread.
    measureDisposable = io.reactivex.Observable.interval(220, TimeUnit.MILLISECONDS)
        .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<Object>() {
          @Override
          public void accept(Object o) {
            // The tick count is ignored; each tick sets the histogram to histogramMax again.
            updateHistogram((Long) o);
          }

          public void updateHistogram(Long aLong) {
            if (histogram != null) histogram.setData(histogramMax);
          }

        });
  }

  @Override
  public void showMeasureStopped() {
    measureBtn.setText(R.string.measure);
    if (measureDisposable != null && !measureDisposable.isDisposed()) measureDisposable.dispose();
  }

  @Override
  public void showPackets(ArrayList<BloodPressurePacket> packets) {
    adapter.setPackets(packets);
    // Plain packets clear the timestamps, and showPacketsWithTimes supplies them; both then let
    // the presenter compute the header result.
    adapter.setTimestamps(null);
    presenter.showMeasureResult(packets);
  }

  @Override
  public void showPacketsWithTimes(ArrayList<BloodPressurePacket> packets, List<Long> times) {
    adapter.setPackets(packets);
    adapter.setTimestamps(times);
    presenter.showMeasureResult(packets);
  }

  @Override
  public void showFormatted(String formatted, int... args) {
    statusLl.setVisibility(View.VISIBLE);
    warningTv.setVisibility(View.GONE);
    // Needs at least two ints, shown as first/second; fewer throws ArrayIndexOutOfBoundsException.
    bloodHighLowTv.setText(args[0] + "/" + args[1]);
    timeTopTv.setText(formatted);
  }

  @Override
  public void showNoResult() {
    // With no result the reading row is hidden and the warning shown instead.
    statusLl.setVisibility(View.GONE);
    warningTv.setVisibility(View.VISIBLE);
  }

  @Override
  public void resetHistogram() { histogram.setHigh(histogramMax); }

  @Override
  public void showTitleRes(int level) {
    // Lowers the bar by one sixth per level with integer division, e.g. max 322: 322 / 6 = 53, so
    // level 2 gives 322 - 106 = 216.
    histogram.setHigh(histogramMax - histogramMax / 6 * level);
  }

  @Override
  public void showRange(int icon, int id, int color, int level) {
    bloodStatusIcon.setImageResource(icon);
    bloodTv.setText(id);
    bloodTv.setTextColor(getResources().getColor(color));
    // A result stops the timer first, so a later tick cannot reset the height computed here.
    if (measureDisposable != null && !measureDisposable.isDisposed()) measureDisposable.dispose();
    histogram.setHigh(histogramMax - histogramMax / 6 * level);
    currentLevel = level;
  }

}
