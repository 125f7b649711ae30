/*
 * Wires a DeviceFragment to its inflated layout: the constructor looks up each required child view
 * by resource id, casts it to the type of the matching fragment field and stores it there,
 * attaches debounced click listeners that all forward to the fragment's single onViewClick(View),
 * and copies a set of string resources into fragment fields. unbind() undoes the view part: it
 * nulls the view fields on the fragment and detaches each listener, using view references this
 * object keeps for that purpose. The constructor runs once with the fragment's root view, and
 * unbind may then be called only once.
 */
package com.oblevel.cocoband.device;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblevel.cocoband.widget.widget.BatteryView;
import com.oblevel.cocoband.widget.widget.EnabledRelativeLayout;
import com.oblevel.watchassistant.R;

public class DeviceFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; set by the constructor and cleared first thing in unbind, so a null
   * value marks an instance that has already been unbound.
   */
  private DeviceFragment target;

  /**
   * Each view* field keeps the clickable view itself, apart from the fragment's typed field, so
   * unbind can still reach it to remove the click listener after the fragment fields have been
   * nulled.
   */
  private View viewTvReconnection;

  private View viewRelativeSedentary;

  private View viewRelativeBandAlarm;

  private View viewRelativeScreenSleep;

  private View viewRelativeLostWarning;

  private View viewRelativeScreenLight;

  private View viewSwitchScreenOrientation;

  private View viewTvHeartRateSettings;

  private View viewRelativeDisturbMode;

  private View viewTvTakePic;

  private View viewTvFindBand;

  private View viewTvUpdateDevice;

  private View viewTvResetDevice;

  private View viewTvUnbindDevice;

  private View viewTvMessageRemind;

  private View viewRelativeModifyDeviceName;

  /**
   * Sole holder of the R.id.btn view: that view is bound for clicks alone and has no matching
   * field on the fragment.
   */
  private View viewBtn;

  /**
   * Every lookup uses the required variants, so construction throws if an id is absent from source
   * or its view is not of the expected class; the quoted strings only name the field or method in
   * that error message. The anonymous listeners capture target, which is why the parameter is
   * final.
   */
  public DeviceFragment_ViewBinding(final DeviceFragment target, View source) {
    this.target = target;

    View view;
    // Plain fields use findRequiredViewAsType, which finds and casts in one step; no listener is
    // attached to these views.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // Field names and ids do not always match (mTvUnbindTitle from tv_title, mTvHeaderDeviceName
    // from text_imco_band, mllUnbindLayout from ll_root_layout), so search by id when changing the
    // layout.
    target.mTvUnbindTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvUnbindTitle'", TextView.class);
    target.mIvDeviceIcon = Utils.findRequiredViewAsType(source, R.id.device_icon, "field 'mIvDeviceIcon'", ImageView.class);
    target.mTvHeaderDeviceName = Utils.findRequiredViewAsType(source, R.id.text_imco_band, "field 'mTvHeaderDeviceName'", TextView.class);
    target.mBluetoothIcon = Utils.findRequiredViewAsType(source, R.id.bluetooth_icon, "field 'mBluetoothIcon'", ImageView.class);
    target.mBatteryView = Utils.findRequiredViewAsType(source, R.id.battery_view, "field 'mBatteryView'", BatteryView.class);
    // Click-bound views take two steps: findRequiredView returns the untyped View so that the same
    // object can be cast into the fragment field and also kept in viewTvReconnection for unbind.
    view = Utils.findRequiredView(source, R.id.tv_reconnection, "field 'mTvReconnection' and method 'onViewClick'");
    target.mTvReconnection = Utils.castView(view, R.id.tv_reconnection, "field 'mTvReconnection'", TextView.class);
    viewTvReconnection = view;
    // DebouncingOnClickListener calls doClick only while clicks are enabled, then suppresses
    // further clicks until a re-enable posted to the main thread runs, so a rapid double tap
    // reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view forwards to this same onViewClick, so the fragment must tell them
        // apart by the id of v.
        target.onViewClick(v);
      }
    });
    target.mTvConnectionStatus = Utils.findRequiredViewAsType(source, R.id.tv_connection_status, "field 'mTvConnectionStatus'", TextView.class);
    target.mRelativeDevice = Utils.findRequiredViewAsType(source, R.id.relative_device, "field 'mRelativeDevice'", RelativeLayout.class);
    target.mTextSedentaryTitle = Utils.findRequiredViewAsType(source, R.id.text_jiuzuo_title, "field 'mTextSedentaryTitle'", TextView.class);
    target.mTextSedentaryStatus = Utils.findRequiredViewAsType(source, R.id.text_jiuzuo_status, "field 'mTextSedentaryStatus'", TextView.class);
    // The id relative_jiuzuo is bound to mRelativeSedentary and cast to EnabledRelativeLayout, so
    // the layout must declare that widget class for this id or the cast fails at bind time.
    view = Utils.findRequiredView(source, R.id.relative_jiuzuo, "field 'mRelativeSedentary' and method 'onViewClick'");
    target.mRelativeSedentary = Utils.castView(view, R.id.relative_jiuzuo, "field 'mRelativeSedentary'", EnabledRelativeLayout.class);
    viewRelativeSedentary = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mTextCallTitle = Utils.findRequiredViewAsType(source, R.id.text_call_title, "field 'mTextCallTitle'", TextView.class);
    // mSwitchCall, like mSwitchTimeStyle and mSwitchCompatScreenLight further down, gets no
    // listener from this binding.
    target.mSwitchCall = Utils.findRequiredViewAsType(source, R.id.switch_call, "field 'mSwitchCall'", SwitchCompat.class);
    target.mRelativeCall = Utils.findRequiredViewAsType(source, R.id.relative_call, "field 'mRelativeCall'", EnabledRelativeLayout.class);
    target.mTextBandAlarmTitle = Utils.findRequiredViewAsType(source, R.id.text_band_alarm_title, "field 'mTextBandAlarmTitle'", TextView.class);
    target.mTextBandAlarmStatus = Utils.findRequiredViewAsType(source, R.id.text_band_alarm_status, "field 'mTextBandAlarmStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relative_band_alarm, "field 'mRelativeBandAlarm' and method 'onViewClick'");
    target.mRelativeBandAlarm = Utils.castView(view, R.id.relative_band_alarm, "field 'mRelativeBandAlarm'", EnabledRelativeLayout.class);
    viewRelativeBandAlarm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mTextScreenSleepRemind = Utils.findRequiredViewAsType(source, R.id.text_screen_sleep_remind, "field 'mTextScreenSleepRemind'", TextView.class);
    target.mTextScreenSleepStatus = Utils.findRequiredViewAsType(source, R.id.text_screen_sleep_status, "field 'mTextScreenSleepStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relative_screen_sleep, "field 'mRelativeScreenSleep' and method 'onViewClick'");
    target.mRelativeScreenSleep = Utils.castView(view, R.id.relative_screen_sleep, "field 'mRelativeScreenSleep'", EnabledRelativeLayout.class);
    viewRelativeScreenSleep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mTextScreenLightRemind = Utils.findRequiredViewAsType(source, R.id.text_screen_light_remind, "field 'mTextScreenLightRemind'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relative_screen_light, "field 'mRelativeScreenLight' and method 'onViewClick'");
    // Unlike the sedentary, call, band alarm, screen sleep and lost warning rows, which are
    // EnabledRelativeLayout, this row is cast to plain RelativeLayout, as are mRelativeDevice,
    // mRelativeScreenOrientation, mRelativeTimeStyle, mRelativeDisturbMode and
    // mRelativeModifyDeviceName.
    target.mRelativeScreenLight = Utils.castView(view, R.id.relative_screen_light, "field 'mRelativeScreenLight'", RelativeLayout.class);
    viewRelativeScreenLight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mTextLoseWarningRemind = Utils.findRequiredViewAsType(source, R.id.text_lose_warning_remind, "field 'mTextLoseWarningRemind'", TextView.class);
    target.mTextLostWarnStatus = Utils.findRequiredViewAsType(source, R.id.text_lost_warn_status, "field 'mTextLostWarnStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relative_lost_warning, "field 'mRelativeLostWarning' and method 'onViewClick'");
    target.mRelativeLostWarning = Utils.castView(view, R.id.relative_lost_warning, "field 'mRelativeLostWarning'", EnabledRelativeLayout.class);
    viewRelativeLostWarning = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mTvDeviceName'", TextView.class);
    target.mScrollBandConnected = Utils.findRequiredViewAsType(source, R.id.scroll_band_connected, "field 'mScrollBandConnected'", ScrollView.class);
    target.mllUnbindLayout = Utils.findRequiredViewAsType(source, R.id.ll_root_layout, "field 'mllUnbindLayout'", LinearLayout.class);
    target.mTvDisturbModeStatus = Utils.findRequiredViewAsType(source, R.id.tv_disturb_mode_status, "field 'mTvDisturbModeStatus'", TextView.class);
    target.mRelativeScreenOrientation = Utils.findRequiredViewAsType(source, R.id.relative_screen_orientation, "field 'mRelativeScreenOrientation'", RelativeLayout.class);
    target.mSwitchTimeStyle = Utils.findRequiredViewAsType(source, R.id.switch_time_style, "field 'mSwitchTimeStyle'", SwitchCompat.class);
    // The orientation switch is bound through a click listener, not a checked-change listener, so
    // onViewClick sees taps on it; by then SwitchCompat has already toggled its checked state.
    view = Utils.findRequiredView(source, R.id.switch_screen_orientation, "field 'mSwitchScreenOrientation' and method 'onViewClick'");
    target.mSwitchScreenOrientation = Utils.castView(view, R.id.switch_screen_orientation, "field 'mSwitchScreenOrientation'", SwitchCompat.class);
    viewSwitchScreenOrientation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mIvHeadIconCircle = Utils.findRequiredViewAsType(source, R.id.iv_head_circle, "field 'mIvHeadIconCircle'", ImageView.class);
    target.mRelativeTimeStyle = Utils.findRequiredViewAsType(source, R.id.relative_time_style, "field 'mRelativeTimeStyle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_heart_rate_settings, "field 'mTvHeartRateSettings' and method 'onViewClick'");
    target.mTvHeartRateSettings = Utils.castView(view, R.id.tv_heart_rate_settings, "field 'mTvHeartRateSettings'", TextView.class);
    viewTvHeartRateSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_disturb_mode, "field 'mRelativeDisturbMode' and method 'onViewClick'");
    target.mRelativeDisturbMode = Utils.castView(view, R.id.relative_disturb_mode, "field 'mRelativeDisturbMode'", RelativeLayout.class);
    viewRelativeDisturbMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_take_pic, "field 'mTvTakePic' and method 'onViewClick'");
    target.mTvTakePic = Utils.castView(view, R.id.tv_take_pic, "field 'mTvTakePic'", TextView.class);
    viewTvTakePic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_find_band, "field 'mTvFindBand' and method 'onViewClick'");
    target.mTvFindBand = Utils.castView(view, R.id.tv_find_band, "field 'mTvFindBand'", TextView.class);
    viewTvFindBand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_update_device, "field 'mTvUpdateDevice' and method 'onViewClick'");
    target.mTvUpdateDevice = Utils.castView(view, R.id.tv_update_device, "field 'mTvUpdateDevice'", TextView.class);
    viewTvUpdateDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_device_reset, "field 'mTvResetDevice' and method 'onViewClick'");
    target.mTvResetDevice = Utils.castView(view, R.id.tv_device_reset, "field 'mTvResetDevice'", TextView.class);
    viewTvResetDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The id is spelled tv_unbond_device in the layout but fills mTvUnbindDevice.
    view = Utils.findRequiredView(source, R.id.tv_unbond_device, "field 'mTvUnbindDevice' and method 'onViewClick'");
    target.mTvUnbindDevice = Utils.castView(view, R.id.tv_unbond_device, "field 'mTvUnbindDevice'", TextView.class);
    viewTvUnbindDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_message_remind, "field 'mTvMessageRemind' and method 'onViewClick'");
    target.mTvMessageRemind = Utils.castView(view, R.id.tv_message_remind, "field 'mTvMessageRemind'", TextView.class);
    viewTvMessageRemind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_modify_device_name, "field 'mRelativeModifyDeviceName' and method 'onViewClick'");
    target.mRelativeModifyDeviceName = Utils.castView(view, R.id.relative_modify_device_name, "field 'mRelativeModifyDeviceName'", RelativeLayout.class);
    viewRelativeModifyDeviceName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Lookups run in source order, so when several ids are missing, the first one reached here is
    // the one reported.
    target.mSwitchCompatScreenLight = Utils.findRequiredViewAsType(source, R.id.switch_screen_light, "field 'mSwitchCompatScreenLight'", SwitchCompat.class);
    // Bound only for its click; the description names just the method because no field receives
    // this view.
    view = Utils.findRequiredView(source, R.id.btn, "method 'onViewClick'");
    viewBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Strings are resolved once, through the source view's context, so they reflect the
    // configuration active at bind time and change only if the fragment is bound again.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.open = res.getString(R.string.open);
    target.close = res.getString(R.string.close);
    target.seconds = res.getString(R.string.seconds);
    // disconnectedToast reads R.string.device_disconnected while disconnected reads
    // R.string.disconnect; these are two distinct resources.
    target.disconnectedToast = res.getString(R.string.device_disconnected);
    target.connectedText = res.getString(R.string.connected);
    target.disconnected = res.getString(R.string.disconnect);
    target.resetTitle = res.getString(R.string.reset_title);
    target.goodMorning = res.getString(R.string.good_morning);
    target.goodAfternoon = res.getString(R.string.good_afternoon);
    target.goodNight = res.getString(R.string.good_night);
    target.resetContent = res.getString(R.string.reset_tips);
  }

  @Override
  public void unbind() {
    // Reading target into a local and nulling the field before any other work makes a second call
    // fail at once with IllegalStateException instead of touching the views again.
    DeviceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are cleared; the string fields copied in the constructor keep their values
    // on the fragment.
    target.mToolbar = null;
    target.mTvUnbindTitle = null;
    target.mIvDeviceIcon = null;
    target.mTvHeaderDeviceName = null;
    target.mBluetoothIcon = null;
    target.mBatteryView = null;
    target.mTvReconnection = null;
    target.mTvConnectionStatus = null;
    target.mRelativeDevice = null;
    target.mTextSedentaryTitle = null;
    target.mTextSedentaryStatus = null;
    target.mRelativeSedentary = null;
    target.mTextCallTitle = null;
    target.mSwitchCall = null;
    target.mRelativeCall = null;
    target.mTextBandAlarmTitle = null;
    target.mTextBandAlarmStatus = null;
    target.mRelativeBandAlarm = null;
    target.mTextScreenSleepRemind = null;
    target.mTextScreenSleepStatus = null;
    target.mRelativeScreenSleep = null;
    target.mTextScreenLightRemind = null;
    target.mRelativeScreenLight = null;
    target.mTextLoseWarningRemind = null;
    target.mTextLostWarnStatus = null;
    target.mRelativeLostWarning = null;
    target.mTvDeviceName = null;
    target.mScrollBandConnected = null;
    target.mllUnbindLayout = null;
    target.mTvDisturbModeStatus = null;
    target.mRelativeScreenOrientation = null;
    target.mSwitchTimeStyle = null;
    target.mSwitchScreenOrientation = null;
    target.mIvHeadIconCircle = null;
    target.mRelativeTimeStyle = null;
    target.mTvHeartRateSettings = null;
    target.mRelativeDisturbMode = null;
    target.mTvTakePic = null;
    target.mTvFindBand = null;
    target.mTvUpdateDevice = null;
    target.mTvResetDevice = null;
    target.mTvUnbindDevice = null;
    target.mTvMessageRemind = null;
    target.mRelativeModifyDeviceName = null;
    target.mSwitchCompatScreenLight = null;

    // Removing each listener drops the anonymous class, and with it its reference to the fragment,
    // from the view; each view* field is then nulled so this object no longer holds the views
    // either.
    viewTvReconnection.setOnClickListener(null);
    viewTvReconnection = null;
    viewRelativeSedentary.setOnClickListener(null);
    viewRelativeSedentary = null;
    viewRelativeBandAlarm.setOnClickListener(null);
    viewRelativeBandAlarm = null;
    viewRelativeScreenSleep.setOnClickListener(null);
    viewRelativeScreenSleep = null;
    viewRelativeLostWarning.setOnClickListener(null);
    viewRelativeLostWarning = null;
    viewRelativeScreenLight.setOnClickListener(null);
    viewRelativeScreenLight = null;
    viewSwitchScreenOrientation.setOnClickListener(null);
    viewSwitchScreenOrientation = null;
    viewTvHeartRateSettings.setOnClickListener(null);
    viewTvHeartRateSettings = null;
    viewRelativeDisturbMode.setOnClickListener(null);
    viewRelativeDisturbMode = null;
    viewTvTakePic.setOnClickListener(null);
    viewTvTakePic = null;
    viewTvFindBand.setOnClickListener(null);
    viewTvFindBand = null;
    viewTvUpdateDevice.setOnClickListener(null);
    viewTvUpdateDevice = null;
    viewTvResetDevice.setOnClickListener(null);
    viewTvResetDevice = null;
    viewTvUnbindDevice.setOnClickListener(null);
    viewTvUnbindDevice = null;
    viewTvMessageRemind.setOnClickListener(null);
    viewTvMessageRemind = null;
    viewRelativeModifyDeviceName.setOnClickListener(null);
    viewRelativeModifyDeviceName = null;
    viewBtn.setOnClickListener(null);
    viewBtn = null;
  }
}
