/*
 * Draws blood pressure trends as paged line charts for a day, week or month period and lists the
 * individual measurements below them. The period tabs write the static periodType, which the pager
 * listener, the page adapter and the x-axis formatters all read; each tab then rebuilds the pager
 * adapter and asks the presenter to load records. The presenter calls back through the
 * BloodPressureView methods to fill a chart with systolic and diastolic entries, switch between
 * the data and empty layouts, and hand raw packets to the list adapter. The pager and its pages
 * are each rotated 180 degrees, and position 0 is always the current period, with higher positions
 * reaching further back.
 */
package com.oblevel.cocoband.dashboard;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.oblevel.App;
import com.oblevel.cocoband.BaseFragment;
import com.oblevel.cocoband.event.AppComponent;
import com.oblevel.cocoband.mvp.model.entity.SingleBloodPressure;
import com.oblevel.cocoband.mvp.presenter.BloodPressurePresenter;
import com.oblevel.cocoband.mvp.view.BloodPressureView;
import com.oblevel.cocoband.widget.adapter.BloodMeasureAdapter;
import com.oblevel.cocoband.widget.adapter.ViewListPagerAdapter;
import com.oblevel.interactivelayer.bean.BloodPressurePacket;
import com.oblevel.util.DateUtils;
import com.oblevel.util.Logger;
import com.oblevel.watchassistant.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BloodPressureChartFragment extends BaseFragment implements BloodPressureView {

    /**
     * The four chart pages are inflated once in initViews and handed to every ChartPagerAdapter,
     * so a period switch reuses the same views and charts.
     */
    private List<View> pageViews = new ArrayList<>();

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.viewpager_detail)
    ViewPager viewPager;

    @BindView(R.id.period_month)
    TextView tvPeriodMonth;
    @BindView(R.id.period_week)
    TextView tvPeriodWeek;
    @BindView(R.id.period_day)
    TextView tvPeriodDay;

    @BindView(R.id.no_data_ll)
    LinearLayout noDataLl;
    @BindView(R.id.has_data_ll)
    LinearLayout hasDataLl;
    @BindView(R.id.ave_blood_tv)
    TextView aveBloodTv;

    @BindColor(R.color.color_ff6464)
    int redLine;
    @BindColor(R.color.color_51e0af)
    int greenLine;
    @BindColor(R.color.color_c8c8c8)
    int labelColor;

    @BindString(R.string.no_blood_data)
    String noData;
    @BindString(R.string.today)
    String today;
    @BindString(R.string.yesterday)
    String yesterday;


    @BindView(R.id.recycler_chart)
    RecyclerView recyclerChart;

    /**
     * ButterKnife does not bind this field; AppComponent injection in initData fills it. It is
     * dereferenced in initViews and in the pager callbacks, so injection must come before those
     * run.
     */
    BloodPressurePresenter presenter;

    // 0 = day, 1 = week, 2 = month
    public static int periodType;

    /**
     * It is created in initData and receives data only through showPackets.
     */
    private BloodMeasureAdapter measureAdapter;

    /**
     * Each tab marks itself selected and the other two unselected, stores its periodType, installs
     * a fresh adapter and loads the current period. Day and week start from today's timestamp.
     * Month starts from getMonthTimestamp(0), the same offset that the adapter and the pager
     * listener use for page 0.
     */
    @OnClick({R.id.period_month, R.id.period_week, R.id.period_day})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.period_month:
                tvPeriodDay.setSelected(false);
                tvPeriodWeek.setSelected(false);
                tvPeriodMonth.setSelected(true);
                periodType = 2;
                // A new adapter is installed rather than the old one reused, so the pages are
                // populated again under the periodType just stored.
                viewPager.setAdapter(createAdapter());
                presenter.loadRecords(DateUtils.getMonthTimestamp(0), 2);
                break;
            case R.id.period_week:
                tvPeriodDay.setSelected(false);
                tvPeriodWeek.setSelected(true);
                tvPeriodMonth.setSelected(false);
                periodType = 1;
                viewPager.setAdapter(createAdapter());
                presenter.loadRecords(DateUtils.getTodayTimestamp(), 1);
                break;
            case R.id.period_day:
                tvPeriodDay.setSelected(true);
                tvPeriodWeek.setSelected(false);
                tvPeriodMonth.setSelected(false);
                periodType = 0;
                viewPager.setAdapter(createAdapter());
                presenter.loadRecords(DateUtils.getTodayTimestamp(), 0);
                Logger.logInfo("onViewClick", "run 001");
                break;
            default:
                break;
        }

    }

    @Override
    protected void initViews() {
        // The injected presenter is registered with the base fragment and given this view for its
        // callbacks. Both steps need the presenter that initData injects.
        setPresenter(presenter);
        presenter.setView(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            // pos counts periods back from now. Day pages step back 86400 seconds each, so pos 3
            // loads today minus 259200. Week pages step back 604800 seconds each. Month pages pass
            // pos to getMonthTimestamp. Any other periodType loads nothing.
            @Override
            public void onPageSelected(int pos) {
                Logger.logInfo("init", pos + "---");

                switch (periodType) {
                    case 0:
                        // The long literal makes pos * 86400L a long product, so large positions
                        // cannot overflow int.
                        long timestamp = DateUtils.getTodayTimestamp() - pos * 86400L;
                        presenter.loadRecords(timestamp, periodType);
                        break;
                    case 1:
                        timestamp = DateUtils.getTodayTimestamp() - pos * 86400L * 7L;
                        presenter.loadRecords(timestamp, periodType);
                        break;
                    case 2:
                        timestamp = DateUtils.getMonthTimestamp(pos);
                        presenter.loadRecords(timestamp, periodType);
                        break;
                    default:
                        break;
                }
            }
        });
        // Exactly four pages are built. Each chart is configured here and again whenever the
        // adapter populates its page.
        for (int i = 0; i < 4; i++) {
            View viewPage = LayoutInflater.from(App.getContext()).inflate(R.layout.trend_blood_top, null);
            configureChart(viewPage.findViewById(R.id.linechart_blood));
            // pages are turned back upright inside the rotated pager
            viewPage.setRotation(180);
            pageViews.add(viewPage);
        }
        // The adapter is created after the loop, so the list it wraps already holds all four
        // pages.
        viewPager.setAdapter(createAdapter());
        presenter.loadRecords(DateUtils.getTodayTimestamp(), 0);
        // performClick runs the day tab's click handler, which applies the day selection,
        // periodType 0 and a fresh adapter, and requests another day load.
        tvPeriodDay.performClick();
    }

    @Override
    protected void initData() {
        // Nothing else in this class assigns presenter, so this injection is its only source.
        AppComponent.getInstance().inject(this);
        setupToolbar(R.string.blood_pressure, toolbar);
        // The measurement list uses a vertical LinearLayoutManager. Nested scrolling is turned off
        // so that the list moves with its scrolling parent.
        LinearLayoutManager layoutManager = new LinearLayoutManager(App.getContext());
        recyclerChart.setLayoutManager(layoutManager);
        measureAdapter = new BloodMeasureAdapter();
        recyclerChart.setAdapter(measureAdapter);
        recyclerChart.setNestedScrollingEnabled(false);
        // The screen starts in the empty layout until showMessage reports data. The day tab is
        // pre-selected to match the day load in initViews.
        initEmptyState();
        tvPeriodDay.setSelected(true);
    }

    /**
     * Shows the no-data layout and hides the data layout. The pager rotation here pairs with the
     * 180-degree rotation of each page in initViews, which turns the page content back upright.
     */
    private void initEmptyState() {
        hasDataLl.setVisibility(View.GONE);
        noDataLl.setVisibility(View.VISIBLE);
        // rotating the pager reverses the paging direction
        viewPager.setRotation(180);
    }

    /**
     * Every call wraps the same pageViews list in a new ChartPagerAdapter, so the pages are
     * populated again for whatever periodType is current.
     */
    protected ViewListPagerAdapter createAdapter() {
        return new ChartPagerAdapter(pageViews);
    }

    @Override
    public void showChart(LineChart chart) {
        // MPAndroidChart's clear() removes the chart's current data and redraws it empty.
        chart.clear();
    }

    /**
     * Fills one chart with a systolic line and a diastolic line and sets an x-axis formatter
     * chosen by periodType. The formatters read packets, dates and baseTime later, whenever labels
     * are drawn, so these lists must still hold an entry at every index the labels reach at that
     * time.
     */
    @Override
    public void showBloodPressureChart(LineChart chart, ArrayList<Entry> systolicData, ArrayList<Entry> diastolicData, List<SingleBloodPressure> packets, List<Date> dates, Long baseTime) {
        showChart(chart);
        // In-place path: data set 0 is taken as systolic and set 1 as diastolic, as the else
        // branch builds them. Only the values are replaced, and the existing styling and formatter
        // stay.
        if (chart.getData() != null &&
                chart.getData().getDataSetCount() > 0) {

            LineDataSet set1 = (LineDataSet) chart.getData().getDataSetByIndex(0);
            LineDataSet set2 = (LineDataSet) chart.getData().getDataSetByIndex(1);

            set1.setValues(systolicData);
            set2.setValues(diastolicData);

            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
            Logger.logInfo("setChartData", "run 1");
        } else {
            // create a dataset and give it a type
            LineDataSet set1 = new LineDataSet(systolicData, "DataSet 1");

            for (int i = 0; i < systolicData.size(); i++) {
                Logger.logInfo("setChartData", systolicData.get(i).getX() + "  High");

            }
            // Systolic styling: a red 2dp line, red 3dp circles with white holes, no value text,
            // no highlight and horizontal Bezier smoothing.
            set1.setColor(redLine);
            set1.setDrawCircles(true);
            set1.setDrawCircleHole(true);
            set1.setCircleColor(redLine);
            set1.setCircleColorHole(Color.WHITE);
            set1.setLineWidth(2f);
            set1.setDrawValues(false);
            set1.setCircleRadius(3f);
            set1.setFillAlpha(65);
            set1.setHighlightEnabled(false);
            set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

            LineDataSet set2 = new LineDataSet(diastolicData, "DataSet 2");
            for (int i = 0; i < diastolicData.size(); i++) {
                Logger.logInfo("setChartData", diastolicData.get(i).getX() + "  Low");

            }
            // Diastolic uses the same styling in green, so the two series differ only in colour.
            set2.setColor(greenLine);
            set2.setDrawCircles(true);
            set2.setDrawCircleHole(true);
            set2.setCircleColor(greenLine);
            set2.setCircleColorHole(Color.WHITE);
            set2.setLineWidth(2f);
            set2.setDrawValues(false);
            set2.setCircleRadius(3f);
            set2.setFillAlpha(65);
            set2.setHighlightEnabled(false);
            set2.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

            LineData linedata = new LineData(set1, set2);
            linedata.setValueTextColor(Color.WHITE);
            linedata.setValueTextSize(9f);
            switch (periodType) {
                case 0:
                    // setLabelCount(5, true) forces exactly five evenly spaced labels, so label x
                    // values need not match entry x values. The formatter maps any x to a packet
                    // index instead.
                    chart.getXAxis().setLabelCount(5, true);
                    chart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
                        @Override
                        public String getFormattedValue(float value, AxisBase axis) {
                            // The x value is wrapped into the packets range. With 4 packets, x 6.0
                            // gives 6 % 4 = 2, so packets[2]'s time plus baseTime is shown as
                            // HH:mm. abs turns a negative remainder positive. packets must not be
                            // empty: a float remainder by zero is NaN, which casts to 0, and
                            // get(0) then throws.
                            int pos = Math.abs((int) (value % packets.size()));
                            Logger.logInfo("getFormattedValue", value + " " + packets.get(pos).getTime());
                            Logger.logInfo("BloodPressureChartFragment", "minutes ---> " + packets.get(pos).getTime() + " date ---> " + baseTime);
                            return DateUtils.format("HH:mm", packets.get(pos).getTime() + (baseTime));
                        }
                    });
                    break;
                case 1:
                    // Seven forced labels are used, and x wraps modulo 7, so x 9 reads index 2.
                    // The label is that packet's time added to the matching date in seconds
                    // (milliseconds / 1000), formatted as M/d.
                    chart.getXAxis().setLabelCount(7, true);
                    chart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
                        @Override
                        public String getFormattedValue(float value, AxisBase axis) {
                            int pos = (int) (value % 7);
                            return DateUtils.format("M/d", packets.get(pos).getTime()
                                    + dates.get(pos).getTime() / 1000);
                        }
                    });
                    break;
                case 2:
                    // Month labels work like week labels but with five labels and wrapping modulo
                    // 31, so x 33 reads index 2. Both lists need an entry at every wrapped index.
                    chart.getXAxis().setLabelCount(5, true);
                    chart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
                        @Override
                        public String getFormattedValue(float value, AxisBase axis) {
                            int pos = (int) (value % 31);
                            return DateUtils.format("M/d", packets.get(pos).getTime()
                                    + dates.get(pos).getTime() / 1000);
                        }
                    });
                    break;
                default:
                    break;
            }
            // The formatter was attached to the x axis before the data is set, so the first draw
            // already uses it.
            chart.setData(linedata);

            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
            Logger.logInfo("setChartData", "run 2");
        }
    }

    @Override
    public void showMessage(String message) {
        // Signals that data is present: the data layout replaces the empty one and the message
        // goes into the average field.
        noDataLl.setVisibility(View.GONE);
        hasDataLl.setVisibility(View.VISIBLE);
        aveBloodTv.setText(message);
    }

    @Override
    public void hideProgress() {
        // Serves as the no-data signal and is the exact reverse of showMessage's layout switch.
        noDataLl.setVisibility(View.VISIBLE);
        hasDataLl.setVisibility(View.GONE);
    }

    @Override
    public void showPackets(ArrayList<BloodPressurePacket> packets, List<Long> timestamps) {
        // Timestamps are handed to the list adapter before the packets.
        measureAdapter.setTimestamps(timestamps);
        measureAdapter.setPackets(packets);
    }

    /**
     * Applies static, non-interactive styling: touch, scaling, pinch zoom, legend, description and
     * right axis are turned off. The left axis has no labels, line or grid. Dashed limit lines at
     * 50, 100, 150 and 200 show the scale numbers instead.
     */
    private void configureChart(LineChart chart) {
        chart.getDescription().setEnabled(false);
        chart.setBackgroundColor(Color.WHITE);

        chart.setScaleEnabled(false);
        chart.setNoDataTextColor(labelColor);
        chart.setNoDataText(noData);

        chart.setTouchEnabled(false);

        chart.setMaxVisibleValueCount(1440);
        chart.setDrawGridBackground(false);
        chart.setHighlightPerDragEnabled(false);

        chart.setPinchZoom(false);

        Legend l = chart.getLegend();
        l.setEnabled(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setTextSize(10f);
        xAxis.setTextColor(Color.WHITE);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        // This overrides the white text colour set three lines above, so labels use labelColor.
        xAxis.setTextColor(labelColor);
        xAxis.setTextSize(10f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setCenterAxisLabels(false);

        LimitLine xLimitLine1 = new LimitLine(50f, "50");
        xLimitLine1.setLineColor(labelColor);
        xLimitLine1.setTextColor(labelColor);
        xLimitLine1.enableDashedLine(8f, 8f, 0f);
        LimitLine xLimitLine2 = new LimitLine(100f, "100");
        xLimitLine2.setLineColor(labelColor);
        xLimitLine2.setTextColor(labelColor);
        xLimitLine2.enableDashedLine(8f, 8f, 0f);
        LimitLine xLimitLine3 = new LimitLine(150f, "150");
        xLimitLine3.setLineColor(labelColor);
        xLimitLine3.setTextColor(labelColor);
        xLimitLine3.enableDashedLine(8f, 8f, 0f);
        LimitLine xLimitLine4 = new LimitLine(200f, "200");
        xLimitLine4.setLineColor(labelColor);
        xLimitLine4.setTextColor(labelColor);
        xLimitLine4.enableDashedLine(8f, 8f, 0f);

        YAxis leftAxis = chart.getAxisLeft();
        // A fixed 0 to 230 range gives every page the same vertical scale. Readings above 230 fall
        // outside the drawn area.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setAxisMaximum(230f);
        leftAxis.addLimitLine(xLimitLine1);
        leftAxis.addLimitLine(xLimitLine2);
        leftAxis.addLimitLine(xLimitLine3);
        leftAxis.addLimitLine(xLimitLine4);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawLabels(false);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_blood_pressure_chart;
    }

    /**
     * Populates each page for the current periodType: the title, the right button's visibility and
     * the chart, whose data is requested from the presenter.
     */
    private class ChartPagerAdapter extends ViewListPagerAdapter {

        public ChartPagerAdapter(List<View> views) {
            super(views);
        }

        /**
         * position is the page offset back from now: 0 is the current day, week or month.
         */
        @Override
        protected void populateView(View view, int position) {
            LineChart chart = view.findViewById(R.id.linechart_blood);
            ImageButton rightBtn = view.findViewById(R.id.btn_weight_right);
            TextView tvTitle = view.findViewById(R.id.text_weight_title);

            // The right button is hidden on page 0, the current period, and shown on every older
            // page.
            if (position == 0) {
                rightBtn.setVisibility(View.INVISIBLE);
            } else {
                rightBtn.setVisibility(View.VISIBLE);
            }
            long timestamp;
            switch (periodType) {
                case 0:
                    // Day titles: position 0 shows today and position 1 shows yesterday. Later
                    // positions show the date, so position 4 shows today minus 345600 seconds as
                    // M/d.
                    timestamp = DateUtils.getTodayTimestamp() - position * 86400L;
                    if (position == 0) {
                        tvTitle.setText(today);
                    } else if (position == 1) {
                        tvTitle.setText(yesterday);
                    } else {
                        tvTitle.setText(DateUtils.format("M/d", timestamp));
                    }

                    configureChart(chart);
                    Logger.logInfo("BloodAdapter", "-- " + position);
                    presenter.showDayChart(timestamp, chart);
                    break;
                case 1:
                    // Week pages step back 604800 seconds each, so position 2 is today minus
                    // 1209600.
                    timestamp = DateUtils.getTodayTimestamp() - position * 86400L * 7L;
                    // The title spans the first to the last date of the week, so getWeekDates must
                    // return at least one date. Its milliseconds are divided to seconds for
                    // format.
                    List<Date> currentWeekDates = DateUtils.getWeekDates(timestamp);
                    tvTitle.setText(DateUtils.format("M/d", currentWeekDates.get(0).getTime() / 1000)
                            + "-" + DateUtils.format("M/d", currentWeekDates.get(currentWeekDates.size() - 1).getTime() / 1000));

                    configureChart(chart);
                    presenter.showWeekChart(timestamp, chart);
                    break;
                case 2:
                    // The month title runs from the first to the last date of getMonthDates, so
                    // that list must not be empty.
                    timestamp = DateUtils.getMonthTimestamp(position);
                    List<Date> currentMonthDates = DateUtils.getMonthDates(timestamp);
                    tvTitle.setText(DateUtils.format("M/d", currentMonthDates.get(0).getTime() / 1000)
                            + "-" + DateUtils.format("M/d", currentMonthDates.get(currentMonthDates.size() - 1).getTime() / 1000));

                    configureChart(chart);
                    presenter.showMonthChart(timestamp, chart);
                    break;
                default:
                    break;
            }
        }
    }

}
