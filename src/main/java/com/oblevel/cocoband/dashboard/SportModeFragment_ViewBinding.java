/*
 * Binds the sport-mode screen's toolbar, tab layout and pager by id, and copies five sport names
 * from the root view's resources into the fragment's string fields. unbind() clears only the three
 * views and throws if called twice; the strings stay set, so titles built from them remain usable.
 */
package com.oblevel.cocoband.dashboard;

import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblevel.watchassistant.R;

public class SportModeFragment_ViewBinding implements Unbinder {
  private SportModeFragment target;

  public SportModeFragment_ViewBinding(SportModeFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);

    // The strings come from the bound root's context, so they are in that context's language at
    // bind time.
    Resources res = source.getContext().getResources();
    target.running = res.getString(R.string.running);
    target.climb = res.getString(R.string.climb);
    target.football = res.getString(R.string.football);
    target.cycle = res.getString(R.string.cycling);
    target.rope = res.getString(R.string.rope);
  }

  @Override
  public void unbind() {
    SportModeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
