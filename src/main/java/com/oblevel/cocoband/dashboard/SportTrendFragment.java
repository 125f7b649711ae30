/*
 * Shows step statistics for one day, one week or one month, with a pager of bar charts that steps
 * back in time one period per page. The period tabs and page swipes turn a page offset into a
 * timestamp and ask SportTrendPresenter for summary figures and chart data. The presenter answers
 * through the StepView methods: the stats methods fill the summary rows and the chart methods draw
 * into the BarChart they are given. periodType is shared state read by the tab handler, the page
 * listener, the pager adapter and the date label formatter. initViews must inject and attach the
 * presenter before any of these paths can load data.
 */
package com.oblevel.cocoband.dashboard;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.oblevel.cocoband.BaseFragment;
import com.oblevel.cocoband.event.AppComponent;
import com.oblevel.cocoband.mvp.model.entity.DayStepInfo;
import com.oblevel.cocoband.mvp.model.entity.MultiDayStepInfo;
import com.oblevel.cocoband.mvp.model.entity.StepInfo;
import com.oblevel.cocoband.mvp.presenter.SportTrendPresenter;
import com.oblevel.cocoband.mvp.view.StepView;
import com.oblevel.cocoband.widget.adapter.ViewListPagerAdapter;
import com.oblevel.cocoband.widget.widget.SleepBarChart;
import com.oblevel.util.ClickUtils;
import com.oblevel.util.CommonUtil;
import com.oblevel.util.DateUtils;
import com.oblevel.util.Logger;
import com.oblevel.watchassistant.HistoryData;
import com.oblevel.watchassistant.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.ivan.circleprogressview.CircleProgressView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * for stat and trend
 */

public class SportTrendFragment extends BaseFragment implements StepView {


    @BindView(R.id.period_day)
    TextView mTvPeriodDay;

    @BindView(R.id.period_week)
    TextView mTvPeriodWeek;

    @BindView(R.id.period_month)
    TextView mTvPeriodMonth;

    @BindView(R.id.viewpager_detail)
    protected ViewPager mViewpager;

    @BindView(R.id.bottom_layout)
    protected LinearLayout bottomLayout;

    @BindView(R.id.linear_bottom_first)
    LinearLayout linearBottomFirst;
    @BindView(R.id.progres_second)
    CircleProgressView progressSecond;

    @BindView(R.id.text_first_input)
    TextView textFirstInput;
    @BindView(R.id.text_first_title)
    TextView textFirstTitle;
    @BindView(R.id.text_first_unit)
    TextView textFirstUnit;
    @BindView(R.id.linear_first)
    LinearLayout linearFirst;
    @BindView(R.id.text_second_title)
    TextView textSecondTitle;
    @BindView(R.id.text_second_input)
    TextView textSecondInput;
    @BindView(R.id.text_second_unit)
    TextView textSecondUnit;
    @BindView(R.id.linear_second)
    LinearLayout linearSecond;

    @BindView(R.id.text_third_title)
    TextView textThirdTitle;
    @BindView(R.id.text_third_input)
    TextView textThirdInput;
    @BindView(R.id.text_third_unit)
    TextView textThirdUnit;

    @BindView(R.id.text_fourth_title)
    TextView textFourthTitle;
    @BindView(R.id.text_fourth_input)
    TextView textFourthInput;
    @BindView(R.id.text_fourth_unit)
    TextView textFourthUnit;

    @BindView(R.id.text_fifth_title)
    TextView textFifthTitle;
    @BindView(R.id.text_fifth_input)
    TextView textFifthInput;
    @BindView(R.id.text_fifth_unit)
    TextView textFifthUnit;
    @BindView(R.id.linear_fifth)
    LinearLayout fifthLayout;

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;

    @BindColor(R.color.color_becdd6)
    int chartNoDataTextColor;

    @BindColor(R.color.color_c8c8c8)
    int chartLabelTextColor;

    @BindColor(R.color.color_f0f0f0)
    int chartDividerColor;

