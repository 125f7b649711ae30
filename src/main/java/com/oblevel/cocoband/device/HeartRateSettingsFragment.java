/*
 * Heart-rate settings screen for three features: real-time measuring, a high-rate reminder and
 * scheduled measuring. It shows which of them the device supports and their stored values, and
 * forwards user changes to an injected presenter. initViews requests the schedule labels, the
 * supported features and the stored settings, in that order. The results come back through the
 * HeartRateSettingsView methods this class overrides, which fill switches, rows and labels.
 * Tapping the reminder or schedule rows opens a number picker, and the chosen value goes to the
 * presenter.
 */
package com.oblevel.cocoband.device;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import javax.inject.Inject;

import com.oblevel.cocoband.BaseFragment;
import com.oblevel.cocoband.event.AppComponent;
import com.oblevel.cocoband.mvp.model.entity.HeartRateSettings;
import com.oblevel.cocoband.mvp.presenter.HeartRateSettingsPresenter;
import com.oblevel.cocoband.mvp.view.HeartRateSettingsView;
import com.oblevel.cocoband.widget.widget.EnabledRelativeLayout;
import com.oblevel.cocoband.widget.widget.NumberPickerDialog;
import com.oblevel.util.Logger;
import com.oblevel.watchassistant.R;

public class HeartRateSettingsFragment extends BaseFragment implements HeartRateSettingsView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.switch_real_time_measure)
    SwitchCompat mSwitchRealTimeMeasure;
    @BindView(R.id.fl_real_time)
    FrameLayout mFlRealTime;
    @BindView(R.id.switch_high_rate_remind)
    SwitchCompat mSwitchHighRateRemind;
    @BindView(R.id.relative_high_rate_remind)
    EnabledRelativeLayout mRelativeHighRateRemind;
    @BindView(R.id.tv_schedule_measure_tips)
    TextView mTvScheduleMeasureTips;
    @BindView(R.id.fl_schedule_measure)
    FrameLayout mFlScheduleMeasure;
    @BindView(R.id.fl_high_remind)
    FrameLayout mFlHighRemind;
    @BindView(R.id.switch_schedule_measure_mode)
    SwitchCompat mSwitchScheduleMeasureMode;
    @BindView(R.id.tv_measure_schedule)
    TextView mTvMeasureSchedule;
    @BindView(R.id.relative_schedule_measure)
    EnabledRelativeLayout mRelativeScheduleMeasure;
    @BindView(R.id.tv_high_rate_value)
    TextView mTvHighRateValue;
    @BindView(R.id.tv_high_rate_title)
    TextView mTvHighRateTitle;
    @BindView(R.id.tv_high_rate_tips)
    TextView mTvHighRateTips;

    @BindString(R.string.heart_rate_monitor)
    String toolbarTitle;

    @Inject
    HeartRateSettingsPresenter presenter;
    @BindString(R.string.hour)
    String hour;
    @BindString(R.string.minute)
    String minute;

    /**
     * Labels offered for the schedule interval. This is null until showTitleRes runs, and both
     * showHeartRateSettings and showTimeSpanPicker index into it, so they fail before it is set.
     */
    private String[] scheduleTimeArray;

    public static HeartRateSettingsFragment newInstance() {
        return new HeartRateSettingsFragment();
    }

    @Override
    protected void initViews() {
        // Injection must come first: presenter is null until the component fills it, and the next
        // two lines would throw without it.
        AppComponent.getInstance().inject(this);
        this.presenter.attachView(this);
        this.setPresenter(presenter);
        // The order matters: the platform calls run before loadSettings, and showTitleRes is
        // expected to fill scheduleTimeArray before showHeartRateSettings indexes into it.
        this.presenter.loadScheduleTimes();
        this.presenter.loadSupportedSettings();
        this.presenter.loadSettings();
    }

    /**
     * scheduleSet picks which schedule label array is used: 0 picks the k9 set, and any other value
     * picks the ute set.
     */
    @Override
    public void showTitleRes(int scheduleSet) {
        if (scheduleSet == 0) {
            scheduleTimeArray = getResources().getStringArray(R.array.k9_schedule_time_array);
        } else {
            scheduleTimeArray = getResources().getStringArray(R.array.ute_schedule_time_array);
        }
    }

    @Override
    public void showSupportedSettings(boolean realTimeMeasure, boolean highRateRemind, boolean scheduleMeasure) {
        // Each flag only ever makes a section visible. A false flag leaves the section as the
        // layout or an earlier call left it.
        if (realTimeMeasure) {
            mFlRealTime.setVisibility(View.VISIBLE);
        }
        if (highRateRemind) {
            mFlHighRemind.setVisibility(View.VISIBLE);
            mRelativeHighRateRemind.setVisibility(View.VISIBLE);
        }
        if (scheduleMeasure) {
            mFlScheduleMeasure.setVisibility(View.VISIBLE);
            mRelativeScheduleMeasure.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_heart_rate_settings;
    }

    @Override
    protected void initData() {
        // toolbarTitle is already filled by the view binding by the time this runs.
        setupToolbar(mToolbar, toolbarTitle);
    }

    @Override
    public void showHeartRateSettings(HeartRateSettings settings) {
        // On a repeat call, the listeners attached by the previous call are still in place, so
        // these setChecked calls then do reach the presenter whenever a value changes.
        mSwitchRealTimeMeasure.setChecked(settings.isRealTimeRate());
        mSwitchScheduleMeasureMode.setChecked(settings.isScheduleMeasure());
        mSwitchHighRateRemind.setChecked(settings.isHighRateRemind());
        mRelativeHighRateRemind.setEnabled((settings.isHighRateRemind()));
        mRelativeHighRateRemind.setClickable(settings.isHighRateRemind());

        // The high-rate title and tips follow the high-rate flag, as setEnabled() does later.
        mTvHighRateTitle.setEnabled(settings.isHighRateRemind());
        mTvHighRateTips.setEnabled(settings.isHighRateRemind());
        // The schedule row follows the schedule switch in the same way the reminder row follows
        // the reminder flag above.
        mRelativeScheduleMeasure.setClickable(settings.isScheduleMeasure());

        mRelativeScheduleMeasure.setEnabled(settings.isScheduleMeasure());
        mTvHighRateValue.setText(String.valueOf(settings.getHighRateValue()));
        // Map the stored schedule time onto the index of the displayed option
        int scheduleMeasureTime = settings.getScheduleMeasureTime();
        int index = 0;
        // Stored code 1 maps to label 0, code 3 to label 1 and code 2 to label 2; any other code
        // falls back to label 0. For example, a stored 3 shows the second label. The picker in
        // showTimeSpanPicker sends its raw position, not one of these codes.
        switch (scheduleMeasureTime) {
            case 1:
                index = 0;
                break;
            case 2:
                index = 2;
                break;
            case 3:
                index = 1;
                break;
            default:
                index = 0;
        }
        // With index reaching 2, the label array needs at least three entries or this throws
        // ArrayIndexOutOfBoundsException.
        mTvMeasureSchedule.setText(scheduleTimeArray[index]);

        // The listeners are attached only after the switches are set from the settings, so that
        // restoring state does not call back into the presenter.
        mSwitchScheduleMeasureMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                HeartRateSettingsFragment.this.presenter.setScheduleMeasure(b);
            }
        });
        mSwitchHighRateRemind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                HeartRateSettingsFragment.this.presenter.setHighRateRemind(b);
            }
        });
        mSwitchRealTimeMeasure.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                HeartRateSettingsFragment.this.presenter.setRealTimeRate(b);
            }
        });
    }

    @OnClick({R.id.relative_high_rate_remind, R.id.relative_schedule_measure})
    public void onViewClick(View view) {
        // One handler serves both rows, which the binding class wires to this method, and it
        // dispatches on the clicked view's id.
        switch (view.getId()) {
            case R.id.relative_high_rate_remind:
                showHeartRatePicker();
                break;
            case R.id.relative_schedule_measure:
                showTimeSpanPicker();
                break;
            default:
                break;
        }
    }

    private void showTimeSpanPicker() {
        // The dialog lists scheduleTimeArray, and the selected position is passed to the presenter
        // unchanged.
        NumberPickerDialog timeSpanPicker = new NumberPickerDialog(getActivity(), new NumberPickerDialog.OnValueSelectedListener() {
            @Override
            public void onValueSelected(NumberPicker picker, int pos) {
                HeartRateSettingsFragment.this.presenter.setScheduleMeasureTime(pos);
            }
        }, getString(R.string.time_span), scheduleTimeArray);
        timeSpanPicker.show();
    }

    private void showHeartRatePicker() {
        NumberPickerDialog heartRatePickerDialog = new NumberPickerDialog(activity, new NumberPickerDialog.OnValueSelectedListener() {
            @Override
            public void onValueSelected(NumberPicker picker, int pos) {
                // The selected position is turned back into beats by rebuilding the same list and
                // parsing the label at that position. Position 0 gives 100 and position 100 gives
                // 200.
                int value = Integer.valueOf(buildHeartRateValues()[pos]);
                HeartRateSettingsFragment.this.presenter.setHighRateValue(value);
            }
        }, getString(R.string.heart_rate), buildHeartRateValues());
        heartRatePickerDialog.show();
    }

    private String[] buildHeartRateValues() {
        // The array holds 101 entries, one for each value from 100 to 200 inclusive, with value i
        // stored at index i - 100.
        String[] heartRateValues = new String[101];
        for (int i = 100; i <= 200; i++) {
            heartRateValues[i - 100] = i + "";
        }
        return heartRateValues;
    }

    @Override
    public void setEnabled(boolean status) {
        Logger.logInfo("HeartRateSettingsFragment", "status >>>>>> " + status);
        mTvHighRateTitle.setEnabled(status);
        mTvHighRateTips.setEnabled(status);
        mRelativeHighRateRemind.setEnabled(status);
        mRelativeHighRateRemind.setClickable(status);
    }

    @Override
    public void showSubtitleRes(int value) {
        // Overwrites the high-rate value label with the given number as plain text.
        mTvHighRateValue.setText(String.valueOf(value));
    }

    @Override
    public void setChecked(boolean status) {
        // Enables or disables the schedule label and row, and makes the row unclickable when the
        // status is false.
        mTvMeasureSchedule.setEnabled(status);
        mRelativeScheduleMeasure.setClickable(status);
        mRelativeScheduleMeasure.setEnabled(status);
    }

    @Override
    public void showMessage(String value) {
        // Writes the given text into the schedule interval label rather than showing it as a
        // toast.
        mTvMeasureSchedule.setText(value);
    }

    @Override
    public void hideProgress() {
        // Nothing here hides a progress indicator; this callback only tells the user that the
        // device is disconnected.
        showToastRes(R.string.device_disconnected);
    }
}
