/*
 * Binds the heart rate fragment's views by id into its fields and reads its colors, text size and
 * strings from the source view's context. Only the five view fields are cleared again by unbind.
 */
package com.oblevel.cocoband.dashboard;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblevel.watchassistant.R;

public class HeartRateRecordFragment_ViewBinding implements Unbinder {
  private HeartRateRecordFragment target;

  public HeartRateRecordFragment_ViewBinding(HeartRateRecordFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or has another type, so
    // the layout must contain all five views.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvHighestRate = Utils.findRequiredViewAsType(source, R.id.tv_highest_rate, "field 'mTvHighestRate'", TextView.class);
    target.mTvAveRate = Utils.findRequiredViewAsType(source, R.id.tv_ave_rate, "field 'mTvAveRate'", TextView.class);
    target.mTvLowestRate = Utils.findRequiredViewAsType(source, R.id.tv_lowest_rate, "field 'mTvLowestRate'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    // Colors go through ContextCompat so they resolve on older platform versions too.
    target.labelColor = ContextCompat.getColor(context, R.color.color_c8c8c8);
    target.lineColor = ContextCompat.getColor(context, R.color.color_ff6464);
    target.fillColor = ContextCompat.getColor(context, R.color.color_ffefef);
    // Stores the font size as whole pixels, ready for the sized text span.
    target.fontSize = res.getDimensionPixelSize(R.dimen.font_24);
    target.today = res.getString(R.string.today);
    target.yesterday = res.getString(R.string.yesterday);
    target.toolbarTitle = res.getString(R.string.data_statistics);
    target.noData = res.getString(R.string.no_heart_rate_data);
    target.mHeartRateFrequency = res.getString(R.string.heart_rate_frequency);
  }

  @Override
  public void unbind() {
    HeartRateRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind throws instead of running again.
    this.target = null;

    // Colors, size and strings are plain values and are left as they are.
    target.mToolbar = null;
    target.mTvHighestRate = null;
    target.mTvAveRate = null;
    target.mTvLowestRate = null;
    target.mViewPager = null;
  }
}
