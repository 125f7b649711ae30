/*
 * ButterKnife binding that assigns the toolbar and the device RecyclerView from the inflated
 * layout to ChoiceDeviceFragment and clears both fields on unbind. A second unbind throws
 * IllegalStateException because the first one nulls target.
 */
package com.oblevel.cocoband.guide.fragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblevel.watchassistant.R;

public class ChoiceDeviceFragment_ViewBinding implements Unbinder {
  private ChoiceDeviceFragment target;

  public ChoiceDeviceFragment_ViewBinding(ChoiceDeviceFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.choiceDeviceRv = Utils.findRequiredViewAsType(source, R.id.choice_device_rv, "field 'choiceDeviceRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChoiceDeviceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.choiceDeviceRv = null;
  }
}
