/*
 * Binds MeFragment's RecyclerView by id. When the binding is made, it also loads five of the
 * fragment's labels from string resources through the root view's context.
 */
package com.oblevel.cocoband.me;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblevel.watchassistant.R;

public class MeFragment_ViewBinding implements Unbinder {
  private MeFragment target;

  public MeFragment_ViewBinding(MeFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);

    // The strings are resolved once, for the configuration of the root view's context at bind
    // time.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mFriend = res.getString(R.string.friend);
    target.mMedal = res.getString(R.string.medal);
    target.mLeaderboard = res.getString(R.string.leaderboard);
    target.mTarget = res.getString(R.string.band_target);
    target.mSettings = res.getString(R.string.settings);
  }

  @Override
  public void unbind() {
    MeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view is cleared; the label strings stay on the fragment after unbind.
    target.mRecyclerView = null;
  }
}
