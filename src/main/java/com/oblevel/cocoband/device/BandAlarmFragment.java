/*
 * Shows and edits three band alarms through the presenter. loadAlarms answers through the three
 * ClockView setters, which fill per-slot arrays and the views. A switch flip or a picked time
 * sends that slot back through sendAlarm together with its other stored values. The band's answer,
 * or a disconnect, triggers another load, so the screen shows what is stored.
 */
package com.oblevel.cocoband.device;

import android.app.TimePickerDialog;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.OnClick;

import com.oblevel.cocoband.BaseFragment;
import com.oblevel.cocoband.event.AppComponent;
import com.oblevel.cocoband.mvp.presenter.SettingsSyncPresenter;
import com.oblevel.cocoband.mvp.view.ClockView;
import com.oblevel.watchassistant.R;

import java.util.Locale;

/**
 * The band's three alarms (slots 1 to 3): each switched on or off and set to a time. A change is
 * sent to the band; when the band answers, the alarms are shown again as stored.
 */
public class BandAlarmFragment extends BaseFragment implements ClockView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_alarm_time_1)
    TextView mTvAlarmTime1;
    @BindView(R.id.tv_alarm_time_2)
    TextView mTvAlarmTime2;
    @BindView(R.id.tv_alarm_time_3)
    TextView mTvAlarmTime3;
    @BindView(R.id.switch_alarm_1)
    SwitchCompat mSwitchAlarm1;
    @BindView(R.id.switch_alarm_2)
    SwitchCompat mSwitchAlarm2;
    @BindView(R.id.switch_alarm_3)
    SwitchCompat mSwitchAlarm3;

    SettingsSyncPresenter presenter;

    /**
     * Last values shown per slot, index 0 to 2. A switch or the picker sends these, so the fields
     * the user did not touch keep what the band holds.
     */
    private final int[] hours = new int[3];
    private final int[] minutes = new int[3];
    private final byte[] repeats = new byte[3];

    public static BandAlarmFragment newInstance() {
        return new BandAlarmFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_band_alarm;
    }

    @Override
    protected void initData() {
        // Injection fills presenter, so it must come before setPresenter and attachView; initViews
        // then loads only after the view is attached.
        AppComponent.getInstance().inject(this);
        setPresenter(presenter);
        presenter.attachView(this);
        setupToolbar(R.string.band_alarm, mToolbar);
    }

    @Override
    protected void initViews() {
        presenter.loadAlarms();
    }

    @Override
    public void setFirstAlarm(boolean on, int hour, int minute, byte repeat) {
        show(0, on, hour, minute, repeat);
    }

    @Override
    public void setSecondAlarm(boolean on, int hour, int minute, byte repeat) {
        show(1, on, hour, minute, repeat);
    }

    @Override
    public void setThirdAlarm(boolean on, int hour, int minute, byte repeat) {
        show(2, on, hour, minute, repeat);
    }

    private SwitchCompat switchOf(int slot) {
        return slot == 0 ? mSwitchAlarm1 : slot == 1 ? mSwitchAlarm2 : mSwitchAlarm3;
    }

    private void show(final int slot, boolean on, int hour, int minute, byte repeat) {
        hours[slot] = hour;
        minutes[slot] = minute;
        repeats[slot] = repeat;
        TextView time = slot == 0 ? mTvAlarmTime1 : slot == 1 ? mTvAlarmTime2 : mTvAlarmTime3;
        time.setText(String.format(Locale.US, "%02d:%02d", hour, minute));
        SwitchCompat alarmSwitch = switchOf(slot);
        // The listener is removed while the state is set, so showing the stored alarms does not
        // send them back to the band. The new listener captures the slot.
        alarmSwitch.setOnCheckedChangeListener(null);
        alarmSwitch.setChecked(on);
        alarmSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                send(slot, hours[slot], minutes[slot], isChecked);
            }
        });
    }

    private void send(int slot, int hour, int minute, boolean on) {
        // Slots go out numbered from 1: slot 0 is sent as alarm 1.
        presenter.sendAlarm(slot + 1, hour, minute, repeats[slot], on);
    }

    @OnClick({R.id.tv_alarm_time_1, R.id.tv_alarm_time_2, R.id.tv_alarm_time_3})
    void onTimeClick(View view) {
        // Any id other than the first two falls to slot 2.
        final int slot = view.getId() == R.id.tv_alarm_time_1 ? 0 : view.getId() == R.id.tv_alarm_time_2 ? 1 : 2;
        new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker picker, int hour, int minute) {
                // A picked time always goes out switched on. The text changes only when the reload
                // that follows the band's answer calls show.
                send(slot, hour, minute, true);
            }
        }, hours[slot], minutes[slot], true).show();
    }

    /**
     * The band answered (tag 38 saved, 94 failed): the alarms are shown as stored.
     */
    @Override
    public void showProgress() {
        presenter.loadAlarms();
    }

    /**
     * No band is connected: after the toast, reloading puts the switches and times back to the
     * stored values, which undoes the user's change.
     */
    @Override
    public void hideProgress() {
        showToastRes(R.string.device_disconnected);
        presenter.loadAlarms();
    }
}
