/*
 * Shows one paired band as either a connected/disconnected device panel or, when no band is bound,
 * a greeting panel, and sends every tap on it to DevicePresenter. The presenter is injected and
 * attached in initData, then lazy load and resume ask it to refresh the panel, battery and
 * settings; it answers through the DeviceSettingsView callbacks implemented here.
 * showDeviceSettings hides rows the band does not support and installs switch listeners that
 * forward only the user's own presses. Camera and call-reminder actions go through
 * DeviceFragmentPermissions, which gets permission results from onRequestPermissionsResult and
 * calls back into this fragment.
 */
package com.oblevel.cocoband.device;

import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.oblevel.cocoband.BaseLazyFragment;
import com.oblevel.cocoband.camera.CameraActivity;
import com.oblevel.cocoband.event.AppComponent;
import com.oblevel.cocoband.mvp.model.entity.DeviceSettings;
import com.oblevel.cocoband.mvp.presenter.DevicePresenter;
import com.oblevel.cocoband.mvp.view.DeviceSettingsView;
import com.oblevel.cocoband.widget.widget.BatteryView;
import com.oblevel.cocoband.widget.widget.EnabledRelativeLayout;
import com.oblevel.util.Logger;
import com.oblevel.watchassistant.R;
import permissions.dispatcher.PermissionRequest;

public class DeviceFragment extends BaseLazyFragment implements DeviceSettingsView {

