/*
 * Binds the sport-mode detail fragment's list view by id, failing at bind time if the layout lacks
 * that id or the view is not a RecyclerView; unbind() nulls the field and throws if called a
 * second time.
 */
package com.oblevel.cocoband.dashboard;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblevel.watchassistant.R;

public class SportModeDetailFragment_ViewBinding implements Unbinder {
  private SportModeDetailFragment target;

  public SportModeDetailFragment_ViewBinding(SportModeDetailFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SportModeDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
