/*
 * Shows sleep history for one day, one week or one month at a time, with a swipeable pager of
 * chart pages above a block of summary figures. Tapping a period tab sets periodType, asks
 * SleepChartPresenter for the current period's summary and installs a fresh SleepPagerAdapter,
 * whose populateView reads periodType to pick a chart and to request that page's chart data. The
 * presenter answers through the SleepView callbacks here: the day callbacks fill the daily figures
 * and a SleepBarChart, and the multi-day ones fill averages and a BarChart built by buildBarData.
 * Selecting a page reloads the summary for the period that page counts back to, so the figures
 * follow the visible chart.
 */
package com.oblevel.cocoband.dashboard;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.oblevel.App;
import com.oblevel.cocoband.BaseFragment;
import com.oblevel.cocoband.event.AppComponent;
import com.oblevel.cocoband.mvp.model.bean.SleepDayDateBean;
import com.oblevel.cocoband.mvp.model.entity.DaySleepInfo;
import com.oblevel.cocoband.mvp.model.entity.MultiDaySleepInfo;
import com.oblevel.cocoband.mvp.presenter.SleepChartPresenter;
import com.oblevel.cocoband.mvp.view.SleepView;
import com.oblevel.cocoband.widget.adapter.ViewListPagerAdapter;
import com.oblevel.cocoband.widget.widget.SleepBarChart;
import com.oblevel.util.ClickUtils;
import com.oblevel.util.DateUtils;
import com.oblevel.watchassistant.R;
import com.oblevel.watchassistant.Sleep;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.ivan.circleprogressview.CircleProgressView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class SleepTrendFragment extends BaseFragment implements SleepView {
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.period_day) TextView mTvPeriodDay;
    @BindView(R.id.period_week) TextView mTvPeriodWeek;
    @BindView(R.id.period_month) TextView mTvPeriodMonth;
    @BindView(R.id.viewpager_detail) ViewPager mViewPager;
    @BindView(R.id.image_third) ImageView imageThird;
    @BindView(R.id.image_fourth) ImageView imageFourth;
    @BindView(R.id.image_fifth) ImageView imageFifth;

    @BindView(R.id.text_first_input) TextView textFirstInput;
    @BindView(R.id.text_first_input_2) TextView textFirstInput2;
    @BindView(R.id.text_first_unit) TextView textFirstUnit;
    @BindView(R.id.text_first_unit_2) TextView textFirstUnit2;
    @BindView(R.id.text_second_input) TextView textSecondInput;
    @BindView(R.id.text_second_unit) TextView textSecondUnit;
    @BindView(R.id.text_third_input) TextView textThirdInput;
    @BindView(R.id.text_third_input_2) TextView textThirdInput2;
    @BindView(R.id.text_third_unit) TextView textThirdUnit;
    @BindView(R.id.text_third_unit_2) TextView textThirdUnit2;
    @BindView(R.id.text_fourth_input) TextView textFourthInput;
    @BindView(R.id.text_fourth_input_2) TextView textFourthInput2;
    @BindView(R.id.text_fourth_unit) TextView textFourthUnit;
    @BindView(R.id.text_fourth_unit_2) TextView textFourthUnit2;
    @BindView(R.id.text_fifth_input) TextView textFifthInput;
    @BindView(R.id.text_fifth_input_2) TextView textFifthInput2;
    @BindView(R.id.text_fifth_unit) TextView textFifthUnit;
    @BindView(R.id.text_fifth_unit_2) TextView textFifthUnit2;
    @BindView(R.id.text_first_title) TextView textFirstTitle;
    @BindView(R.id.text_second_title) TextView textSecondTitle;
    @BindView(R.id.text_third_title) TextView textThirdTitle;
    @BindView(R.id.text_fourth_title) TextView textFourthTitle;
    @BindView(R.id.text_fifth_title) TextView textFifthTitle;
    @BindView(R.id.linear_bottom_second) LinearLayout linearBottomSecond;
    @BindView(R.id.progres_second) CircleProgressView progressSecond;
    @BindView(R.id.linear_fourth) LinearLayout linearFourth;
    @BindView(R.id.linear_fifth) LinearLayout linearFifth;
    @BindView(R.id.weight_status) ImageView weightStatus;


    @BindColor(R.color.bg_purple) int bgPurple;
    @BindColor(R.color.medium_purple) int mediumPurple;
    @BindColor(R.color.color_c8c8c8) int chartLabelTextColor;
    @BindColor(R.color.color_becdd6) int chartNoDataTextColor;
    @BindColor(R.color.sleep_light) int lightSleepColor;
    @BindColor(R.color.color_5078c8) int sleepBarColor;

    @BindString(R.string.today) String today;
    @BindString(R.string.yesterday) String yesterday;
    @BindString(R.string.day_ave_sleep) String dayAveSleep;
    @BindString(R.string.one_day_sleep) String oneDaySleep;
    @BindString(R.string.one_week) String oneWeek;
    @BindString(R.string.hour_short) String hour;
    @BindString(R.string.minute_short) String minute;
    @BindString(R.string.times) String times;
    @BindString(R.string.sleep) String toolbarTitle;
    @BindString(R.string.lack_sleep) String lackSleep;
    @BindString(R.string.good_sleep) String goodSleep;
    @BindString(R.string.poor_sleep) String poorSleep;

    /**
     * Receives this fragment as its view in initViews; every load call below depends on that
     * attach, since results come back only through the SleepView methods of this class.
     */
    SleepChartPresenter presenter;

    /**
     * Four page views inflated once in initViews and handed to each new adapter, so switching
     * periods rebinds the same views instead of inflating new ones.
     */
    private List<View> pageViews = new ArrayList<>();
    /**
     * Selected period: 0 day, 1 week, 2 month. The tab handler, the page listeners, the adapter,
     * updatePeriodViews and buildBarData all read it, so it must be set before any of them runs
     * for a new period; it starts at 0, matching the day tab selected in initData.
     */
    private int periodType;

    public static SleepTrendFragment newInstance() {
        return new SleepTrendFragment();
    }

    @OnClick({R.id.period_day, R.id.period_week, R.id.period_month})
    void onViewClick(View view) {
        // Each branch marks exactly one tab selected, records the period and loads the summary for
        // the period that contains today.
        switch (view.getId()) {
            case R.id.period_day:
                mTvPeriodDay.setSelected(true);
                mTvPeriodWeek.setSelected(false);
                mTvPeriodMonth.setSelected(false);
                periodType = 0;
                presenter.loadDaySleep(DateUtils.getTodayTimestamp());
                break;
            case R.id.period_week:
                mTvPeriodDay.setSelected(false);
                mTvPeriodWeek.setSelected(true);
                mTvPeriodMonth.setSelected(false);
                periodType = 1;
                presenter.loadWeekSleep(DateUtils.getTodayTimestamp());
                break;
            case R.id.period_month:
                mTvPeriodDay.setSelected(false);
                mTvPeriodWeek.setSelected(false);
                mTvPeriodMonth.setSelected(true);
                periodType = 2;
                presenter.loadMonthSleep(DateUtils.getTodayTimestamp());
                break;
        }

        // Installed after periodType changes so the new adapter's populateView builds pages of the
        // new period's chart type rather than the old one.
        mViewPager.setAdapter(createAdapter());
    }

    /**
     * Sets titles and units for the day layout: total, deep and light sleep each split into hour
     * and minute fields, a times unit for the second column, and the ring colours.
     * updatePeriodViews later swaps the first title and toggles the second column between ring and
     * count.
     */
    private void initSleepTexts() {
        textFirstTitle.setText(oneDaySleep);
        textThirdTitle.setText(getString(R.string.deep_sleep));
        textFourthTitle.setText(R.string.light_sleep);
        textFourthUnit.setVisibility(View.VISIBLE);
        textFifthTitle.setText(getString(R.string.wake));
        textFirstUnit.setText(hour);
        textSecondUnit.setText(times);

        textFirstInput2.setVisibility(View.VISIBLE);
        textFirstUnit2.setVisibility(View.VISIBLE);
        textFirstUnit2.setText(minute);

        textThirdUnit.setText(hour);
        textThirdInput2.setVisibility(View.VISIBLE);
        textThirdUnit2.setVisibility(View.VISIBLE);
        textThirdUnit2.setText(minute);

        textFourthUnit.setText(hour);
        textFourthInput2.setVisibility(View.VISIBLE);
        textFourthUnit2.setVisibility(View.VISIBLE);
        textFourthUnit2.setText(minute);

        // Grey track with a purple highlight; showDaySleep and showAverageInfo set progress to 1f
        // to fill the ring, showNoData sets it to 0f.
        progressSecond.setCircleColor(Color.GRAY);
        progressSecond.setHighLightLineColor(bgPurple);
    }

    /**
     * Each call wraps the same pageViews list, so a new adapter only changes how those views are
     * bound.
     */
    protected ViewListPagerAdapter createAdapter() {
        return new SleepPagerAdapter(pageViews);
    }

    @Override
    protected void initViews() {
        // Injection comes before attachView because the presenter is used at once; attaching
        // registers this fragment to receive the SleepView callbacks.
        AppComponent.getInstance().inject(this);
        presenter.attachView(this);
        setPresenter(presenter);

        // page index counts back from the current period
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override public void onPageSelected(int position) {
                switch (periodType) {
                    case 0:
                        // Day page: position 3 is 3 × 86400 = 259200 seconds before today's
                        // timestamp, that is three days back.
                        presenter.loadDaySleep(DateUtils.getTodayTimestamp() - position * 86400L);
                        break;
                    case 1:
                        // Week page: position 2 steps back 2 × 7 × 86400 = 1209600 seconds, that
                        // is two weeks.
                        presenter.loadWeekSleep(DateUtils.getTodayTimestamp() - position * 7 * 86400L);
                        break;
                    case 2:
                        // Month pages are resolved by DateUtils.getMonthTimestamp from the position,
                        // because months differ in length and cannot use a fixed step.
                        presenter.loadMonthSleep(DateUtils.getMonthTimestamp(position));
                        break;
                }
            }

            @Override public void onPageScrollStateChanged(int state) {

            }
        });

        // Each page is rotated by 180 degrees to undo the pager's own rotation, so its content
        // reads upright while the swipe direction stays reversed.
        for (int i = 0; i < 4; i++) {
            View view = LayoutInflater.from(App.getContext())
                    .inflate(R.layout.trend_sleep_top, null);
            view.setRotation(180);
            pageViews.add(view);
        }

        // Today's summary is loaded for the default day period; the tabs become clickable only
        // after the presenter is attached, since onViewClick calls it directly.
        presenter.loadDaySleep(DateUtils.getTodayTimestamp());
        mTvPeriodDay.setClickable(true);
        mTvPeriodWeek.setClickable(true);
        mTvPeriodMonth.setClickable(true);
        mViewPager.setAdapter(createAdapter());

        // The awake count uses the same times unit in every period.
        textFifthUnit.setText(times);
    }

    @Override
    protected void initData() {
        setupToolbar();

        mTvPeriodDay.setClickable(false);
        mTvPeriodWeek.setClickable(false);
        mTvPeriodMonth.setClickable(false);
        initSleepTexts();

        mTvPeriodDay.setSelected(true);
        // pager and pages are both rotated so that older periods lie to the left
        mViewPager.setRotation(180);

        // Position 0 is the current day, week or month and each higher position is one period
        // earlier, the same mapping the adapter uses to bind pages.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override public void onPageSelected(int position) {
                switch (periodType) {
                    case 0:
                        presenter.loadDaySleep(DateUtils.getTodayTimestamp() - position * 86400L);
                        break;
                    case 1:
                        presenter.loadWeekSleep(DateUtils.getTodayTimestamp() - position * 7 * 86400L);
                        break;
                    case 2:
                        presenter.loadMonthSleep(DateUtils.getMonthTimestamp(position));
                        break;
                }
            }

            @Override public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Adds the share action: a share tap that passes ClickUtils.isValidClick opens ShareFragment
     * with a SleepInfo entry in its arguments. The listener returns true for every menu item, so
     * the click is always consumed here.
     */
    private void setupToolbar() {
        setupToolbar(toolbarTitle, mToolbar);
        mToolbar.inflateMenu(R.menu.share_menu);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.share) {
                    if (ClickUtils.isValidClick(mToolbar)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("SleepInfo", "SleepInfo");
                        addFragment(new ShareFragment(), "ShareFragment", true, bundle);
                    }
                }
                return true;
            }
        });
    }

    /**
     * Copies the day's fields into a SleepDayDateBean, the form SleepBarChart draws from; for
     * example getSleepTotalTime becomes sleepTime and getTimeOfStatus the time-point array. A null
     * day empties the chart, so a reused page for a day without data does not keep the previous
     * bars.
     */
    @Override public void showDaySleepChart(DaySleepInfo day, SleepBarChart chart) {
        if (day != null) {
            SleepDayDateBean sleepDayDateBean = new SleepDayDateBean();
            sleepDayDateBean.setAwakeCount(day.getAwakeCount());
            sleepDayDateBean.setDate(day.getDate());
            sleepDayDateBean.setDeepTime(day.getDeepTime());
            sleepDayDateBean.setLightTime(day.getLightTime());
            sleepDayDateBean.setSleepStatusArray(day.getStatusArray());
            sleepDayDateBean.setSleepTime(day.getSleepTotalTime());
            sleepDayDateBean.setTimePointArray(day.getTimeOfStatus());
            sleepDayDateBean.setSleepQuality(day.getQuality());
            sleepDayDateBean.setDurationTimeArray(day.getDurationTimeArray());
            chart.setSleepDataBean(sleepDayDateBean);
        } else {
            chart.clearData();
        }
    }

    /**
     * Fills the summary column for a single day. updatePeriodViews runs first so the ring and
     * images are shown before values are written; with data the ring is filled and labelled by
     * quality.
     */
    @Override public void showDaySleep(DaySleepInfo day) {
        updatePeriodViews();
        textSecondTitle.setText(getString(R.string.sleep_quality));
        if (day == null) {
            showNoData();
        } else {
            progressSecond.setProgress(1f);
            // Total sleep is deep plus light; for example 150 deep and 240 light give 390, shown
            // as 6 in the hour field and 30 in the minute field.
            setDurationText(day.getDeepTime() + day.getLightTime(), textFirstInput,
                    textFirstUnit, textFirstInput2);
            setDurationText(day.getDeepTime(), textThirdInput, textThirdUnit, textThirdInput2);
            setDurationText(day.getLightTime(), textFourthInput, textFourthUnit, textFourthInput2);
            textFifthInput.setText(String.valueOf(day.getAwakeCount()));
            // Quality 0, 1 and 2 map to poor, lacking and good sleep; any other value leaves the
            // ring's previous middle text in place.
            switch (day.getQuality()) {
                case 0:
                    progressSecond.setMiddleText(poorSleep);
                    break;
                case 1:
                    progressSecond.setMiddleText(lackSleep);
                    break;
                case 2:
                    progressSecond.setMiddleText(goodSleep);
                    break;
            }
        }
    }

    /**
     * Multi-day summary callback: shows the averages, or zeros everywhere when the presenter
     * passes null.
     */
    @Override public void showMultiDaySleep(MultiDaySleepInfo multiDaySleepInfo) {
        updatePeriodViews();
        if (multiDaySleepInfo == null) {
            showNoData();
        } else {
            showAverageInfo(multiDaySleepInfo);
        }
    }

    @Override public void showMultiDaySleepChart(MultiDaySleepInfo multiDaySleepInfo,
                                                 BarChart chart) {
        // A null info or an empty day list clears the chart, which then shows the no-data text set
        // in styleChart; otherwise one bar is drawn per entry.
        if (multiDaySleepInfo == null || multiDaySleepInfo.getDaySleepInfoList()
                .isEmpty()) {
            chart.clear();
        } else {
            chart.setData(buildBarData(multiDaySleepInfo.getDaySleepInfoList(), chart));
        }
    }

    /**
     * Behaves like showMultiDaySleep: period views updated, then zeros on null or the averages
     * otherwise.
     */
    @Override public void showSleepAverage(MultiDaySleepInfo averageSleep) {
        updatePeriodViews();
        if (averageSleep == null) {
            showNoData();
        } else {
            showAverageInfo(averageSleep);
        }
    }

    @Override public void showSleepAverageChart(MultiDaySleepInfo averageSleep, BarChart chart) {
        if (averageSleep == null || averageSleep.getDaySleepInfoList()
                .isEmpty()) {
            chart.clear();
        } else {
            chart.setData(buildBarData(averageSleep.getDaySleepInfoList(), chart));
        }
    }

    /**
     * Called on every bind of a week or month page, before the presenter fills the chart: a
     * static, non-interactive bar chart with only the bottom x axis and its labels, with both y
     * axes, the legend and the description turned off.
     */
    protected void styleChart(BarChart chart) {
        chart.setNoDataText(getString(R.string.no_data));
        chart.setNoDataTextColor(chartNoDataTextColor);

        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(false);
        chart.setSelected(false);
        chart.setTouchEnabled(false);

        chart.getDescription()
                .setEnabled(false);
        chart.getLegend()
                .setEnabled(false);

        chart.setMaxVisibleValueCount(60);
        chart.setPinchZoom(false);

        chart.setScaleEnabled(false);
        chart.setDrawGridBackground(false);

        XAxis xl = chart.getXAxis();
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setDrawAxisLine(true);
        xl.setDrawGridLines(false);
        xl.setTextColor(chartLabelTextColor);
        xl.setTextColor(Color.parseColor("#c8c8c8"));
        // Granularity 1 keeps labels on whole x values, which buildBarData's formatters treat as
        // bar indexes.
        xl.setGranularity(1f);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setEnabled(false);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        chart.setFitBars(true);
    }

    /**
     * The day view shows the three images and the quality ring; week and month hide the ring with
     * GONE, freeing its space, and show the completion count instead. The images use INVISIBLE, so
     * the layout keeps their space.
     */
    private void updatePeriodViews(){
        imageFifth.setVisibility(periodType == 0 ?  View.VISIBLE: View.INVISIBLE);
        imageFourth.setVisibility(periodType == 0 ?  View.VISIBLE: View.INVISIBLE);
        imageThird.setVisibility(periodType == 0 ?  View.VISIBLE: View.INVISIBLE);
        textSecondInput.setVisibility(periodType != 0 ?  View.VISIBLE: View.GONE);
        textSecondUnit.setVisibility(periodType != 0 ?  View.VISIBLE: View.GONE);
        progressSecond.setVisibility(periodType == 0 ?  View.VISIBLE: View.GONE);
        textFirstTitle.setText(periodType == 0? oneDaySleep: dayAveSleep);
    }

    private BarData buildBarData(final List<Sleep> sleeps, BarChart chart) {
        ArrayList<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < sleeps.size(); i++) {
            entries.add(new BarEntry(i, sleeps.get(i)
                    .getTotalSleep() / 60));
        }

        BarDataSet set;
        set = new BarDataSet(entries, "");
        set.setColor(sleepBarColor);

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set);

        BarData data = new BarData(dataSets);
        data.setDrawValues(false);
        data.setBarWidth(0.6f);

        XAxis xAxis = chart.getXAxis();
        // Asks for seven axis labels, matching the seven bars of a week.
        xAxis.setLabelCount(7);

        switch (periodType){
            case 1:
                xAxis.setValueFormatter(new IAxisValueFormatter() {
                    @Override public String getFormattedValue(float value, AxisBase axis) {
                        String[] daysOfWeek = getResources().getStringArray(R.array.day_of_week);
                        // value % 7 wraps indexes past a week back onto the array; for example bar
                        // 8 gets the same label as bar 1.
                        return Arrays.asList(daysOfWeek).get((int) (value % 7));
                    }
                });
                break;
            case 2:
                xAxis.setValueFormatter(new IAxisValueFormatter() {
                    @Override public String getFormattedValue(float value, AxisBase axis) {
                        // Bar i is labelled with its own night, clamped to the last entry so an
                        // axis value past the end never indexes past the list.
                        int index = (int) value >= sleeps.size() ? sleeps.size() - 1 : (int) value;
                        // The night's start time is shown as month/day, the same pattern as the
                        // page titles.
                        return DateUtils.format("M/d", sleeps.get(index).getStartTime());
                    }
                });
        }

        return data;
    }

    /**
     * Zeros every summary field and empties the ring with NA in its centre; the zero in the second
     * column only shows in week and month views, where updatePeriodViews makes it visible.
     */
    private void showNoData() {
        textFirstInput.setText("0");
        textFirstInput2.setText("0");
        textSecondInput.setText("0");
        textFourthInput.setText("0");
        textFourthInput2.setText("0");
        textThirdInput.setText("0");
        textThirdInput2.setText("0");
        textFifthInput.setText("0");
        textFifthInput2.setText("0");
        progressSecond.setMiddleText("NA");
        progressSecond.setProgress(0f);
    }

    /**
     * Shared by both multi-day summary callbacks: averages go through setDurationText like the day
     * totals, and the second column shows the number of target completions under its own title.
     */
    private void showAverageInfo(MultiDaySleepInfo averageSleep) {
        progressSecond.setProgress(1f);
        setDurationText(averageSleep.getAveSleep(), textFirstInput, textFirstUnit, textFirstInput2);
        setDurationText(averageSleep.getAveDeep(), textThirdInput, textThirdUnit, textThirdInput2);
        setDurationText(averageSleep.getAveLight(), textFourthInput, textFourthUnit,
                textFourthInput2);
        textSecondInput.setText("" + averageSleep.getFinishTargetCount());
        textSecondTitle.setText(getString(R.string.target_completion));
    }

    /**
     * Splits a minute count into hour and minute fields. Up to 60 minutes the hour field and its
     * unit are hidden, so exactly 60 shows as 60 minutes; above that, 135 for example gives 2 and
     * 15. Returns without changes if any view is null.
     */
    public void setDurationText(int minutes, TextView tvInput, TextView tvUnit,
                                TextView tvInput2) {
        if(tvInput == null || tvUnit == null || tvInput2 == null){
            return;
        }
        if (minutes <= 60) {
            tvInput.setVisibility(View.GONE);
            tvUnit.setVisibility(View.GONE);
            tvInput2.setText(String.valueOf(minutes));
        } else {
            tvInput.setVisibility(View.VISIBLE);
            tvUnit.setVisibility(View.VISIBLE);
            tvInput.setText(String.valueOf(minutes / 60));
            tvInput2.setText(String.valueOf(minutes % 60));
        }
    }

    /**
     * Binds each reused page to its position and the current periodType; position 0 is the current
     * period and each higher position one period earlier.
     */
    private class SleepPagerAdapter extends ViewListPagerAdapter {
        SleepPagerAdapter(List<View> pages) {
            super(pages);
        }

        @Override protected void populateView(View view, int position) {
            SleepBarChart sleepBarChart = view.findViewById(R.id.barchart_day_sleep);
            BarChart barChart = view.findViewById(R.id.barchart_week_month_sleep);
            TextView tvTitle = view.findViewById(R.id.text_weight_title);
            ImageButton btnRight = view.findViewById(R.id.btn_weight_right);
            // The right arrow is hidden on the newest page, since no later period has a page.
            if(position == 0) {
                btnRight.setVisibility(View.INVISIBLE);
            } else {
                btnRight.setVisibility(View.VISIBLE);
            }
            switch (periodType){
                case 0:
                    barChart.setVisibility(View.GONE);
                    sleepBarChart.setVisibility(View.VISIBLE);
                    // Same day arithmetic as the page listener, so the chart and the summary
                    // describe the same day; positions 0 and 1 get today and yesterday as titles,
                    // later ones a month/day date.
                    long time = DateUtils.getTodayTimestamp() - position * 86400L;
                    if(position == 0) {
                        tvTitle.setText(today);
                    } else if(position == 1) {
                        tvTitle.setText(yesterday);
                    } else {
                        tvTitle.setText(DateUtils.format("M/d", time));
                    }
                    // The chart is passed to the presenter so the result is drawn on this page's
                    // chart through showDaySleepChart, even though page views are reused.
                    presenter.loadDaySleepChart(time, sleepBarChart);
                    break;
                case 1:
                    sleepBarChart.setVisibility(View.GONE);
                    barChart.setVisibility(View.VISIBLE);
                    // The title spans the first to last date of the week that contains time;
                    // getTime() is in milliseconds and is divided by 1000 for the seconds
                    // DateUtils.format takes.
                    time = DateUtils.getTodayTimestamp() - position * 86400L * 7L;
                    List<Date> dates = DateUtils.getWeekDates(time);
                    tvTitle.setText(DateUtils.format("M/d", dates.get(0).getTime() / 1000) + "-" +
                            DateUtils.format("M/d", dates.get(dates.size() - 1).getTime() / 1000));
                    styleChart(barChart);
                    presenter.loadWeekSleepChart(time, barChart);
                    break;
                case 2:
                    sleepBarChart.setVisibility(View.GONE);
                    barChart.setVisibility(View.VISIBLE);
                    // Month pages use getMonthTimestamp like the page listener, and their title
                    // spans the first to last date of that month.
                    time = DateUtils.getMonthTimestamp(position);
                    dates = DateUtils.getMonthDates(time);
                    tvTitle.setText(DateUtils.format("M/d", dates.get(0).getTime() / 1000) + "-" +
                            DateUtils.format("M/d", dates.get(dates.size() - 1).getTime() / 1000));
                    styleChart(barChart);
                    presenter.loadMonthSleepChart(time, barChart);
                    break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        // Layout resource for this fragment; the ButterKnife bindings above refer to views in it.
        return R.layout.fragment_sport_sleep_trend;
    }
}
