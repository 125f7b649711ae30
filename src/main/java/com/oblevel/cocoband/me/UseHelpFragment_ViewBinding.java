/*
 * Butter Knife binding for UseHelpFragment: the constructor finds the toolbar and the help text in
 * the given view and stores them in the fragment's fields. unbind nulls both fields and the
 * target, so a second unbind throws.
 */
package com.oblevel.cocoband.me;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblevel.watchassistant.R;

public class UseHelpFragment_ViewBinding implements Unbinder {
  private UseHelpFragment target;

  public UseHelpFragment_ViewBinding(UseHelpFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, when the id is absent or the view has
    // another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvHelp = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'tvHelp'", TextView.class);
  }

  @Override
  public void unbind() {
    UseHelpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvHelp = null;
  }
}
