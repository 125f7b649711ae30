/*
 * Connects a LightScreenFragment to its layout. The constructor stores the toolbar and switch in
 * the fragment's fields, and routes switch taps to onViewClick(View) through a debouncing
 * listener. It also reads the toolbar title from resources. unbind clears both view fields and
 * detaches the listener, and it may run only once.
 */
package com.oblevel.cocoband.device;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblevel.watchassistant.R;

public class LightScreenFragment_ViewBinding implements Unbinder {
  private LightScreenFragment target;

  private View viewSwitchLostWarning;

  public LightScreenFragment_ViewBinding(final LightScreenFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.switch_lost_warning, "field 'mSwitchCompat' and method 'onViewClick'");
    target.mSwitchCompat = Utils.castView(view, R.id.switch_lost_warning, "field 'mSwitchCompat'", SwitchCompat.class);
    // The switch is kept here so unbind can detach its listener after the fragment's field is
    // nulled.
    viewSwitchLostWarning = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The title is resolved through the source view's context, so it follows that context's
    // configuration.
    target.toolbarTitle = source.getContext().getResources().getString(R.string.tilt_watch_light_screen);
  }

  @Override
  public void unbind() {
    LightScreenFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mSwitchCompat = null;

    viewSwitchLostWarning.setOnClickListener(null);
    viewSwitchLostWarning = null;
  }
}
