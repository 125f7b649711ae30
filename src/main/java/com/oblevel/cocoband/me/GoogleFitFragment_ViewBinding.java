/*
 * Binds GoogleFitFragment's four view fields to the views with matching ids in the given root
 * view, and clears them again on unbind.
 */
package com.oblevel.cocoband.me;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblevel.watchassistant.R;

public class GoogleFitFragment_ViewBinding implements Unbinder {
  private GoogleFitFragment target;

  public GoogleFitFragment_ViewBinding(GoogleFitFragment target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the field's type. ButterKnife's helper
    // throws if a required view is missing, and the message names the field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.btSave = Utils.findRequiredViewAsType(source, R.id.bt_save, "field 'btSave'", Button.class);
  }

  @Override
  public void unbind() {
    GoogleFitFragment target = this.target;
    // Unbinding twice is an error: the first call drops target, so the second call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.appbar = null;
    target.ivIcon = null;
    target.btSave = null;
  }
}
