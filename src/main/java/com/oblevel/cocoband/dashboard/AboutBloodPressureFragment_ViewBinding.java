/*
 * Binds the about fragment's toolbar from the inflated view and clears it again on unbind. The
 * binding holds its target until unbind, which may run only once.
 */
package com.oblevel.cocoband.dashboard;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblevel.watchassistant.R;

public class AboutBloodPressureFragment_ViewBinding implements Unbinder {
  private AboutBloodPressureFragment target;

  public AboutBloodPressureFragment_ViewBinding(AboutBloodPressureFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    AboutBloodPressureFragment target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
