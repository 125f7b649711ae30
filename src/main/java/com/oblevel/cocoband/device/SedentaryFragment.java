/*
 * Screen for the sedentary reminder: a switch turns it on or off and a time row picks the reminder
 * interval in minutes. initViews injects the presenter, attaches this view and loads both the
 * switch state and the interval, which come back through setSwitchState and showSubtitle.
 * showTitle opens the interval picker and stores the choice. The switch listener is attached only
 * after the stored state is applied, and the time row accepts clicks only while the reminder is
 * on.
 */
package com.oblevel.cocoband.device;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import javax.inject.Inject;

import com.oblevel.cocoband.BaseFragment;
import com.oblevel.cocoband.event.AppComponent;
import com.oblevel.cocoband.mvp.presenter.SedentaryPresenter;
import com.oblevel.cocoband.mvp.view.SwitchView;
import com.oblevel.watchassistant.R;

public class SedentaryFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener, SwitchView {

    @BindView(R.id.text_remind_time_title)
    TextView textRemindTimeTitle;
    @BindView(R.id.text_remind_time)
    TextView textRemindTime;
    @BindView(R.id.frame_time_settings)
    FrameLayout frameTimeSettings;
    @BindView(R.id.switch_sedentary)
    SwitchCompat switchSedentary;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindString(R.string.sedentary_remind)
    String toolbarTitle;
    @BindString(R.string.minute)
    String minute;
    @Inject
    SedentaryPresenter presenter;

    public static SedentaryFragment newInstance() {
        return new SedentaryFragment();
    }

    @OnClick(R.id.frame_time_settings)
    public void onViewClick(View view) {
       // Passes the text as displayed, which includes the minute suffix appended by showSubtitle
       // and the picker, not a bare number.
       presenter.onSedentaryTimeSelected(textRemindTime.getText().toString());
    }

    @Override
    protected void initViews() {
        AppComponent.getInstance().inject(this);
        presenter.attachView(this);
        setPresenter(presenter);
        presenter.loadReminderEnabled();
        presenter.loadSedentaryTime();
    }

    @Override
    protected void initData() {
        setupToolbar(mToolbar, toolbarTitle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_band_sedentary;
    }

    /**
     * Sets the switch and the time row together; when disabled, the row ignores clicks and its two
     * texts show as disabled.
     */
    private void setTimeSettingsEnabled(boolean enabled) {
        if (enabled) {
            switchSedentary.setChecked(true);
            frameTimeSettings.setClickable(true);
            textRemindTimeTitle.setEnabled(true);
            textRemindTime.setEnabled(true);
        } else {
            switchSedentary.setChecked(false);
            frameTimeSettings.setClickable(false);
            textRemindTimeTitle.setEnabled(false);
            textRemindTime.setEnabled(false);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The new state goes to the presenter first; the time row then follows the switch as in
        // setTimeSettingsEnabled, without setting the switch again.
        presenter.setReminderEnabled(isChecked);
        if (isChecked) {
            frameTimeSettings.setClickable(true);
            textRemindTimeTitle.setEnabled(true);
            textRemindTime.setEnabled(true);
        } else {
            frameTimeSettings.setClickable(false);
            textRemindTimeTitle.setEnabled(false);
            textRemindTime.setEnabled(false);
        }
    }

    @Override
    public void showTitle(int selectedIndex) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.DialogTheme);
        // The dialog preselects selectedIndex, which must be an index into sedentary_time, or -1
        // for no preselection as AlertDialog allows.
        builder.setSingleChoiceItems(R.array.sedentary_time, selectedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String[] array = getResources().getStringArray(R.array.sedentary_time);
                // Every array entry must be a plain integer string or Integer.valueOf throws; e.g.
                // an entry of 30 stores an interval of 30 and shows 30 followed by the minute
                // text.
                int minutes = Integer.valueOf(array[which]);
                presenter.setReminderInterval(minutes);
                textRemindTime.setText(minutes + minute);
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void setSwitchState(boolean enabled) {
        setTimeSettingsEnabled(enabled);
        // Attached after the switch is set in code, so applying the stored state does not echo
        // back through setReminderEnabled.
        switchSedentary.setOnCheckedChangeListener(this);
    }

    @Override
    public void showSubtitle(int value) {
        textRemindTime.setText(value + minute);
    }
}
