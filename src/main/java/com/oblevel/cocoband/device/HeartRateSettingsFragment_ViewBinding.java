/*
 * Connects a HeartRateSettingsFragment to its layout and resources. The constructor stores
 * fourteen views in the fragment's fields and routes taps on the high-rate and schedule rows to
 * onViewClick(View) through debouncing listeners. It also resolves three strings from the source
 * view's resources. unbind clears the view fields and detaches both listeners, and it may be
 * called only once.
 */
package com.oblevel.cocoband.device;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblevel.cocoband.widget.widget.EnabledRelativeLayout;
import com.oblevel.watchassistant.R;

public class HeartRateSettingsFragment_ViewBinding implements Unbinder {
  private HeartRateSettingsFragment target;

  /**
   * The two clickable rows are kept here so unbind can remove their listeners after the fragment's
   * fields are nulled.
   */
  private View viewRelativeHighRateRemind;

  private View viewRelativeScheduleMeasure;

  public HeartRateSettingsFragment_ViewBinding(final HeartRateSettingsFragment target,
      View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSwitchRealTimeMeasure = Utils.findRequiredViewAsType(source, R.id.switch_real_time_measure, "field 'mSwitchRealTimeMeasure'", SwitchCompat.class);
    target.mFlRealTime = Utils.findRequiredViewAsType(source, R.id.fl_real_time, "field 'mFlRealTime'", FrameLayout.class);
    target.mSwitchHighRateRemind = Utils.findRequiredViewAsType(source, R.id.switch_high_rate_remind, "field 'mSwitchHighRateRemind'", SwitchCompat.class);
    // The row is looked up as a plain View first because the same instance needs both a typed
    // field and a click listener. castView then checks it is an EnabledRelativeLayout.
    view = Utils.findRequiredView(source, R.id.relative_high_rate_remind, "field 'mRelativeHighRateRemind' and method 'onViewClick'");
    target.mRelativeHighRateRemind = Utils.castView(view, R.id.relative_high_rate_remind, "field 'mRelativeHighRateRemind'", EnabledRelativeLayout.class);
    viewRelativeHighRateRemind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so onViewClick can tell the two rows apart by id.
        target.onViewClick(p0);
      }
    });
    target.mTvScheduleMeasureTips = Utils.findRequiredViewAsType(source, R.id.tv_schedule_measure_tips, "field 'mTvScheduleMeasureTips'", TextView.class);
    target.mFlScheduleMeasure = Utils.findRequiredViewAsType(source, R.id.fl_schedule_measure, "field 'mFlScheduleMeasure'", FrameLayout.class);
    target.mFlHighRemind = Utils.findRequiredViewAsType(source, R.id.fl_high_remind, "field 'mFlHighRemind'", FrameLayout.class);
    target.mSwitchScheduleMeasureMode = Utils.findRequiredViewAsType(source, R.id.switch_schedule_measure_mode, "field 'mSwitchScheduleMeasureMode'", SwitchCompat.class);
    target.mTvMeasureSchedule = Utils.findRequiredViewAsType(source, R.id.tv_measure_schedule, "field 'mTvMeasureSchedule'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relative_schedule_measure, "field 'mRelativeScheduleMeasure' and method 'onViewClick'");
    target.mRelativeScheduleMeasure = Utils.castView(view, R.id.relative_schedule_measure, "field 'mRelativeScheduleMeasure'", EnabledRelativeLayout.class);
    viewRelativeScheduleMeasure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mTvHighRateValue = Utils.findRequiredViewAsType(source, R.id.tv_high_rate_value, "field 'mTvHighRateValue'", TextView.class);
    target.mTvHighRateTitle = Utils.findRequiredViewAsType(source, R.id.tv_high_rate_title, "field 'mTvHighRateTitle'", TextView.class);
    target.mTvHighRateTips = Utils.findRequiredViewAsType(source, R.id.tv_high_rate_tips, "field 'mTvHighRateTips'", TextView.class);
    // The strings come from the source view's context, so they follow whatever configuration that
    // context carries.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.toolbarTitle = res.getString(R.string.heart_rate_monitor);
    target.minute = res.getString(R.string.minute);
    target.hour = res.getString(R.string.hour);
  }

  @Override
  public void unbind() {
    HeartRateSettingsFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are nulled. The three string fields keep their values after unbind.
    target.mToolbar = null;
    target.mSwitchRealTimeMeasure = null;
    target.mFlRealTime = null;
    target.mSwitchHighRateRemind = null;
    target.mRelativeHighRateRemind = null;
    target.mTvScheduleMeasureTips = null;
    target.mFlScheduleMeasure = null;
    target.mFlHighRemind = null;
    target.mSwitchScheduleMeasureMode = null;
    target.mTvMeasureSchedule = null;
    target.mRelativeScheduleMeasure = null;
    target.mTvHighRateValue = null;
    target.mTvHighRateTitle = null;
    target.mTvHighRateTips = null;

    // Both listeners are removed through the kept references, since the fragment's fields no
    // longer point at the rows.
    viewRelativeHighRateRemind.setOnClickListener(null);
    viewRelativeHighRateRemind = null;
    viewRelativeScheduleMeasure.setOnClickListener(null);
    viewRelativeScheduleMeasure = null;
  }
}
