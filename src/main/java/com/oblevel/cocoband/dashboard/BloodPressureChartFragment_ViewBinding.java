/*
 * Binds BloodPressureChartFragment's views, colours and strings from its inflated layout and wires
 * the three period tabs to onViewClick. The constructor looks up each required view, casts it to
 * the field's type, and reads colour and string resources through the source view's context.
 * unbind nulls the view fields and detaches the tab listeners, and it may run only once per
 * binding.
 */
package com.oblevel.cocoband.dashboard;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblevel.watchassistant.R;

public class BloodPressureChartFragment_ViewBinding implements Unbinder {
  private BloodPressureChartFragment target;

  /**
   * This view is kept only so unbind can remove the listener installed on it. The week and day
   * views below are kept for the same reason.
   */
  private View viewPeriodMonth;

  private View viewPeriodWeek;

  private View viewPeriodDay;

  public BloodPressureChartFragment_ViewBinding(final BloodPressureChartFragment target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_detail, "field 'viewPager'", ViewPager.class);
    // findRequiredView throws when the id is missing. Its message names both the field and the
    // click method that depend on this view.
    view = Utils.findRequiredView(source, R.id.period_month, "field 'tvPeriodMonth' and method 'onViewClick'");
    target.tvPeriodMonth = Utils.castView(view, R.id.period_month, "field 'tvPeriodMonth'", TextView.class);
    viewPeriodMonth = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable has been posted to the
    // main thread, so a quick double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.period_week, "field 'tvPeriodWeek' and method 'onViewClick'");
    target.tvPeriodWeek = Utils.castView(view, R.id.period_week, "field 'tvPeriodWeek'", TextView.class);
    viewPeriodWeek = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.period_day, "field 'tvPeriodDay' and method 'onViewClick'");
    target.tvPeriodDay = Utils.castView(view, R.id.period_day, "field 'tvPeriodDay'", TextView.class);
    viewPeriodDay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.noDataLl = Utils.findRequiredViewAsType(source, R.id.no_data_ll, "field 'noDataLl'", LinearLayout.class);
    target.hasDataLl = Utils.findRequiredViewAsType(source, R.id.has_data_ll, "field 'hasDataLl'", LinearLayout.class);
    target.aveBloodTv = Utils.findRequiredViewAsType(source, R.id.ave_blood_tv, "field 'aveBloodTv'", TextView.class);
    target.recyclerChart = Utils.findRequiredViewAsType(source, R.id.recycler_chart, "field 'recyclerChart'", RecyclerView.class);
    // Colours come from ContextCompat and strings from the context's Resources, matching the
    // @BindColor and @BindString fields. These are plain values, and unbind leaves them in place.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.redLine = ContextCompat.getColor(context, R.color.color_ff6464);
    target.greenLine = ContextCompat.getColor(context, R.color.color_51e0af);
    target.labelColor = ContextCompat.getColor(context, R.color.color_c8c8c8);
    target.noData = res.getString(R.string.no_blood_data);
    target.today = res.getString(R.string.today);
    target.yesterday = res.getString(R.string.yesterday);
  }

  @Override
  public void unbind() {
    BloodPressureChartFragment target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.viewPager = null;
    target.tvPeriodMonth = null;
    target.tvPeriodWeek = null;
    target.tvPeriodDay = null;
    target.noDataLl = null;
    target.hasDataLl = null;
    target.aveBloodTv = null;
    target.recyclerChart = null;

    // The saved views still let the listeners be removed after the fragment's view fields have
    // been nulled above.
    viewPeriodMonth.setOnClickListener(null);
    viewPeriodMonth = null;
    viewPeriodWeek.setOnClickListener(null);
    viewPeriodWeek = null;
    viewPeriodDay.setOnClickListener(null);
    viewPeriodDay = null;
  }
}
