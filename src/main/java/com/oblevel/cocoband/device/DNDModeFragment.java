/*
 * Shows and edits the band's do-not-disturb settings. loadDndSettings answers through
 * showDndSettings, which sets each switch silently and fills the quiet-hours text. A flip by the
 * user goes through onCheckedChanged to the matching presenter call, and a tap on the time row
 * opens the schedule screen.
 */
package com.oblevel.cocoband.device;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.oblevel.cocoband.BaseFragment;
import com.oblevel.cocoband.event.AppComponent;
import com.oblevel.cocoband.mvp.model.entity.DNDSettings;
import com.oblevel.cocoband.mvp.presenter.DndPresenter;
import com.oblevel.cocoband.mvp.view.DndView;
import com.oblevel.watchassistant.R;

/**
 * Do-not-disturb of bands that quiet messages, screen and vibration separately, with scheduled
 * quiet hours (set on the schedule screen).
 */
public class DNDModeFragment extends BaseFragment implements DndView, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.switch_dnd_message)
    SwitchCompat mSwitchMessage;
    @BindView(R.id.switch_dnd_screen)
    SwitchCompat mSwitchScreen;
    @BindView(R.id.switch_dnd_vibration)
    SwitchCompat mSwitchVibration;
    @BindView(R.id.switch_dnd_scheduled)
    SwitchCompat mSwitchScheduled;
    @BindView(R.id.tv_dnd_time)
    TextView mTvDndTime;

    DndPresenter presenter;

    public static DNDModeFragment newInstance() {
        return new DNDModeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dnd_mode;
    }

    @Override
    protected void initData() {
        // Injection fills presenter before setPresenter and setView use it, so the load in
        // initViews has a view to answer to.
        AppComponent.getInstance().inject(this);
        setPresenter(presenter);
        presenter.setView(this);
        setupToolbar(R.string.dnd_mode, mToolbar);
    }

    @Override
    protected void initViews() {
        presenter.loadDndSettings();
    }

    @Override
    public void showDndSettings(DNDSettings settings) {
        setChecked(mSwitchMessage, settings.getMessageRemindStatus());
        setChecked(mSwitchScreen, settings.getScreenRemindStatus());
        setChecked(mSwitchVibration, settings.getVibrationRemindStatus());
        setChecked(mSwitchScheduled, settings.getScheduledStatus());
        // Start and end are formatted by the schedule screen's helper and joined with " - ".
        mTvDndTime.setText(DNDScheduleFragment.formatTime(settings.getScheduledStartTime()) + " - "
                + DNDScheduleFragment.formatTime(settings.getScheduledEndTime()));
    }

    /**
     * Sets a switch without sending it back to the band.
     */
    private void setChecked(SwitchCompat view, boolean checked) {
        // This method is also the only place that attaches this fragment as listener, so a switch
        // reports flips only after its first silent set.
        view.setOnCheckedChangeListener(null);
        view.setChecked(checked);
        view.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean checked) {
        // Only the four switches get this listener, so the last branch handles the scheduled
        // switch; the message switch maps to setDndEnabled.
        if (view == mSwitchMessage) {
            presenter.setDndEnabled(checked);
        } else if (view == mSwitchScreen) {
            presenter.setDndScreen(checked);
        } else if (view == mSwitchVibration) {
            presenter.setDndVibration(checked);
        } else {
            presenter.setDndScheduled(checked);
        }
    }

    @OnClick(R.id.relative_dnd_time)
    void onTimeClick() {
        // The schedule screen opens over the whole activity content with this screen beneath it,
        // and Back pops it through its back-stack entry.
        addFragment(DNDScheduleFragment.newInstance(), "DNDScheduleFragment", true);
    }

    /**
     * Tag 46: the band took the scheduled switch.
     */
    @Override
    public void setEnabled(boolean enabled) {
        setChecked(mSwitchScheduled, enabled);
    }

    /**
     * The band is not connected: the switches go back to what the band holds.
     */
    @Override
    public void hideProgress() {
        showToastRes(R.string.device_disconnected);
        presenter.loadDndSettings();
    }
}
