/*
 * Binds DeviceSelectFragment's toolbar and RecyclerView from the root view, failing if either id
 * is absent or of the wrong class, and copies the select_device string into toolbarTitle. unbind
 * nulls the two view fields and throws if called a second time.
 */
package com.oblevel.cocoband.device;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblevel.watchassistant.R;

public class DeviceSelectFragment_ViewBinding implements Unbinder {
  private DeviceSelectFragment target;

  public DeviceSelectFragment_ViewBinding(DeviceSelectFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'mRvDevice'", RecyclerView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    // unbind does not clear toolbarTitle, which keeps the string resolved at bind time.
    target.toolbarTitle = res.getString(R.string.select_device);
  }

  @Override
  public void unbind() {
    DeviceSelectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRvDevice = null;
  }
}
