/*
 * Lets the user choose a weight and a date and saves them through WeightRecordPresenter. initViews
 * injects the presenter, attaches this view and calls start. The presenter reports the unit
 * through showStatus, which sets the unit field and its labels. The number picker and the date
 * dialog update weight and recordDate, and the save click passes both values to saveWeight.
 * hideProgress shows the success toast. The presenter is detached in onDestroyView.
 */
package com.oblevel.cocoband.dashboard;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.oblevel.cocoband.BaseFragment;
import com.oblevel.cocoband.event.AppComponent;
import com.oblevel.cocoband.mvp.model.DoneCallback;
import com.oblevel.cocoband.mvp.model.ResultCallback;
import com.oblevel.cocoband.mvp.presenter.WeightRecordPresenter;
import com.oblevel.cocoband.mvp.view.StatusView;
import com.oblevel.util.DateUtils;
import com.oblevel.util.DialogUtils;
import com.oblevel.util.Logger;
import com.oblevel.watchassistant.R;

/**
 * 记录体重
 */
public class WeightRecordFragment extends BaseFragment implements StatusView {

    /**
     * Package-visible so WeightRecordInjector can assign it; it must be set before initViews calls
     * attachView.
     */
    WeightRecordPresenter presenter;

    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.tv_date) TextView mTvDate;
    @BindView(R.id.tv_hint_unit) TextView mTvHintUnit;
    @BindView(R.id.tv_weight) TextView mTvWeight;
    @BindView(R.id.btn_save_weight) Button mBtnSaveWeight;

    @BindString(R.string.title_record_weight) String toolbarTitle;
    @BindString(R.string.cancel) String cancel;
    @BindString(R.string.ok) String ok;
    @BindString(R.string.lb) String lb;
    @BindString(R.string.kg) String kg;

    // record date in seconds
    private long recordDate = DateUtils.getTodayTimestamp();
    /**
     * Used as is if the user saves without picking, and matches the 60 that showStatus displays in
     * either unit.
     */
    private double weight = 60.0f;
    // 0 = kg, otherwise lb
    private int unit;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_weight_record;
    }

    public static WeightRecordFragment newInstance() {
        return new WeightRecordFragment();
    }

    @Override protected void initViews() {
        AppComponent.getInstance().inject(this);
        // Attaching before start lets the presenter's first callbacks, such as showStatus, reach
        // this view.
        presenter.attachView(this);
        mTvWeight.setClickable(true);
        mBtnSaveWeight.setClickable(true);

        presenter.start();
    }

    @Override protected void initData() {
        mTvWeight.setClickable(false);
        mBtnSaveWeight.setClickable(false);

        setupToolbar(mToolbar, toolbarTitle);
        mTvDate.setText(DateUtils.format("yyyy-M-d", DateUtils.getTodayTimestamp()));

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
    }

    @Override
    public void hideProgress() {
        showToastRes(R.string.save_weight_success);
    }

    @Override
    public void showStatus(int status) {
        Logger.logInfo("WeightRecordFragment", "mTvWeight ----> " + mTvWeight);
        // This assigns the unit field; the local String named unit below shadows it from here on.
        unit = status;

        String unit = status == 0
                ? kg
                : lb;
        // 60f concatenated with a String renders as "60.0" followed by the unit label.
        mTvWeight.setText(60f + unit);
        if (status == 0) {
            mTvHintUnit.setText(R.string.weight_hint);
        } else {
            mTvHintUnit.setText(R.string.weight_inch_hint);
        }
    }

    /**
     * The picker's range depends on the unit: 2 to 500 for kg, 4 to 1100 for lb.
     */
    public void showWeightPicker() {
        String unitLabel;
        int maxWeight;
        int minWeight;
        if (unit == 0) {
            unitLabel = kg;
            maxWeight = 500;
            minWeight = 2;
        } else {
            unitLabel = lb;
            maxWeight = 1100;
            minWeight = 4;
        }
        DialogUtils.showNumberPicker(unitLabel, ok, cancel, maxWeight, minWeight, 9, 0, getActivity(), new DoneCallback() {
            @Override
            protected void done0(Object object) {
                // The picked value arrives as Object and is cast to Double; any other type would
                // throw ClassCastException.
                onWeightPicked((Double) object);
            }

            protected void onWeightPicked(Double weight) {
                mTvWeight.setText(weight + unitLabel);
                // The qualified this is needed because the parameter weight shadows the field.
                WeightRecordFragment.this.weight = weight;
            }
        });
    }

    @OnClick({R.id.tv_weight, R.id.tv_date, R.id.btn_save_weight})
    void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_weight: {
                showWeightPicker();
                break;
            }
            case R.id.tv_date: {
                DialogUtils.showDatePicker(getActivity(), new ResultCallback<Long>() {
                    @Override
                    protected void onResult(Long... params) {
                        // The picker returns milliseconds, and recordDate holds seconds, so for
                        // example 1,700,000,000,000 becomes 1,700,000,000.
                        recordDate = params[0] / 1000;
                        String date = DateUtils.format("yyyy-M-d", recordDate);
                        mTvDate.setText(date);
                    }
                });
                break;
            }
            case R.id.btn_save_weight: {
                // Saves whatever is current, which is today and 60.0 if neither picker was used.
                presenter.saveWeight(recordDate, weight);
                break;
            }
        }
    }
}
