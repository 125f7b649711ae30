/*
 * Connects a FindDeviceFragment to its inflated layout. The constructor looks up the find button,
 * toolbar and ripple view in the source view and stores them in the fragment's fields. It also
 * routes button taps to onViewClick through a debouncing listener, so rapid repeat taps collapse
 * into one call. unbind reverses all of this and may run only once per binding.
 */
package com.oblevel.cocoband.device;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblevel.cocoband.widget.widget.RippleLayout;
import com.oblevel.watchassistant.R;

public class FindDeviceFragment_ViewBinding implements Unbinder {
  private FindDeviceFragment target;

  private View viewBtnFindDevice;

  public FindDeviceFragment_ViewBinding(final FindDeviceFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_find_device, "field 'mBtnFindDevice' and method 'onViewClick'");
    target.mBtnFindDevice = Utils.castView(view, R.id.btn_find_device, "field 'mBtnFindDevice'", Button.class);
    // The button is also kept here so unbind can still detach its listener after the fragment's
    // field has been nulled.
    viewBtnFindDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick();
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRippleView = Utils.findRequiredViewAsType(source, R.id.ripple_view, "field 'mRippleView'", RippleLayout.class);
  }

  @Override
  public void unbind() {
    FindDeviceFragment target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnFindDevice = null;
    target.mToolbar = null;
    target.mRippleView = null;

    viewBtnFindDevice.setOnClickListener(null);
    viewBtnFindDevice = null;
  }
}
