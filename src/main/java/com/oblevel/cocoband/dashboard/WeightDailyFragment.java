/*
 * Shows weight records as a line chart with a detail panel for one selected record. initViews
 * injects the presenter, attaches this fragment as its RecordView and asks for records. The
 * presenter answers through showRecords, which stores the list, selects the last entry and fills
 * the chart. Picking a chart point fires the listener set there, which moves the selection,
 * toggles the arrows and refreshes the panel through updateWeightViews. The toolbar menu deletes
 * the selection or opens the goal screen, and hideProgress reloads the list.
 */
package com.oblevel.cocoband.dashboard;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.oblevel.cocoband.event.AppComponent;
import com.oblevel.cocoband.BaseFragment;
import com.oblevel.cocoband.me.GoalFragment;
import com.oblevel.cocoband.mvp.presenter.WeightPresenter;
import com.oblevel.cocoband.mvp.view.RecordView;
import com.oblevel.cocoband.widget.widget.SelectedLineChart;
import com.oblevel.util.CommonUtil;
import com.oblevel.util.DateUtils;
import com.oblevel.watchassistant.HealthSample;
import com.oblevel.watchassistant.R;

import java.util.ArrayList;
import java.util.List;

public class WeightDailyFragment extends BaseFragment implements RecordView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.line_chart)
    SelectedLineChart mLineChart;

    @BindView(R.id.btn_weight_left)
    ImageButton mBtnWeightLeft;
    @BindView(R.id.text_weight_title)
    TextView mTextWeightTitle;
    @BindView(R.id.btn_weight_right)
    ImageButton mBtnWeightRight;
    @BindView(R.id.frame_wrapper)
    FrameLayout mFrameWrapper;
    @BindView(R.id.iv_weight_change)
    ImageView mIvWeightChangeIcon;
    @BindView(R.id.linear_top)
    LinearLayout mLinearTop;
    @BindView(R.id.btn_record)
    Button mBtnRecord;
    @BindView(R.id.tv_weight_value)
    TextView mTvWeightValue;
    @BindView(R.id.tv_bmi_value)
    TextView mTvBmiValue;
    @BindView(R.id.tv_change)
    TextView mTvChange;

    @BindColor(R.color.color_c8c8c8)
    int labelColor;
    @BindColor(R.color.color_ffb400)
    int lineColor;

    @BindString(R.string.weight)
    String toolbarTitle;
    @BindString(R.string.no_data)
    String noData;
    @BindString(R.string.lb)
    String lb;
    @BindString(R.string.kg)
    String kg;

    private List<HealthSample> weights;
    /**
     * The record the delete menu item removes; null while there are no records.
     */
    private HealthSample selectedWeight;

    /**
     * Assigned by the inject call in initViews and null before it.
     */
    WeightPresenter presenter;

    public static WeightDailyFragment newInstance() {
        return new WeightDailyFragment();
    }

    @Override
    protected void initViews() {
        // Injection must come first, because the three calls after it use presenter, which is null
        // until then.
        AppComponent.getInstance().inject(this);
        setPresenter(presenter);
        presenter.attachView(this);
        presenter.loadRecords();
    }

    @Override
    protected void initData() {
        setupToolbar(mToolbar, toolbarTitle);
        mToolbar.inflateMenu(R.menu.menu_weight);
        // Delete acts only while a record is selected. The handler returns false in every case, so
        // the click is reported as not consumed.
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.delete_weight:
                        if (selectedWeight != null) {
                            presenter.deleteRecord(selectedWeight);
                        }
                        break;
                    case R.id.set_target:
                        // The goal screen receives the localized weight title under the key
                        // "GoalsFragment".
                        Bundle bundle = new Bundle();
                        bundle.putString("GoalsFragment", getString(R.string.weight));
                        addFragment(new GoalFragment(), "GoalFragment", true, bundle);
                        break;
                }
                return false;
            }
        });
        mLineChart.setEmptyText(getString(R.string.no_data));
    }

    @OnClick(R.id.btn_record)
    void onViewClick() {
        addFragment(WeightRecordFragment.newInstance(), "WeightRecordFragment", true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_weight_diary;
    }

    @Override
    public void hideProgress() {
        // Every hideProgress call reloads the records, so the chart and panel are rebuilt from
        // whatever the presenter returns next.
        presenter.loadRecords();
    }

    @Override
    public void showRecords(List<HealthSample> samples, final int unit) {
        this.weights = samples;
        // On an empty list nothing is selected, so delete has no record to target.
        if (this.weights.isEmpty()) {
            selectedWeight = null;
            mBtnWeightLeft.setVisibility(View.GONE);
            mBtnWeightRight.setVisibility(View.GONE);
            updateWeightViews(null, null, unit);
        } else {
            // With one record there is nothing to compare against, so the change shows 0 and both
            // arrows stay hidden.
            if (this.weights.size() == 1) {
                selectedWeight = this.weights.get(0);
                mBtnWeightLeft.setVisibility(View.GONE);
                mBtnWeightRight.setVisibility(View.GONE);
                updateWeightViews(selectedWeight, null, unit);
            } else {
                // With two or more records, the last one is selected and compared with the one
                // before it. For weights of 70.0 then 71.5, the change is +1.5, shown as 1.5 with
                // the rise icon.
                selectedWeight = this.weights.get(this.weights.size() - 1);
                updateWeightViews(selectedWeight, this.weights.get(this.weights.size() - 2), unit);
            }
        }

        List<SelectedLineChart.ChartItem> chartItems = new ArrayList<>();
        for (int i = 0; i < this.weights.size(); i++) {
            SelectedLineChart.ChartItem chartItem = new SelectedLineChart.ChartItem();
            // BMI is stored in the sample's calories field, as updateWeightViews reads it.
            chartItem.setValue(this.weights.get(i).getWeight());
            // Labels are month/day without leading zeros, so a record on March 5 reads "3/5".
            chartItem.setLabel(DateUtils.format("M/d", this.weights.get(i).getDate()));
            chartItems.add(chartItem);
        }
        mLineChart.setData(chartItems);
        // Each call replaces the listener. It reads the weights field when it fires, so it sees
        // the latest list, while unit stays the value captured in this call.
        mLineChart.setOnSelectedPositionChanged(new SelectedLineChart.PositionListener() {
            @Override
            public void onPositionChanged(int position) {
                // The arrows hide at the ends of the list. With three records, position 0 hides
                // left, position 2 hides right, and position 1 shows both.
                if (weights.isEmpty() || weights.size() == 1) {
                    mBtnWeightLeft.setVisibility(View.GONE);
                    mBtnWeightRight.setVisibility(View.GONE);
                } else {
                    if (position == 0) mBtnWeightLeft.setVisibility(View.GONE);
                    else mBtnWeightLeft.setVisibility(View.VISIBLE);

                    if (position == weights.size() - 1) mBtnWeightRight.setVisibility(View.GONE);
                    else mBtnWeightRight.setVisibility(View.VISIBLE);
                }
                // position must be a valid index into weights, or get throws. A previous record is
                // passed only when one exists before the position.
                selectedWeight = weights.get(position);
                if (weights.size() > 1 && position > 0)
                    updateWeightViews(selectedWeight, weights.get(position - 1), unit);
                else updateWeightViews(selectedWeight, null, unit);
            }
        });
    }

    private void updateWeightViews(@Nullable HealthSample current, @Nullable HealthSample previous, int unit) {
        if (current == null) {
            mTextWeightTitle.setVisibility(View.GONE);
            mTvWeightValue.setText("-");
            mTvBmiValue.setText("-");
            mTvChange.setText("-");
        } else {
            mTextWeightTitle.setVisibility(View.VISIBLE);
            mTextWeightTitle.setText(DateUtils.format("yyyy-M-d", current.getDate()));
            // The unit suffix follows the one-decimal value, and the styled range ends where the
            // suffix starts. For "72.5kg" the range covers "72.5" and the suffix is left unstyled.
            String currentStr = CommonUtil.formatOneDecimal(current.getWeight()) + (unit == 0 ? kg : lb);
            mTvWeightValue.setText(CommonUtil.createSizedColorText(currentStr, Color.BLACK, 50, 0, currentStr.length() - (unit == 0 ? kg : lb).length()));
            // BMI is read from the calories field and styled over its whole length.
            String bmi = CommonUtil.formatOneDecimal(current.getCalories());
            mTvBmiValue.setText(CommonUtil.createSizedColorText(bmi, Color.BLACK, 50, 0, bmi.length()));

            // The change is current minus previous, or 0 when there is no previous record. Only
            // its magnitude is printed and the icon carries the sign, so 70.0 to 68.5 shows 1.5
            // with the fall icon.
            float change = previous != null ? current.getWeight() - previous.getWeight() : 0;
            String changeStr = CommonUtil.formatOneDecimal(Math.abs(change)) + (unit == 0 ? kg : lb);
            mTvChange.setText(CommonUtil.createSizedColorText(changeStr, Color.BLACK, 50, 0, changeStr.length() - (unit == 0 ? kg : lb).length()));
            // An exact zero change, including the case with no previous record, hides the icon.
            if (change == 0) {
                mIvWeightChangeIcon.setVisibility(View.GONE);
            } else if (change > 0) {
                mIvWeightChangeIcon.setVisibility(View.VISIBLE);
                mIvWeightChangeIcon.setImageResource(R.drawable.ic_weight_grow_wrapper);
            } else {
                mIvWeightChangeIcon.setVisibility(View.VISIBLE);
                mIvWeightChangeIcon.setImageResource(R.drawable.ic_weight_down_wrapper);
            }
        }

    }

}
