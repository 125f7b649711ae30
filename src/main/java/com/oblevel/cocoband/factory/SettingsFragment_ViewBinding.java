/*
 * ButterKnife binding for SettingsFragment. The constructor looks up each annotated view by id in
 * the inflated source view, assigns it to the fragment's fields, and wires the scan button to the
 * fragment's onClick through a debouncing listener. The binding keeps both the fragment and the
 * scan button so that unbind can clear them, and unbind may run only once.
 */
package com.oblevel.cocoband.factory;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblevel.watchassistant.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  private SettingsFragment target;

  private View scanView;

  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, and names
    // the field in the message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
    target.mRbSimple = Utils.findRequiredViewAsType(source, R.id.rb_simple, "field 'mRbSimple'", RadioButton.class);
    target.mRbNormal = Utils.findRequiredViewAsType(source, R.id.rb_normal, "field 'mRbNormal'", RadioButton.class);
    target.mEtRssiLimit = Utils.findRequiredViewAsType(source, R.id.et_rssi_limit, "field 'mEtRssiLimit'", EditText.class);
    target.mEtNameLimit = Utils.findRequiredViewAsType(source, R.id.et_name_limit, "field 'mEtNameLimit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_scan, "method 'onClick'");
    scanView = view;
    // DebouncingOnClickListener drops a click that follows right after the previous one, so a
    // quick double tap does not push two scan screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SettingsFragment target = this.target;
    // Clearing target first makes a second call fail here instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mAppbar = null;
    target.mRbSimple = null;
    target.mRbNormal = null;
    target.mEtRssiLimit = null;
    target.mEtNameLimit = null;

    scanView.setOnClickListener(null);
    scanView = null;
  }
}
