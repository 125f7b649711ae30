/*
 * Shows and edits the band's quiet hours. initData injects the presenter and gives it this
 * fragment as its view, and initViews asks it to load the times, the switch state and the mode.
 * The view callbacks put minutes of the day into the two time labels and set the hint and the
 * switch. Tapping a time row goes to the presenter; showProgress and showRetry open an hour picker
 * for the start or the end, and hideProgress reports a missing band.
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
import com.oblevel.cocoband.mvp.presenter.DndTimePresenter;
import com.oblevel.cocoband.mvp.view.ConnectView;
import com.oblevel.watchassistant.R;

import java.util.Locale;

/**
 * Quiet hours: a switch and the start and end hour, each sent to the band. Times are minutes of
 * the day.
 */
public class DNDScheduleFragment extends BaseFragment implements ConnectView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.switch_dnd_schedule)
    SwitchCompat mSwitchSchedule;
    @BindView(R.id.tv_dnd_start)
    TextView mTvStart;
    @BindView(R.id.tv_dnd_end)
    TextView mTvEnd;
    @BindView(R.id.tv_dnd_hint)
    TextView mTvHint;

    /**
     * Set by AppComponent.inject in initData, which must run before setPresenter and setView read
     * it.
     */
    DndTimePresenter presenter;

    public static DNDScheduleFragment newInstance() {
        return new DNDScheduleFragment();
    }

    /**
     * Turns minutes of the day into 24-hour HH:MM, with the hour wrapped by % 24: 1530 gives 25
     * hours and shows as 01:30, the same as 90. Locale.US keeps the digits ASCII whatever the
     * device locale.
     */
    static String formatTime(int minutes) {
        return String.format(Locale.US, "%02d:%02d", minutes / 60 % 24, minutes % 60);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dnd_schedule;
    }

    @Override
    protected void initData() {
        AppComponent.getInstance().inject(this);
        setPresenter(presenter);
        presenter.setView(this);
        setupToolbar(R.string.dnd_time, mToolbar);
    }

    @Override
    protected void initViews() {
        presenter.loadTimes();
        presenter.loadScheduledState();
        presenter.loadMode();
    }

    @OnClick({R.id.relative_dnd_start, R.id.relative_dnd_end})
    void onTimeClick(View view) {
        // Both rows share this handler, and any view other than the start row counts as the end
        // row.
        if (view.getId() == R.id.relative_dnd_start) {
            presenter.pickStartTime();
        } else {
            presenter.pickEndTime();
        }
    }

    @Override
    public void showTitleRes(int startMinutes) {
        mTvStart.setText(formatTime(startMinutes));
    }

    @Override
    public void showSubtitleRes(int endMinutes) {
        mTvEnd.setText(formatTime(endMinutes));
    }

    @Override
    public void showHintRes(int hint) {
        // Zero selects the band hint; any other value selects the schedule hint.
        mTvHint.setText(hint == 0 ? R.string.dnd_hint_band : R.string.dnd_hint_schedule);
    }

    @Override
    public void setEnabled(boolean enabled) {
        mSwitchSchedule.setEnabled(enabled);
    }

    @Override
    public void setConnected(boolean scheduled) {
        // The listener is removed before setChecked so that showing the stored state doesn't call
        // presenter.setScheduledEnabled as if the user had toggled it; only toggles after the new
        // listener is attached reach the presenter.
        mSwitchSchedule.setOnCheckedChangeListener(null);
        mSwitchSchedule.setChecked(scheduled);
        mSwitchSchedule.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.setScheduledEnabled(isChecked);
            }
        });
    }

    /**
     * Opens a 24-hour picker set to 00:00 and passes only the hour on, so the minute chosen is
     * dropped; start decides which presenter setter gets it.
     */
    private void pickHour(final boolean start) {
        new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker picker, int hour, int minute) {
                if (start) {
                    presenter.setStartHour(hour);
                } else {
                    presenter.setEndHour(hour);
                }
            }
        }, 0, 0, true).show();
    }

    /**
     * Connected: the start hour may be picked.
     */
    @Override
    public void showProgress() {
        pickHour(true);
    }

    /**
     * Connected: the end hour may be picked.
     */
    @Override
    public void showRetry() {
        pickHour(false);
    }

    /**
     * The band is not connected: the switch goes back to what is stored.
     */
    @Override
    public void hideProgress() {
        showToastRes(R.string.device_disconnected);
        presenter.loadScheduledState();
    }
}
