/*
 * Connects a LostWarningFragment to its layout. It stores the toolbar, switch and two text views
 * in the fragment's fields and reads the title string from resources. Nothing is wired for clicks,
 * so no views are kept and unbind only has to null the four view fields. It may be called only
 * once.
 */
package com.oblevel.cocoband.device;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblevel.watchassistant.R;

public class LostWarningFragment_ViewBinding implements Unbinder {
  private LostWarningFragment target;

  public LostWarningFragment_ViewBinding(LostWarningFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.switchLostWarning = Utils.findRequiredViewAsType(source, R.id.switch_lost_warning, "field 'switchLostWarning'", SwitchCompat.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.subDescription = Utils.findRequiredViewAsType(source, R.id.sub_description, "field 'subDescription'", TextView.class);
    // The title is resolved through the source view's context, so it follows that context's
    // configuration.
    target.title = source.getContext().getResources().getString(R.string.lose_warn);
  }

  @Override
  public void unbind() {
    LostWarningFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The title string is left in place, and only the four view fields are cleared.
    target.mToolbar = null;
    target.switchLostWarning = null;
    target.mTvTitle = null;
    target.subDescription = null;
  }
}
