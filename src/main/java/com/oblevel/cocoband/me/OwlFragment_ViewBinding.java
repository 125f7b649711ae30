/*
 * Binds OwlFragment's toolbar and version text field to the views with those ids in the given root
 * view, and clears both on unbind.
 */
package com.oblevel.cocoband.me;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblevel.watchassistant.R;

public class OwlFragment_ViewBinding implements Unbinder {
  private OwlFragment target;

  public OwlFragment_ViewBinding(OwlFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.versionText = Utils.findRequiredViewAsType(source, R.id.owl_version, "field 'versionText'", TextView.class);
  }

  @Override
  public void unbind() {
    OwlFragment target = this.target;
    // A second unbind throws, since the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.versionText = null;
  }
}
