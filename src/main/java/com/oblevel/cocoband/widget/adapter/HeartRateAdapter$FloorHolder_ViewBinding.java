/*
 * Binds the progress bar and state text of a HeartRateAdapter.FloorHolder and clears them again on
 * unbind.
 */
package com.oblevel.cocoband.widget.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblevel.watchassistant.R;

public class HeartRateAdapter$FloorHolder_ViewBinding implements Unbinder {
  private HeartRateAdapter.FloorHolder target;

  public HeartRateAdapter$FloorHolder_ViewBinding(HeartRateAdapter.FloorHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the view id is missing from the source view.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
  }

  @Override
  public void unbind() {
    HeartRateAdapter.FloorHolder target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the null check.
    this.target = null;

    target.progressBar = null;
    target.tvState = null;
  }
}
