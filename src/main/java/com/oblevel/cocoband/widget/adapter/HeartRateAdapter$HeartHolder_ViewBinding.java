/*
 * Binds the time and rate text views of a HeartRateAdapter.HeartHolder and clears them on unbind.
 */
package com.oblevel.cocoband.widget.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblevel.watchassistant.R;

public class HeartRateAdapter$HeartHolder_ViewBinding implements Unbinder {
  private HeartRateAdapter.HeartHolder target;

  public HeartRateAdapter$HeartHolder_ViewBinding(HeartRateAdapter.HeartHolder target,
      View source) {
    this.target = target;

    // Both views are required; a missing id throws IllegalStateException.
    target.time = Utils.findRequiredViewAsType(source, R.id.tv_heart_time, "field 'time'", TextView.class);
    target.data = Utils.findRequiredViewAsType(source, R.id.tv_heart_data, "field 'data'", TextView.class);
  }

  @Override
  public void unbind() {
    HeartRateAdapter.HeartHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the null check above.
    this.target = null;

    target.time = null;
    target.data = null;
  }
}
