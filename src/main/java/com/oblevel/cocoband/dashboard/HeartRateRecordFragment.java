/*
 * Shows heart rate records: a row with the highest, average and lowest rate, and a pager of four
 * daily line charts. initData inflates and styles the four chart pages and flips both pages and
 * pager; initViews injects and attaches the presenter, sets the adapter and asks for today's
 * statistics. Each page turns its position into a day timestamp: populateView asks the presenter
 * for that day's chart, and the page listener asks for that day's statistics. The presenter
 * answers through showRateChart, which draws into the given chart, and showRateRange, which fills
 * the three text views.
 */
package com.oblevel.cocoband.dashboard;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindString;
import butterknife.BindView;

import com.oblevel.cocoband.BaseFragment;
import com.oblevel.cocoband.event.AppComponent;
import com.oblevel.cocoband.mvp.presenter.RateChartPresenter;
import com.oblevel.cocoband.mvp.model.entity.SingleRate;
import com.oblevel.cocoband.mvp.view.RateChartView;
import com.oblevel.cocoband.widget.adapter.ViewListPagerAdapter;
import com.oblevel.util.CommonUtil;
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
import java.util.List;

/**
 * Acts as the RateChartView, so the presenter's results come back through showRateChart and
 * showRateRange.
 */
public class HeartRateRecordFragment extends BaseFragment implements RateChartView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_highest_rate)
    TextView mTvHighestRate;
    @BindView(R.id.tv_ave_rate)
    TextView mTvAveRate;
    @BindView(R.id.tv_lowest_rate)
    TextView mTvLowestRate;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * Set only by AppComponent.inject in initViews; populateView and the page listener both call
     * it, so neither may run before injection.
     */
    RateChartPresenter presenter;

    @BindColor(R.color.color_c8c8c8)
    int labelColor;
    @BindColor(R.color.color_ff6464)
    int lineColor;
    @BindColor(R.color.color_ffefef)
    int fillColor;
    @BindDimen(R.dimen.font_24)
    int fontSize;
    @BindString(R.string.today)
    String today;
    @BindString(R.string.yesterday)
    String yesterday;
    @BindString(R.string.data_statistics)
    String toolbarTitle;
    @BindString(R.string.no_heart_rate_data)
    String noData;
    @BindString(R.string.heart_rate_frequency)
    String mHeartRateFrequency;

    /**
     * Holds the four inflated chart pages that initData adds; the pager adapter is constructed
     * with this list.
     */
    private List<View> chartViews = new ArrayList<>();

    private ViewListPagerAdapter pagerAdapter = new ViewListPagerAdapter(chartViews) {
        @Override
        protected void populateView(View view, int position) {
            LineChart chart = view.findViewById(R.id.line_chart);
            ImageButton btnRight = view.findViewById(R.id.btn_right);
            TextView tvTitle = view.findViewById(R.id.text_title);

            // The right button is hidden only on today's page, position 0, and shown on every
            // earlier day.
            if (position == 0) {
                btnRight.setVisibility(View.INVISIBLE);
            } else {
                btnRight.setVisibility(View.VISIBLE);
            }

            long currentTime = DateUtils.getTodayTimestamp();
            // Position counts days back from today in seconds, so getTodayTimestamp must return
            // seconds; e.g. position 2 gives currentTime - 172800.
            long time = (currentTime - (position * 3600 * 24));

            // Position 0 shows the today string, 1 the yesterday string, and any other position a
            // formatted date, e.g. position 3 formats currentTime - 259200 with the pattern
            // yyyy-M-d.
            if (position == 0) {
                tvTitle.setText(today);
            } else if (position == 1) {
                tvTitle.setText(yesterday);
            } else {
                tvTitle.setText(DateUtils.format("yyyy-M-d", time));
            }
            // The page's own chart is handed to the presenter, and showRateChart receives a chart
            // together with the rates, so each day's data can be drawn into the page that asked
            // for it.
            presenter.loadChart(time, chart);
        }

    };

    public static HeartRateRecordFragment newInstance() {
        return new HeartRateRecordFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rate_record;
    }

    @Override
    protected void initViews() {
        // Injection must come first: setPresenter and attachView would otherwise get a null
        // presenter.
        AppComponent.getInstance().inject(this);
        setPresenter(presenter);
        presenter.attachView(this);

        mViewPager.setAdapter(pagerAdapter);

        long currentTime = DateUtils.getTodayTimestamp();
        // Loads statistics for today to match page 0, which is shown first; later days load only
        // when a page is selected.
        presenter.loadStatistics(currentTime);
    }

    @Override
    protected void initData() {
        setupToolbar(mToolbar, toolbarTitle);
        // Exactly four pages are built, covering today back to three days earlier.
        for (int i = 0; i < 4; i++) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.chart_day_rate, null);

            LineChart chart = view.findViewById(R.id.line_chart);
            // Each chart is styled once here; its data is added later by updateChart.
            setupChart(chart);

            // pages are turned back upright inside the rotated pager
            view.setRotation(180);
            chartViews.add(view);
        }
        // rotating the pager reverses the swipe direction, so earlier days lie to the left
        mViewPager.setRotation(180);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                long currentTime = DateUtils.getTodayTimestamp();
                // Uses the same day arithmetic as populateView, so the summary row always follows
                // the selected page.
                long time = (currentTime - (position * 3600 * 24));
                presenter.loadStatistics(time);
            }
        });
    }


    /**
     * Sets a fixed, non-interactive look: no description, legend, zoom or touch, and the no-data
     * text in labelColor.
     */
    private void setupChart(LineChart mChart) {
        // 设置不显示描述文本
        mChart.getDescription().setEnabled(false);
        // 设置背景颜色为白色
        mChart.setBackgroundColor(Color.WHITE);
        // 设置不可缩放
        mChart.setScaleEnabled(false);
        // 当没有数据时，显示的文本
        mChart.setNoDataTextColor(labelColor);
        mChart.setNoDataText(noData);
        // 不可触摸
        mChart.setTouchEnabled(false);

        mChart.setMaxVisibleValueCount(1440);

        mChart.setDrawGridBackground(false);
        mChart.setHighlightPerDragEnabled(false);
        mChart.setPinchZoom(false);

        Legend l = mChart.getLegend();
        l.setEnabled(false);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setTextSize(10f);
        xAxis.setTextColor(Color.WHITE);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setLabelCount(5);
        // This labelColor replaces the white set a few lines above, and the later text size 10
        // repeats the earlier 10f, so the last calls decide the result.
        xAxis.setTextColor(labelColor);
        xAxis.setTextSize(10);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setCenterAxisLabels(true);
        // X labels are the entry x value divided by 60 and truncated.
        xAxis.setValueFormatter(new MinuteAxisFormatter());

        // Four dashed lines at 50, 100, 150 and 200 act as the vertical scale, since the left axis
        // labels and the right axis are off.
        LimitLine ll1 = new LimitLine(50f, "50");
        ll1.setLineColor(labelColor);
        ll1.setTextColor(labelColor);
        ll1.enableDashedLine(8, 8, 0);
        LimitLine ll2 = new LimitLine(100f, "100");
        ll2.setLineColor(labelColor);
        ll2.setTextColor(labelColor);
        ll2.enableDashedLine(8, 8, 0);
        LimitLine ll3 = new LimitLine(150f, "150");
        ll3.setLineColor(labelColor);
        ll3.setTextColor(labelColor);
        ll3.enableDashedLine(8, 8, 0);
        LimitLine ll4 = new LimitLine(200f, "200");
        ll4.setLineColor(labelColor);
        ll4.setTextColor(labelColor);
        ll4.enableDashedLine(8, 8, 0);


        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setAxisMinimum(0f);
        // The fixed 0 to 230 range keeps the scale the same on every page and leaves room above
        // the 200 line.
        leftAxis.setAxisMaximum(230f);
        leftAxis.addLimitLine(ll1);
        leftAxis.addLimitLine(ll2);
        leftAxis.addLimitLine(ll3);
        leftAxis.addLimitLine(ll4);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawLabels(false);


        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);
    }


    /**
     * Turns an axis value into whole units of 60, e.g. 150 gives "2" and 59 gives "0"; each call
     * also writes the value to the log.
     */
    private static class MinuteAxisFormatter implements IAxisValueFormatter {

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            Logger.logInfo("HeartRateRecordFragment","value >>>>>> " + value);
            return String.valueOf((int) (value / 60));
        }
    }

    @Override
    public void showRateChart(List<SingleRate> rates, LineChart chart) {
        updateChart(rates, chart);
    }

    @Override
    public void showRateRange(int max, int avg, int min) {
        // Only the digits are sized and colored: for max 72 the text is "72" plus the unit string
        // and the span runs from 0 to 2.
        SpannableString maxValue = CommonUtil.createSizedColorText(max + mHeartRateFrequency, Color.BLACK, fontSize, 0, String.valueOf(max).length());
        mTvHighestRate.setText(maxValue);
        SpannableString avgValue = CommonUtil.createSizedColorText(avg + mHeartRateFrequency, Color.BLACK, fontSize, 0, String.valueOf(avg).length());
        mTvAveRate.setText(avgValue);
        SpannableString minValue = CommonUtil.createSizedColorText(min + mHeartRateFrequency, Color.BLACK, fontSize, 0, String.valueOf(min).length());
        mTvLowestRate.setText(minValue);
    }

    private void updateChart(List<SingleRate> values, LineChart chart) {
        // An empty list clears the chart, so it shows the noData text set in setupChart.
        if (values.isEmpty()) {
            chart.clear();
        } else {
            ArrayList<Entry> yVals = new ArrayList<Entry>();

            for (int i = 0; i < values.size(); i++) {
                SingleRate model = values.get(i);
                long time = model.getTime();
                int rate = model.getRate();
                // Each entry takes getTime as x and getRate as y, so the x axis is in the same
                // units as SingleRate times.
                yVals.add(new Entry(time, rate));
            }

            // When the chart already has a dataset, its values are replaced so the styling stays;
            // both notify calls make the data and then the chart recompute before the next redraw.
            if (chart.getData() != null &&
                    chart.getData().getDataSetCount() > 0) {
                LineDataSet set1 = (LineDataSet) chart.getData().getDataSetByIndex(0);
                set1.setValues(yVals);
                chart.getData().notifyDataChanged();
                chart.notifyDataSetChanged();
            } else {
                LineDataSet set1;

                // create a dataset and give it a type
                set1 = new LineDataSet(yVals, "DataSet 1");
                set1.setColor(lineColor);
                set1.setFillColor(fillColor);
                set1.setDrawFilled(true);
                set1.setDrawCircles(false);
                set1.setLineWidth(2f);
                set1.setDrawValues(false);
                set1.setCircleRadius(3f);
                set1.setFillAlpha(65);
                set1.setDrawCircleHole(false);
                set1.setHighlightEnabled(false);

                // 设置曲线为曲线
                set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

                // create a data object with the datasets
                LineData data = new LineData(set1);
                data.setValueTextColor(Color.WHITE);
                data.setValueTextSize(9f);

                // set data
                chart.setData(data);
            }
        }

    }
}
