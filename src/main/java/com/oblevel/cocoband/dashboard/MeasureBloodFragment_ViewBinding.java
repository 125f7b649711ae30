/*
 * Binds the blood pressure fragment's toolbar, measure button and list by id, and clears them
 * again on unbind.
 */
package com.oblevel.cocoband.dashboard;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblevel.watchassistant.R;

public class MeasureBloodFragment_ViewBinding implements Unbinder {
  private MeasureBloodFragment target;

  public MeasureBloodFragment_ViewBinding(MeasureBloodFragment target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or it has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.measureBtn = Utils.findRequiredViewAsType(source, R.id.measure_btn, "field 'measureBtn'", Button.class);
    target.bloodRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_blood, "field 'bloodRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MeasureBloodFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind throw.
    this.target = null;

    target.toolbar = null;
    target.measureBtn = null;
    target.bloodRecycler = null;
  }
}
