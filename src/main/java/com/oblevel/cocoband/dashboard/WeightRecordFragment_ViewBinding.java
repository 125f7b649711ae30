/*
 * Fills WeightRecordFragment's view fields and string fields from the inflated layout and routes
 * clicks on the date, weight and save views to onViewClick. The constructor looks up each required
 * view, failing if it is absent or of the wrong type. It keeps the three clickable views so their
 * listeners can be removed later, and reads the strings from resources. unbind reverses all of
 * this, and it may run only once, because a second call throws IllegalStateException.
 */
package com.oblevel.cocoband.dashboard;

import android.content.res.Resources;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblevel.watchassistant.R;

public class WeightRecordFragment_ViewBinding implements Unbinder {
  private WeightRecordFragment target;

  private View viewTvDate;

  private View viewTvWeight;

  private View viewBtnSaveWeight;

  public WeightRecordFragment_ViewBinding(final WeightRecordFragment target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'mTvDate' and method 'onViewClick'");
    target.mTvDate = Utils.castView(view, R.id.tv_date, "field 'mTvDate'", TextView.class);
    viewTvDate = view;
    // ButterKnife's debouncing listener filters rapid repeated clicks, so one tap does not open
    // two dialogs or save twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mTvHintUnit = Utils.findRequiredViewAsType(source, R.id.tv_hint_unit, "field 'mTvHintUnit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_weight, "field 'mTvWeight' and method 'onViewClick'");
    target.mTvWeight = Utils.castView(view, R.id.tv_weight, "field 'mTvWeight'", TextView.class);
    viewTvWeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save_weight, "field 'mBtnSaveWeight' and method 'onViewClick'");
    target.mBtnSaveWeight = Utils.castView(view, R.id.btn_save_weight, "field 'mBtnSaveWeight'", Button.class);
    viewBtnSaveWeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });

    // The strings are read from the source view's context, one for each @BindString field in the
    // fragment.
    Resources res = source.getContext().getResources();
    target.toolbarTitle = res.getString(R.string.title_record_weight);
    target.lb = res.getString(R.string.lb);
    target.kg = res.getString(R.string.kg);
    target.ok = res.getString(R.string.ok);
    target.cancel = res.getString(R.string.cancel);
  }

  @Override
  public void unbind() {
    WeightRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the exception above.
    this.target = null;

    target.mToolbar = null;
    target.mTvDate = null;
    target.mTvHintUnit = null;
    target.mTvWeight = null;
    target.mBtnSaveWeight = null;

    // Removing the listeners stops the views from holding the fragment through their click
    // callbacks.
    viewTvDate.setOnClickListener(null);
    viewTvDate = null;
    viewTvWeight.setOnClickListener(null);
    viewTvWeight = null;
    viewBtnSaveWeight.setOnClickListener(null);
    viewBtnSaveWeight = null;
  }
}
