/*
 * Wires a BloodPressureGuideFragment to its inflated layout. The constructor looks up the required
 * toolbar and measure button and stores them in the fragment's fields, and unbind clears those
 * fields again.
 */
package com.oblevel.cocoband.dashboard;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblevel.watchassistant.R;

public class BloodPressureGuideFragment_ViewBinding implements Unbinder {
  private BloodPressureGuideFragment target;

  public BloodPressureGuideFragment_ViewBinding(BloodPressureGuideFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.measureBtn = Utils.findRequiredViewAsType(source, R.id.measure_btn, "field 'measureBtn'", Button.class);
  }

  @Override
  public void unbind() {
    BloodPressureGuideFragment target = this.target;
    // The first unbind nulls the stored target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.measureBtn = null;
  }
}