    @BindView(R.id.battery_view)
    BatteryView mBatteryView;
    @BindView(R.id.scroll_band_connected)
    ScrollView mScrollBandConnected;
    @BindString(R.string.close)
    String close;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.device_icon)
    ImageView mIvDeviceIcon;
    @BindView(R.id.iv_head_circle)
    ImageView mIvHeadIconCircle;
    @BindView(R.id.tv_connection_status)
    TextView mTvConnectionStatus;
    @BindView(R.id.bluetooth_icon)
    ImageView mBluetoothIcon;
    @BindView(R.id.text_imco_band)
    TextView mTvHeaderDeviceName;
    @BindView(R.id.tv_device_name)
    TextView mTvDeviceName;
    @BindView(R.id.tv_reconnection)
    TextView mTvReconnection;
    @BindView(R.id.tv_unbond_device)
    TextView mTvUnbindDevice;
    @BindView(R.id.tv_title)
    TextView mTvUnbindTitle;
    @BindView(R.id.relative_device)
    RelativeLayout mRelativeDevice;
    @BindView(R.id.relative_modify_device_name)
    RelativeLayout mRelativeModifyDeviceName;
    @BindView(R.id.relative_jiuzuo)
    EnabledRelativeLayout mRelativeSedentary;
    @BindView(R.id.relative_screen_sleep)
    EnabledRelativeLayout mRelativeScreenSleep;
    @BindView(R.id.relative_band_alarm)
    EnabledRelativeLayout mRelativeBandAlarm;
    @BindView(R.id.relative_disturb_mode)
    RelativeLayout mRelativeDisturbMode;
    @BindView(R.id.relative_screen_light)
    RelativeLayout mRelativeScreenLight;
    @BindView(R.id.relative_time_style)
    RelativeLayout mRelativeTimeStyle;
    @BindView(R.id.relative_screen_orientation)
    RelativeLayout mRelativeScreenOrientation;
    @BindView(R.id.tv_device_reset)
    TextView mTvResetDevice;
    @BindView(R.id.switch_screen_light)
    SwitchCompat mSwitchCompatScreenLight;
    @BindView(R.id.relative_lost_warning)
    EnabledRelativeLayout mRelativeLostWarning;
    @BindView(R.id.text_lost_warn_status)
    TextView mTextLostWarnStatus;
    @BindView(R.id.relative_call)
    EnabledRelativeLayout mRelativeCall;
    @BindView(R.id.switch_call)
    SwitchCompat mSwitchCall;
    @BindView(R.id.switch_screen_orientation)
    SwitchCompat mSwitchScreenOrientation;
    @BindView(R.id.switch_time_style)
    SwitchCompat mSwitchTimeStyle;
    @BindView(R.id.tv_disturb_mode_status)
    TextView mTvDisturbModeStatus;
    @BindView(R.id.tv_message_remind)
    TextView mTvMessageRemind;
    @BindView(R.id.tv_heart_rate_settings)
    TextView mTvHeartRateSettings;
    @BindView(R.id.text_band_alarm_status)
    TextView mTextBandAlarmStatus;
    @BindView(R.id.ll_root_layout)
    LinearLayout mllUnbindLayout;
    @BindView(R.id.text_jiuzuo_status)
    TextView mTextSedentaryStatus;
    @BindView(R.id.text_screen_sleep_status)
    TextView mTextScreenSleepStatus;
    @BindString(R.string.open)
    String open;
    @BindString(R.string.disconnect)
    String disconnected;
    @BindString(R.string.connected)
    String connectedText;
    @BindString(R.string.seconds)
    String seconds;
    @BindString(R.string.device_disconnected)
    String disconnectedToast;
    @BindString(R.string.good_night)
    String goodNight;
    @BindString(R.string.good_afternoon)
    String goodAfternoon;
    @BindString(R.string.good_morning)
    String goodMorning;
    @BindString(R.string.reset_title)
    String resetTitle;
    @BindString(R.string.reset_tips)
    String resetContent;
    @BindView(R.id.text_jiuzuo_title)
    TextView mTextSedentaryTitle;
    @BindView(R.id.text_screen_sleep_remind)
    TextView mTextScreenSleepRemind;
    @BindView(R.id.text_screen_light_remind)
    TextView mTextScreenLightRemind;
    @BindView(R.id.text_call_title)
    TextView mTextCallTitle;
    @BindView(R.id.text_lose_warning_remind)
    TextView mTextLoseWarningRemind;
    @BindView(R.id.text_band_alarm_title)
    TextView mTextBandAlarmTitle;
    @BindView(R.id.tv_take_pic)
    TextView mTvTakePic;
    @BindView(R.id.tv_find_band)
    TextView mTvFindBand;
    @BindView(R.id.tv_update_device)
    TextView mTvUpdateDevice;
    /**
     * Not private because AppComponent.inject(this) in initData fills it; it stays null until
     * then, so any presenter call made before initData would throw.
     */
    DevicePresenter presenter;
    /**
     * Loaded in initViews and reused by showReconnecting each time a reconnect scan starts;
     * updateConnectionState clears it from the head circle.
     */
    private Animation scanAnimation;

    /**
     * Returns a plain instance with no arguments bundle; everything the screen shows comes later
     * from the presenter.
     */
    public static DeviceFragment newInstance() {
        return new DeviceFragment();
    }


    @OnClick({R.id.btn, R.id.relative_screen_sleep, R.id.tv_device_reset, R.id.relative_band_alarm,
            R.id.relative_lost_warning, R.id.tv_update_device, R.id.tv_unbond_device, R.id.tv_reconnection,
    R.id.tv_message_remind, R.id.tv_heart_rate_settings, R.id.relative_disturb_mode, R.id.relative_modify_device_name,
    R.id.relative_jiuzuo,R.id.tv_take_pic,R.id.tv_find_band,R.id.switch_screen_orientation,R.id.relative_screen_light})
    public void onViewClick(View view) {
        // A tap is sent down one of three routes: a sub-screen is pushed directly, the presenter
        // decides and later calls a show method back, or a confirmation dialog is shown first. Ids
        // bound above with no case here, such as the orientation switch, do nothing in this
        // method; that switch acts through its checked-change listener in showDeviceSettings.
        switch (view.getId()) {
            case R.id.btn:
                // The btn id opens the device picker directly, without asking the presenter.
                addFragment(new DeviceSelectFragment(), "DeviceSelectFragment", true);
                break;
            case R.id.relative_band_alarm:
                // The presenter answers through showBandAlarm; this fragment does not push that
                // screen itself.
                presenter.openBandAlarm();
                break;
            case R.id.relative_disturb_mode:
                presenter.openDisturbMode();
                break;
            case R.id.relative_jiuzuo:
                presenter.openSedentary();
                break;
            case R.id.relative_lost_warning:
                addFragment(LostWarningFragment.newInstance(), "LostWarningFragment", true);
                break;
            case R.id.relative_screen_light:
                addFragment(new LightScreenFragment(), "LightScreenFragment", true);
                break;
            case R.id.relative_modify_device_name:
                addFragment(ModifyDeviceNameFragment.newInstance(), "ModifyDeviceNameFragment", true);
                break;
            case R.id.relative_screen_sleep:
                presenter.openScreenSleep();
                break;
            case R.id.tv_device_reset:
                // Reset is confirmed in two steps: the presenter calls showResetConfirmDialog, and
                // only that dialog's callback runs resetDevice.
                presenter.confirmReset();
                break;
            case R.id.tv_heart_rate_settings:
                presenter.openHeartRateSettings();
                break;
            case R.id.tv_message_remind:
                addFragment(MessageRemindFragment.newInstance(), "MessageRemindFragment", true);
                break;
            case R.id.tv_reconnection:
                // A manual reconnect; the presenter is expected to call showReconnecting and later
                // showItemHint or showItemName, which stops the scan animation.
                presenter.connect();
                break;
            case R.id.tv_unbond_device:
                // Unbinding is confirmed in this fragment, not by the presenter, before
                // presenter.unbind runs.
                confirmUnbind();
                break;
            case R.id.tv_update_device:
                presenter.openUpdateFirmware();
                break;
            case R.id.tv_take_pic:
                presenter.openCamera();
                break;
            case R.id.tv_find_band:
                presenter.findBand();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_device;
    }

    @Override
    protected void onResumeRefresh() {
        Logger.logDebug(this, "omFragmentResume");
        if (presenter != null) {
            presenter.refreshDeviceView();
            presenter.loadSettings();
        }
    }

    @Override
    protected void initData() {

        // The order matters: the presenter must be injected before setPresenter and attachView
        // receive it, and it must be attached before super.initData, whose later steps may already
        // call back into this view.
        AppComponent.getInstance().inject(this);
        setPresenter(presenter);
        presenter.attachView(this);
        // The presenter is injected and attached before initViews, so the actions can be enabled
        // here.
        setActionsClickable(true);
        super.initData();
    }

    @Override
    protected void initViews() {
        // The linear interpolator makes the scan rotation run at a constant speed instead of
        // easing in and out on each cycle.
        scanAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_scan_device);
        scanAnimation.setInterpolator(new LinearInterpolator());
    }

    /**
     * The dialog has an empty message; only the callback given to showConfirmDialog triggers
     * presenter.unbind.
     */
    private void confirmUnbind() {
        showConfirmDialog(getContext(), getString(R.string.unbind_band_title), "", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                presenter.unbind();
            }
        });
    }


    /**
     * 是否允许进行操作，
     */
    private void setActionsClickable(boolean clickable) {
        // These views are set clickable as a group; the toggle switches and the rows for the lost
        // warning, screen light and sedentary reminder are not part of this set.
        mTvReconnection.setClickable(clickable);
        mTvTakePic.setClickable(clickable);
        mTvFindBand.setClickable(clickable);
        mRelativeModifyDeviceName.setClickable(clickable);
        mTvUpdateDevice.setClickable(clickable);
        mTvUnbindDevice.setClickable(clickable);
        mTvResetDevice.setClickable(clickable);
        mRelativeScreenSleep.setClickable(clickable);
        mRelativeBandAlarm.setClickable(clickable);
        mTvMessageRemind.setClickable(clickable);
        mTvHeartRateSettings.setClickable(clickable);
        mRelativeDisturbMode.setClickable(clickable);
    }

    @Override
    protected void onLazyLoad() {
        Logger.logDebug(this, "lazy load");
        presenter.refreshDeviceView();
        presenter.readBattery();
        presenter.loadSettings();
    }

    @Override
    public void showHeartRateSettings() {
        addFragment(HeartRateSettingsFragment.newInstance(), "HeartRateSettingsFragment", true);
    }

    @Override
    public void showDndMode() {
        addFragment(DNDModeFragment.newInstance(),"DNDModeFragment",true);
    }

    @Override
    public void setEnabled(boolean value) {
        // setEnabled drives the do-not-disturb status text, using the bound open/close strings.
        mTvDisturbModeStatus.setText(value ? open : close);
    }

    @Override
    public void showItemName(int icon, String name) {
        Logger.logDebug(this, "device disconnected");
        mllUnbindLayout.setVisibility(View.GONE);
        mScrollBandConnected.setVisibility(View.VISIBLE);
        setDeviceIcon(icon);
        updateConnectionState(false, icon, name);
    }

    @Override
    public void setChecked(boolean value) {
        // setChecked only updates the lost-warning status label; it checks no switch.
        mTextLostWarnStatus.setText(value ? open : close);
    }

    @Override
    public void showTitleRes(int status) {
        Logger.logDebug(this, "device unbind");
        mScrollBandConnected.setVisibility(View.GONE);
        mllUnbindLayout.setVisibility(View.VISIBLE);
        switch (status) {
            case 0:
                mTvUnbindTitle.setText(goodMorning);
                break;
            case 1:
                mTvUnbindTitle.setText(goodAfternoon);
                break;
            case 2:
                mTvUnbindTitle.setText(goodNight);
                break;
        }
    }

    @Override
    public void showDndSchedule() {
        addFragment(DNDScheduleFragment.newInstance(),"DNDScheduleFragment", true);
    }

    @Override
    public void showMessage(String msg) {
        // showMessage overwrites the device-name row with the given text; the header name is not
        // changed.
        mTvDeviceName.setText(msg);
    }

    @Override
    public void showItemHint(int icon, String name) {
        Logger.logDebug(this, "device connected");
        mllUnbindLayout.setVisibility(View.GONE);
        mScrollBandConnected.setVisibility(View.VISIBLE);
        updateConnectionState(true, icon, name);
    }

    @Override
    public void showSubtitleRes(int battery) {
        mBatteryView.setVisibility(View.VISIBLE);
        mBatteryView.setBattery(battery);
    }

    @Override
    public void showDisconnectedToast() {
        showToast(disconnectedToast);
    }

    @Override
    public void showReconnecting() {
        mIvHeadIconCircle.setVisibility(View.VISIBLE);
        mIvHeadIconCircle.setAnimation(scanAnimation);
        mIvHeadIconCircle.getAnimation().start();
        mTvReconnection.setVisibility(View.GONE);
    }

    @Override
    public void showSedentary() {
        addFragment(SedentaryFragment.newInstance(), "SedentaryFragment", true);
    }

    @Override
    public void showBandAlarm() {
        addFragment(BandAlarmFragment.newInstance(), "BandAlarmFragment", true);
    }

    @Override
    public void showResetConfirmDialog() {
        // Second step of the reset flow started by confirmReset; only the dialog callback sends
        // resetDevice to the band.
        showConfirmDialog(getContext(),resetTitle,resetContent, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                presenter.resetDevice();
            }
        });
    }

    @Override
    public void showUpdateFirmware() {
        addFragment(UpdateFirmwareFragment.newInstance(), "UpdateFirmwareFragment", true);
    }

    @Override
    public void showScreenSleep() {
        addFragment(ScreenSleepFragment.newInstance(), "ScreenSleepFragment", true);
    }

    @Override
    public void showResetSuccess() {
        showToastRes(R.string.reset_success);
    }

    @Override
    public void showHintRes(int screenOffSeconds) {
        mTextScreenSleepStatus.setText(String.valueOf(screenOffSeconds) + seconds);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // The result is forwarded to the permission helper so it can call openCamera,
        // enableCallRemind or the matching denied method for the request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        DeviceFragmentPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void startCamera() {
        // The camera is not opened directly; the helper checks the camera permission and then
        // calls openCamera, showCameraPermissionRationale or showCameraPermissionDenied.
        DeviceFragmentPermissions.openCameraWithPermissionCheck(this);
    }

    public void openCamera(){
        // Reached only after the camera permission check passes; it starts CameraActivity as a
        // separate screen.
        startActivity(new Intent(getActivity(), CameraActivity.class));
    }
    public void showCameraPermissionDenied(){
        showToastRes(R.string.camera_permission_deny);
    }
    public void showCameraPermissionRationale(PermissionRequest permissionCallback){
        // The PermissionRequest is passed on so the rationale dialog can continue or cancel the
        // pending request.
        showPermissionRationale(R.string.permission_camera, permissionCallback);
    }

    private void setDeviceIcon(int res) {
        mIvDeviceIcon.setImageResource(R.drawable.imco_device_cobandx1_blue);
    }

    private void updateConnectionState(boolean isConnected, int icon, String name) {
        // The connected branch turns on the orientation and screen-light switches; the
        // disconnected branch turns them off, shows the reconnect button and hides the battery
        // until showSubtitleRes reports a level again.
        if (isConnected) {
            mTvReconnection.setVisibility(View.GONE);
            mTvConnectionStatus.setText(connectedText);
            mBluetoothIcon.setImageResource(R.drawable.ic_bluetooth_blue_700_24dp);
            mSwitchScreenOrientation.setClickable(true);
            mSwitchCompatScreenLight.setClickable(true);
        } else {
            mTvReconnection.setVisibility(View.VISIBLE);
            mBatteryView.setVisibility(View.GONE);
            mTvConnectionStatus.setText(disconnected);
            mBluetoothIcon.setImageResource(R.drawable.ic_bluetooth_disabled_grey_700_24dp);
            mSwitchScreenOrientation.setClickable(false);
            mSwitchCompatScreenLight.setClickable(false);
        }
        // In both states the scan animation from showReconnecting is cleared and its circle
        // hidden, so a reconnect attempt always ends here.
        mIvHeadIconCircle.clearAnimation();
        mIvHeadIconCircle.setVisibility(View.GONE);
        setDeviceIcon(icon);
        // The same name goes into both the header and the device-name row.
        mTvHeaderDeviceName.setText(name);
        mTvDeviceName.setText(name);
    }

    /**
     * This and the next two methods are package-private, not private, so the permission helper in
     * this package can call them for the phone-state request made when call reminders are switched
     * on.
     */
    void showPhoneStatePermissionRationale(PermissionRequest permissionCallback) {
        showPermissionRationale(R.string.request_read_phone_state_permission, permissionCallback);
    }

    void enableCallRemind() {
        presenter.setCallRemind(true);
    }

    void showCallRemindDenied() {
        showToastRes(R.string.call_remind_permission_deny);
        // Puts the switch back off after a denial. The call switch's listener ignores this change
        // because the switch is not pressed, so nothing is sent to the presenter.
        mSwitchCall.setChecked(false);
    }

    @Override
    public void showDeviceSettings(DeviceSettings deviceSettings) {
        // Each row is shown only if the band supports that feature; the settings values further
        // down are applied even to rows that stay hidden.
        mRelativeBandAlarm.setVisibility(deviceSettings.isSupportDeviceAlarm() ? View.VISIBLE : View.GONE);
        mRelativeDisturbMode.setVisibility(deviceSettings.isSupportDisturb() ? View.VISIBLE : View.GONE);
        mRelativeScreenLight.setVisibility(deviceSettings.isSupportLiftWristScreenOn() ? View.VISIBLE : View.GONE);
        mRelativeScreenOrientation.setVisibility(deviceSettings.isSupportScreenOrientation() ? View.VISIBLE : View.GONE);
        mRelativeTimeStyle.setVisibility(deviceSettings.isSupportTimeStyle() ? View.VISIBLE : View.GONE);
        mTvHeartRateSettings.setVisibility(deviceSettings.isSupportHeartRateMonitor() ? View.VISIBLE : View.GONE);
        mRelativeLostWarning.setVisibility(deviceSettings.isSupportLostWarning() ? View.VISIBLE : View.GONE);
        mRelativeLostWarning.setVisibility(deviceSettings.isSupportLostWarning() ? View.VISIBLE : View.GONE);
        mRelativeCall.setVisibility(deviceSettings.isSupportInCallRemind() ? View.VISIBLE : View.GONE);
        mTvHeartRateSettings.setVisibility(deviceSettings.isSupportHeartRateMonitor() ? View.VISIBLE : View.GONE);
        // Same label format as showHintRes: the screen-off time followed directly by the seconds
        // string.
        mTextScreenSleepStatus.setText(String.valueOf(deviceSettings.getScreenOffTime()) + seconds);
        // The saved state is set before the listener, and each listener returns early unless the
        // switch is pressed. Together these mean that setChecked calls from code, here and in
        // later calls, never send a command back to the band; only a user's touch does.
        mSwitchCompatScreenLight.setChecked(deviceSettings.getLiftWristScreenOnStatus());
        mSwitchCompatScreenLight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Logger.logInfo("DeviceFragment", "on Checked Changed 1---->");
                // isPressed separates a user's touch from a setChecked call made in code.
                if (!mSwitchCompatScreenLight.isPressed()) {
                    return;
                }
                Logger.logInfo("DeviceFragment", "on Checked Changed 2---->");
                presenter.setLiftWristScreenOn(isChecked);
            }
        });
        mTextLostWarnStatus.setText(deviceSettings.getLostWarningStatus() ? open : close);
        mTextBandAlarmStatus.setText(deviceSettings.getDeviceAlarmStatus() ? open : close);
        mSwitchCall.setChecked(deviceSettings.getInCallRemindStatus());
        mSwitchCall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!mSwitchCall.isPressed()) {
                    return;
                }
                // Turning the call reminder on goes through the permission check and reaches the
                // presenter only through enableCallRemind. Turning it off needs no permission and
                // goes to the presenter directly.
                if (isChecked) {
                    DeviceFragmentPermissions.enableCallRemindWithPermissionCheck(DeviceFragment.this);
                } else {
                    presenter.setCallRemind(false);
                }
            }
        });
        mSwitchScreenOrientation.setChecked(deviceSettings.getScreenOrientationStatus());
        mSwitchScreenOrientation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!mSwitchScreenOrientation.isPressed()) {
                    return;
                }
                // If the band rejects the change, the presenter calls showScreenOrientationFailed,
                // which flips this switch back.
                presenter.setScreenOrientation(isChecked);
            }
        });
        mSwitchTimeStyle.setChecked(deviceSettings.getTimeStyleStatus());
        mSwitchTimeStyle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!mSwitchTimeStyle.isPressed()) {
                    return;
                }
                presenter.setTimeStyle(isChecked);
            }
        });
        mTvDisturbModeStatus.setText(deviceSettings.getDisturbStatus() ? open : close);
    }

    @Override
    public void setVisible(boolean value) {
        // setVisible only changes the band-alarm status text; no view's visibility is changed.
        mTextBandAlarmStatus.setText(value ? open : close);
    }

    @Override
    public void setNightMode(boolean value) {
        // Flips the screen-light switch from its current state. Because the switch is not pressed
        // at that moment, its listener does not send the change back.
        mSwitchCompatScreenLight.setChecked(!mSwitchCompatScreenLight.isChecked());
    }

    @Override
    public void showBluetoothServiceDisabled() {
        showToastRes(R.string.bluetooth_service_disabled);
    }

    @Override
    public void showScreenOrientationFailed() {
        showToastRes(R.string.switch_the_screen_orientation_failed);
        // The user's tap has already moved the switch, so flipping it here puts it back to the
        // band's actual setting after the failure.
        toggleScreenOrientationSwitch();
    }

    @Override
    public void toggleScreenOrientationSwitch() {
        // A programmatic flip. The listener's isPressed check keeps it from being sent to the
        // presenter again.
        mSwitchScreenOrientation.setChecked(!mSwitchScreenOrientation.isChecked());
    }

    @Override
    public void showSyncing() {
        showToastRes(R.string.syncing);
    }
}
