/*
 * Connects a sleep-trend fragment to its inflated layout. The constructor finds each required view
 * in the given root by id, casts it to the field's type and stores it on the fragment, then
 * resolves colors and strings from the root's context into plain fields. The month, week and day
 * views also get click listeners that forward to the fragment's onViewClick, and this class keeps
 * references to those three views so unbind() can remove the listeners. After unbind() the view
 * fields are null, while the color and string fields keep their values.
 */
package com.oblevel.cocoband.dashboard;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblevel.watchassistant.R;
import com.ivan.circleprogressview.CircleProgressView;

public class SleepTrendFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); the null check on it is what makes a second
   * unbind() throw instead of clearing twice.
   */
  private SleepTrendFragment target;

  /**
   * The month, week and day views are kept apart from the fragment's fields because unbind() nulls
   * those fields first and still needs these references to remove the click listeners.
   */
  private View monthView;
  private View weekView;
  private View dayView;

  /**
   * target is final so the anonymous listeners below can capture it; each one forwards the clicked
   * view, so onViewClick must tell the three periods apart by the view it receives.
   */
  public SleepTrendFragment_ViewBinding(final SleepTrendFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws an exception naming the field if the id is absent
    // from source or the view is not of the given class, so a layout change that drops or retypes
    // one of these ids fails here at bind time instead of leaving a null field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_detail, "field 'mViewPager'", ViewPager.class);
    target.textFirstTitle = Utils.findRequiredViewAsType(source, R.id.text_first_title, "field 'textFirstTitle'", TextView.class);
    target.textFirstInput = Utils.findRequiredViewAsType(source, R.id.text_first_input, "field 'textFirstInput'", TextView.class);
    target.progressSecond = Utils.findRequiredViewAsType(source, R.id.progres_second, "field 'progressSecond'", CircleProgressView.class);
    target.textSecondInput = Utils.findRequiredViewAsType(source, R.id.text_second_input, "field 'textSecondInput'", TextView.class);
    target.imageThird = Utils.findRequiredViewAsType(source, R.id.image_third, "field 'imageThird'", ImageView.class);
    target.textThirdTitle = Utils.findRequiredViewAsType(source, R.id.text_third_title, "field 'textThirdTitle'", TextView.class);
    target.textThirdInput = Utils.findRequiredViewAsType(source, R.id.text_third_input, "field 'textThirdInput'", TextView.class);
    target.imageFourth = Utils.findRequiredViewAsType(source, R.id.image_fourth, "field 'imageFourth'", ImageView.class);
    target.textFourthTitle = Utils.findRequiredViewAsType(source, R.id.text_fourth_title, "field 'textFourthTitle'", TextView.class);
    target.textFourthInput = Utils.findRequiredViewAsType(source, R.id.text_fourth_input, "field 'textFourthInput'", TextView.class);
    target.textFourthUnit = Utils.findRequiredViewAsType(source, R.id.text_fourth_unit, "field 'textFourthUnit'", TextView.class);
    target.imageFifth = Utils.findRequiredViewAsType(source, R.id.image_fifth, "field 'imageFifth'", ImageView.class);
    target.textFifthTitle = Utils.findRequiredViewAsType(source, R.id.text_fifth_title, "field 'textFifthTitle'", TextView.class);
    target.textFifthInput = Utils.findRequiredViewAsType(source, R.id.text_fifth_input, "field 'textFifthInput'", TextView.class);
    target.textFirstInput2 = Utils.findRequiredViewAsType(source, R.id.text_first_input_2, "field 'textFirstInput2'", TextView.class);
    target.textFirstUnit2 = Utils.findRequiredViewAsType(source, R.id.text_first_unit_2, "field 'textFirstUnit2'", TextView.class);
    target.textThirdInput2 = Utils.findRequiredViewAsType(source, R.id.text_third_input_2, "field 'textThirdInput2'", TextView.class);
    target.textThirdUnit2 = Utils.findRequiredViewAsType(source, R.id.text_third_unit_2, "field 'textThirdUnit2'", TextView.class);
    target.textFourthInput2 = Utils.findRequiredViewAsType(source, R.id.text_fourth_input_2, "field 'textFourthInput2'", TextView.class);
    target.textFourthUnit2 = Utils.findRequiredViewAsType(source, R.id.text_fourth_unit_2, "field 'textFourthUnit2'", TextView.class);
    target.textFifthInput2 = Utils.findRequiredViewAsType(source, R.id.text_fifth_input_2, "field 'textFifthInput2'", TextView.class);
    target.textFifthUnit2 = Utils.findRequiredViewAsType(source, R.id.text_fifth_unit_2, "field 'textFifthUnit2'", TextView.class);
    target.textFirstUnit = Utils.findRequiredViewAsType(source, R.id.text_first_unit, "field 'textFirstUnit'", TextView.class);
    target.textSecondUnit = Utils.findRequiredViewAsType(source, R.id.text_second_unit, "field 'textSecondUnit'", TextView.class);
    target.textThirdUnit = Utils.findRequiredViewAsType(source, R.id.text_third_unit, "field 'textThirdUnit'", TextView.class);
    target.linearFourth = Utils.findRequiredViewAsType(source, R.id.linear_fourth, "field 'linearFourth'", LinearLayout.class);
    target.weightStatus = Utils.findRequiredViewAsType(source, R.id.weight_status, "field 'weightStatus'", ImageView.class);
    target.textFifthUnit = Utils.findRequiredViewAsType(source, R.id.text_fifth_unit, "field 'textFifthUnit'", TextView.class);
    target.linearFifth = Utils.findRequiredViewAsType(source, R.id.linear_fifth, "field 'linearFifth'", LinearLayout.class);
    target.linearBottomSecond = Utils.findRequiredViewAsType(source, R.id.linear_bottom_second, "field 'linearBottomSecond'", LinearLayout.class);
    target.textSecondTitle = Utils.findRequiredViewAsType(source, R.id.text_second_title, "field 'textSecondTitle'", TextView.class);
    // For the period views the lookup and the cast are split: findRequiredView fetches the plain
    // View, castView types it for the field, and the untyped reference is the one that gets the
    // listener and is saved for unbind().
    view = Utils.findRequiredView(source, R.id.period_month, "field 'mTvPeriodMonth' and method 'onViewClick'");
    target.mTvPeriodMonth = Utils.castView(view, R.id.period_month, "field 'mTvPeriodMonth'", TextView.class);
    monthView = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier debounced click is still
    // inside its short lock, so a burst of taps reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.period_week, "field 'mTvPeriodWeek' and method 'onViewClick'");
    target.mTvPeriodWeek = Utils.castView(view, R.id.period_week, "field 'mTvPeriodWeek'", TextView.class);
    weekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.period_day, "field 'mTvPeriodDay' and method 'onViewClick'");
    target.mTvPeriodDay = Utils.castView(view, R.id.period_day, "field 'mTvPeriodDay'", TextView.class);
    dayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });

    // Colors and strings are read once, from the context of the bound root view, so they follow
    // that context's configuration at bind time and are not refreshed afterwards.
    Context context = source.getContext();
    Resources res = context.getResources();
    // ContextCompat.getColor returns the resolved color int, using the theme-aware lookup on newer
    // platform versions, so these fields hold final color values rather than resource ids.
    target.mediumPurple = ContextCompat.getColor(context, R.color.medium_purple);
    target.bgPurple = ContextCompat.getColor(context, R.color.bg_purple);
    target.lightSleepColor = ContextCompat.getColor(context, R.color.sleep_light);
    target.sleepBarColor = ContextCompat.getColor(context, R.color.color_5078c8);
    target.chartNoDataTextColor = ContextCompat.getColor(context, R.color.color_becdd6);
    target.chartLabelTextColor = ContextCompat.getColor(context, R.color.color_c8c8c8);
    target.oneDaySleep = res.getString(R.string.one_day_sleep);
    target.minute = res.getString(R.string.minute_short);
    target.hour = res.getString(R.string.hour_short);
    target.times = res.getString(R.string.times);
    target.goodSleep = res.getString(R.string.good_sleep);
    target.lackSleep = res.getString(R.string.lack_sleep);
    target.poorSleep = res.getString(R.string.poor_sleep);
    target.today = res.getString(R.string.today);
    target.yesterday = res.getString(R.string.yesterday);
    target.oneWeek = res.getString(R.string.one_week);
    target.dayAveSleep = res.getString(R.string.day_ave_sleep);
    target.toolbarTitle = res.getString(R.string.sleep);
  }

  @Override
  public void unbind() {
    // Copies the field to a local before clearing it, so the rest of the method still reaches the
    // fragment while this binding already reads as cleared.
    SleepTrendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are reset; the color and string fields set in the constructor stay on the
    // fragment.
    target.mToolbar = null;
    target.mViewPager = null;
    target.textFirstTitle = null;
    target.textFirstInput = null;
    target.progressSecond = null;
    target.textSecondInput = null;
    target.imageThird = null;
    target.textThirdTitle = null;
    target.textThirdInput = null;
    target.imageFourth = null;
    target.textFourthTitle = null;
    target.textFourthInput = null;
    target.textFourthUnit = null;
    target.imageFifth = null;
    target.textFifthTitle = null;
    target.textFifthInput = null;
    target.textFirstInput2 = null;
    target.textFirstUnit2 = null;
    target.textThirdInput2 = null;
    target.textThirdUnit2 = null;
    target.textFourthInput2 = null;
    target.textFourthUnit2 = null;
    target.textFifthInput2 = null;
    target.textFifthUnit2 = null;
    target.textFirstUnit = null;
    target.textSecondUnit = null;
    target.textThirdUnit = null;
    target.linearFourth = null;
    target.weightStatus = null;
    target.textFifthUnit = null;
    target.linearFifth = null;
    target.linearBottomSecond = null;
    target.textSecondTitle = null;
    target.mTvPeriodMonth = null;
    target.mTvPeriodWeek = null;
    target.mTvPeriodDay = null;

    // The listeners capture the fragment, so they are removed from the saved views here; otherwise
    // those views would keep the fragment reachable and could still call onViewClick after unbind.
    monthView.setOnClickListener(null);
    monthView = null;
    weekView.setOnClickListener(null);
    weekView = null;
    dayView.setOnClickListener(null);
    dayView = null;
  }
}