    @BindColor(R.color.color_66c8e0)
    int primaryColor;


    @BindString(R.string.total_step)
    String titleTotalStep;
    @BindString(R.string.title_ave_distance)
    String titleAveDistance;
    @BindString(R.string.title_ave_calories)
    String titleAveCalories;
    @BindString(R.string.step_title)
    String titleStep;
    @BindString(R.string.day_step_ave)
    String titleAveStep;

    @BindString(R.string.sport_distance)
    String titleDistance;
    @BindString(R.string.calory)
    String titleCalories;

    @BindString(R.string.times)
    String times;
    @BindString(R.string.step_unit)
    String step;

    @BindString(R.string.km)
    String km;
    @BindString(R.string.miles)
    String miles;
    @BindString(R.string.minute)
    String minute;
    @BindString(R.string.killo_calory)
    String kCal;
    @BindString(R.string.today)
    String today;
    @BindString(R.string.one_week)
    String oneWeek;
    @BindString(R.string.yesterday)
    String yesterday;

    @BindDimen(R.dimen.chart_text_size)
    float labelTextSize;
    @BindDimen(R.dimen.chart_divider_width)
    float lineWidth;




    @Inject
    SportTrendPresenter presenter;

    /**
     * Selected period: 0 is day, 1 is week and 2 is month. Each switch on it handles only these
     * three values, so any other value loads nothing.
     */
    private int periodType = 0;
    /**
     * The four inflated chart pages built in initData. Every adapter made by createPagerAdapter
     * reuses these same views rather than inflating new ones.
     */
    private List<View> pageViews = new ArrayList<>();
    /**
     * Hour labels four hours apart, indexed 0 to 6 by createHourLabelFormatter. The last "00:00"
     * marks the end of the day.
     */
    private String[] timeLabels = {"00:00", "04:00", "08:00", "12:00", "16:00", "20:00", "00:00"};

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sport_sleep_trend;
    }


    /**
     * Tab handler: marks only the clicked tab as selected, records the period, and loads the
     * summary for the newest period.
     */
    @OnClick({R.id.period_day, R.id.period_month, R.id.period_week})
    void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.period_day:
                mTvPeriodDay.setSelected(true);
                mTvPeriodWeek.setSelected(false);
                mTvPeriodMonth.setSelected(false);
                periodType = 0;
                presenter.loadDaySteps(DateUtils.getTodayTimestamp());
                break;

            case R.id.period_week:
                mTvPeriodDay.setSelected(false);
                mTvPeriodWeek.setSelected(true);
                mTvPeriodMonth.setSelected(false);
                periodType = 1;
                presenter.loadWeekSteps(DateUtils.getTodayTimestamp());
                break;

            case R.id.period_month:
                mTvPeriodDay.setSelected(false);
                mTvPeriodWeek.setSelected(false);
                mTvPeriodMonth.setSelected(true);
                periodType = 2;
                // Month offset 0 is the current month, the same offset the page listener and
                // adapter use for page 0.
                presenter.loadMonthSteps(DateUtils.getMonthTimestamp(0));
                break;

        }
        // Setting a fresh adapter makes the pager populate its pages again. populateView then
        // reads the periodType that was just set, so the charts and headers switch to the new
        // period. Because periodType is set before this line, the pages never mix periods.
        mViewpager.setAdapter(createPagerAdapter());
    }

    public static SportTrendFragment newInstance() {
        return new SportTrendFragment();
    }

    @Override
    protected void initViews() {
        // Injection has to come before attachView and the first load, since the presenter field is
        // only filled here.
        AppComponent.getInstance().inject(this);
        setPresenter(presenter);
        presenter.attachView(SportTrendFragment.this);

        // Starts in day mode: page 0 shows today's chart and the summary shows today's totals,
        // matching the day tab that initData marks as selected.
        mViewpager.setAdapter(createPagerAdapter());
        presenter.loadDaySteps(DateUtils.getTodayTimestamp());

        mTvPeriodDay.setClickable(true);
        mTvPeriodMonth.setClickable(true);
        mTvPeriodWeek.setClickable(true);
    }

    @Override
    protected void initData() {

        // Period tabs stay disabled until initViews has injected the presenter, because a click
        // before that would call into a null presenter.
        mTvPeriodDay.setClickable(false);
        mTvPeriodMonth.setClickable(false);
        mTvPeriodWeek.setClickable(false);

        // The pager is rotated 180 degrees and every page is rotated back in the loop below.
        // Content stays upright, but the swipe direction is mirrored, so page 0 (the newest
        // period) sits on the right and older periods open by swiping to the left.
        mViewpager.setRotation(180);
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (periodType) {
                    case 0:
                        presenter.loadDaySteps(DateUtils.getTodayTimestamp() - position * 86400L);
                        break;
                    case 1:
                        presenter.loadWeekSteps(DateUtils.getTodayTimestamp() - position * 7 * 86400L);
                        break;
                    case 2:
                        presenter.loadMonthSteps(DateUtils.getMonthTimestamp(position));
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int
                    positionOffsetPixels) {

            }
        });

        // Builds four pages from the shared trend layout. Each page shows the plain BarChart and
        // hides the SleepBarChart, because step trends use only the bar chart.
        for (int i = 0; i < 4; i++) {
            View viewpagerItem = LayoutInflater.from(getActivity()).inflate(R.layout.trend_sleep_top, null);
            BarChart barChart = viewpagerItem.findViewById(R.id.barchart_week_month_sleep);
            barChart.setVisibility(View.VISIBLE);
            SleepBarChart barChartDay=viewpagerItem.findViewById(R.id.barchart_day_sleep);
            barChartDay.setVisibility(View.GONE);
            configureChart(barChart);
            viewpagerItem.setRotation(180);
            pageViews.add(viewpagerItem);
        }

        mTvPeriodDay.setSelected(true);
        fifthLayout.setVisibility(View.GONE);
        textFirstTitle.setText(titleStep);
        textThirdTitle.setText(titleDistance);
        textFourthTitle.setText(titleCalories);
        textFirstUnit.setText(step);
        // The second row in multi-day mode shows how many days reached the target. Its "times"
        // unit is set once here and only made visible by showMultiDayStats.
        textSecondUnit.setText(times);
        textThirdTitle.setText(titleDistance);
        textThirdUnit.setText(km);
        textFourthUnit.setText(kCal);
        // The progress ring uses the same primary color as the chart bars and the x axis line.
        progressSecond.setHighLightLineColor(primaryColor);

        initToolbar();
    }

    /**
     * Sets the toolbar title to the step title and adds a share action. A share tap opens
     * ShareFragment only when ClickUtils.isValidClick accepts the toolbar. The listener returns
     * true for every menu item, so each click counts as handled.
     */
    private void initToolbar() {
        setupToolbar(titleStep, toolbar);
        toolbar.inflateMenu(R.menu.share_menu);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.share) {
                    if (ClickUtils.isValidClick(toolbar)) {
                        addFragment(new ShareFragment(), "ShareFragment", true);
                    }
                }
                return true;
            }
        });
    }

    /**
     * Resets a chart to a plain look with touch, zoom and scaling all off. Both y axes are hidden,
     * so bars show relative height with no value scale. An empty BarData is set so each load
     * starts from a blank chart, and the x axis is drawn at the bottom as a dashed line of 10-unit
     * dashes and 10-unit gaps. populateView calls this again before every load because the page
     * views are reused.
     */
    private void configureChart(BarChart chart) {
        chart.setNoDataText(getString(R.string.no_data));
        chart.setNoDataTextColor(chartNoDataTextColor);
        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(false);
        chart.setSelected(false);
        chart.setTouchEnabled(false);

        chart.getDescription().setEnabled(false);
        Legend legend = chart.getLegend();
        legend.setEnabled(false);
        chart.setMaxVisibleValueCount(60);

        chart.setPinchZoom(false);

        chart.setScaleEnabled(false);
        chart.setDrawGridBackground(false);
        BarData data = new BarData();
        chart.setData(data);
        XAxis xAxes = chart.getXAxis();
        xAxes.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxes.setDrawGridLines(false);
        xAxes.setTextColor(chartLabelTextColor);
        xAxes.enableAxisLineDashedLine(10f, 10f, 0f);
        xAxes.setAxisLineColor(primaryColor);


        YAxis yAxisLeft = chart.getAxisLeft();
        yAxisLeft.setEnabled(false);

        YAxis yAxisRight = chart.getAxisRight();
        yAxisRight.setEnabled(false);

    }

    private ViewListPagerAdapter createPagerAdapter() {
        return new TrendPagerAdapter(pageViews);
    }

    /**
     * Day mode uses the progress ring in the second slot; the multi-day methods replace it with
     * the count of days that reached the target.
     */
    @Override
    public void showDaySteps(DayStepInfo info) {
        showDayStats(info.getSteps(), info.getProgress(), info.getDistance(), info.getUnit(), info.getCalories());

    }

    @Override
    public void showMultiDaySteps(MultiDayStepInfo info) {
        showMultiDayStats(info.getTotalSteps(), info.getFinishTargetCount(), info.getUnit(),
                info.getAveDistance(), info.getAveCalories(), info.getAveSteps());
    }

    @Override
    public void showStepAverage(MultiDayStepInfo info) {
        showMultiDayStats(info.getTotalSteps(), info.getFinishTargetCount(), info.getUnit(),
                info.getAveDistance(), info.getAveCalories(), info.getAveSteps());

    }

    /**
     * Switches the summary to the single-day layout. The fifth row and the second slot's text are
     * hidden and the ring is shown. progress is a fraction; the ring text is it times 100,
     * truncated by the int cast, so 0.756 shows "75". A unit of 0 selects km and any other value
     * selects miles.
     */
    private void showDayStats(long steps, float progress, double distance, int unit, double calories) {
        fifthLayout.setVisibility(View.GONE);
        textSecondUnit.setVisibility(View.GONE);
        textSecondInput.setVisibility(View.GONE);
        progressSecond.setVisibility(View.VISIBLE);
        textFirstTitle.setText(titleStep);
        textFirstInput.setText(String.valueOf(steps));
        textFirstUnit.setText(step);
        progressSecond.setProgress(progress);
        progressSecond.setMiddleText(String.valueOf((int) (progress * 100)));
        textThirdTitle.setText(titleDistance);
        textThirdInput.setText(CommonUtil.formatOneDecimal((distance)));
        textThirdUnit.setText(unit == 0 ? km : miles);

        textFourthInput.setText(CommonUtil.formatOneDecimal((calories)));
        textFourthUnit.setText(kCal);
        textFourthTitle.setText(titleCalories);
    }

    /**
     * Switches the summary to the multi-day layout. The ring is hidden, the second slot shows the
     * count of days that reached the target, and a fifth row shows the average steps. Each title
     * is set again here because showDayStats overwrites the first, third and fourth titles.
     */
    private void showMultiDayStats(long totalSteps, int finishTargetCount, int unit,
                                   float aveDistance, float aveCalories, long aveSteps) {

        fifthLayout.setVisibility(View.VISIBLE);
        progressSecond.setVisibility(View.GONE);

        textSecondInput.setVisibility(View.VISIBLE);
        textSecondUnit.setVisibility(View.VISIBLE);
        textFirstTitle.setText(titleTotalStep);
        textFirstInput.setText(String.valueOf(totalSteps));
        textFirstUnit.setText(step);
        textSecondInput.setText(String.valueOf(finishTargetCount));
        textThirdTitle.setText(titleAveDistance);
        textThirdInput.setText(CommonUtil.formatOneDecimal((aveDistance)));
        textThirdUnit.setText(unit == 0 ? km : miles);
        textFourthInput.setText(CommonUtil.formatOneDecimal((aveCalories)));
        textFourthUnit.setText(kCal);
        textFourthTitle.setText(titleAveCalories);
        textFifthTitle.setText(titleAveStep);
        textFifthInput.setText(String.valueOf(aveSteps));
        textFifthUnit.setText(step);
    }

    @Override
    public void showMultiDayStepsChart(MultiDayStepInfo info, BarChart chart) {
        // A total of zero clears the chart, which then shows the no-data text set in
        // configureChart instead of a row of empty bars.
        if (info.getTotalSteps() == 0) {
            chart.clear();
        } else {
            XAxis xAxis = chart.getXAxis();
            xAxis.setValueFormatter(createDateFormatter(info.getDateList()));

            BarData data = buildDailyData(info.getDayStepInfoList(), info.getDateList(), chart);
            chart.setData(data);
        }

    }

    @Override
    public void showStepAverageChart(MultiDayStepInfo info, BarChart chart) {
        if (info.getTotalSteps() == 0) {
            chart.clear();
        } else {
            XAxis xAxis = chart.getXAxis();
            xAxis.setValueFormatter(createDateFormatter(info.getDateList()));
            BarData data = buildDailyData(info.getDayStepInfoList(), info.getDateList(), chart);
            chart.setData(data);
        }
    }

    @Override
    public void showStepsChart(List<StepInfo> stepInfoList, BarChart chart) {
        // An empty hour list clears the chart to its no-data text; otherwise the chart is replaced
        // by 24 hourly bars.
        if (stepInfoList.isEmpty()) {
            chart.clear();
        } else {
            BarData data = buildHourlyData(stepInfoList, chart);
            chart.setData(data);
        }
    }

    /**
     * Starts with 24 zero bars at x 0 to 23, then writes each StepInfo's steps into the bar for
     * its time node minus one. Node 1 fills x=0 and node 24 fills x=23, so nodes must fall in 1 to
     * 24. If two entries share a node, the later one wins.
     */
    private BarData buildHourlyData(List<StepInfo> stepInfoList, BarChart chart) {
        ArrayList<BarEntry> values = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            BarEntry barEntry = new BarEntry(i, 0);
            values.add(barEntry);
        }

        for (int i = 0; i < stepInfoList.size(); i++) {
            StepInfo stepInfo = stepInfoList.get(i);
            BarEntry barEntry = values.get(stepInfo.getTimeNode() - 1);
            barEntry.setY(stepInfo.getSteps());
        }
        // A zero bar at x=25 stretches the axis past the last hour. With values up to 25, the hour
        // formatter's division by 4 still yields index 6 at most, the last entry of timeLabels.
        BarEntry barEntry = new BarEntry(25, 0);
        values.add(barEntry);

        BarDataSet set1 = new BarDataSet(values, "");
        set1.setColor(primaryColor);
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        BarData data = new BarData(dataSets);
        data.setDrawValues(false);
        data.setBarWidth(0.4f);
        XAxis xAxis = chart.getXAxis();
        xAxis.setLabelCount(7);
        xAxis.setValueFormatter(createHourLabelFormatter());
        return data;
    }

    /**
     * One bar per date, with x set to the date's index and the height taken from historyDataList
     * at the same index. historyDataList must therefore hold at least as many entries as dateList.
     * The date formatter maps each x index back to its date.
     */
    private BarData buildDailyData(List<HistoryData> historyDataList, List<Date> dateList, BarChart chart) {
        ArrayList<BarEntry> values = new ArrayList<>();
        for (int i = 0; i < dateList.size(); i++) {
            BarEntry value = new BarEntry(i, historyDataList.get(i).getStep());
            values.add(value);
        }
        BarDataSet set1 = new BarDataSet(values, "");
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        BarData data = new BarData(dataSets);

        data.setDrawValues(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setLabelCount(7);
        xAxis.setValueFormatter(createDateFormatter(dateList));
        return data;
    }

    /**
     * Maps an x value to an hour label. The int cast binds before the division, so 13.5 becomes 13
     * and then 13 / 4 = 3, giving "12:00". Each label covers four hourly bars.
     */
    private IAxisValueFormatter createHourLabelFormatter() {
        return new IAxisValueFormatter() {


            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int index = (int) value / 4;
                Logger.logDebug(SportTrendFragment.this, "index >>>>> " + value);
                return timeLabels[index];
            }
        };
    }

    /**
     * Maps a bar index to its date as "M/d". Indexes past the end are clamped to the last date, so
     * with 7 dates the value 7.0 reads dateList[6]. getTime is divided by 1000 because
     * DateUtils.format takes a timestamp in seconds, like the day stamps used elsewhere. The list
     * is captured, so each chart keeps the dates it was built with.
     */
    private IAxisValueFormatter createDateFormatter(List<Date> dateList) {
        return new IAxisValueFormatter() {


            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int index = (int) value;
                if (index >= dateList.size()) {
                    index = dateList.size() - 1;
                }
                if (periodType == 1) {
                    return DateUtils.format("M/d", dateList.get(index).getTime() / 1000);

                } else {
                    return DateUtils.format("M/d", dateList.get(index).getTime() / 1000);

                }
            }
        };
    }


    /**
     * Fills each reused page view with the header and chart for its offset from now, based on the
     * periodType current when the page is populated.
     */
    private class TrendPagerAdapter extends ViewListPagerAdapter {
        TrendPagerAdapter(List<View> pages) {
            super(pages);
        }

        @Override
        protected void populateView(View view, int position) {
            BarChart chart =
                    view.findViewById(R.id.barchart_week_month_sleep);
            ImageButton rightBtn = view.findViewById(R.id.btn_weight_right);
            TextView dateView = view.findViewById(R.id.text_weight_title);
            // Page 0 is the newest period, so the button for a newer period is hidden there.
            if (position == 0) {
                rightBtn.setVisibility(View.INVISIBLE);
            } else {
                rightBtn.setVisibility(View.VISIBLE);
            }
            switch (periodType) {
                // Day pages are titled "today", "yesterday", then "M/d" from position 2 on, using
                // the same 86400-second steps as the page listener.
                case 0:
                    long dayStamp = DateUtils.getTodayTimestamp() - position * 86400L;
                    if (position == 0) {
                        dateView.setText(today);
                    } else if (position == 1) {
                        dateView.setText(yesterday);
                    } else {
                        dateView.setText(DateUtils.format("M/d", dayStamp));
                    }
                    configureChart(chart);
                    // The presenter gets this page's chart, so each page draws only its own day
                    // even while other pages load.
                    presenter.loadDayChart(dayStamp, chart);
                    break;
                case 1:
                    // Week pages step back 7 days per position. The header spans the first to last
                    // date that DateUtils.getWeekDates returns for that stamp.
                    long weekStamp = DateUtils.getTodayTimestamp() - position * 86400L * 7L;
                    List<Date> weekDatesList = DateUtils.getWeekDates(weekStamp);
                    dateView.setText(DateUtils.format("M/d",
                            weekDatesList.get(0).getTime() / 1000) + "-" + DateUtils.format("M/d",
                            weekDatesList.get(weekDatesList.size() - 1).getTime() / 1000));
                    configureChart(chart);
                    presenter.loadWeekChart(weekStamp, chart);
                    break;
                case 2:
                    // Month pages pass the position straight to getMonthTimestamp, the same way the
                    // page listener does, so header and stats stay on the same month.
                    long monthStamp = DateUtils.getMonthTimestamp(position);
                    // The header spans the first and last dates returned for that month.
                    List<Date> datesList = DateUtils.getMonthDates(monthStamp);
                    dateView.setText(DateUtils.format("M/d",
                            datesList.get(0).getTime() / 1000) + "-" + DateUtils.format("M/d",
                            datesList.get(datesList.size() - 1).getTime() / 1000));
                    configureChart(chart);
                    presenter.loadMonthChart(monthStamp, chart);
                    break;
            }
        }
    }
}
