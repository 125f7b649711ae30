/*
 * Binds GoalFragment's goal screen views from the inflated layout into the fragment's fields, and
 * clears them again on unbind. Each field is filled from its layout id with a checked cast to its
 * widget type.
 */
package com.oblevel.cocoband.me;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblevel.watchassistant.R;

/**
 * Holds the fragment only between construction and unbind(); the null target then marks the
 * bindings as cleared.
 */
public class GoalFragment_ViewBinding implements Unbinder {
  private GoalFragment target;

  public GoalFragment_ViewBinding(GoalFragment target, View source) {
    this.target = target;

    // Every view is required: a missing id or a view of another type fails here, with the quoted
    // field name in the error, before the fragment can use it.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rgGoalType = Utils.findRequiredViewAsType(source, R.id.rg_goal_type, "field 'rgGoalType'", RadioGroup.class);
    target.npGoal = Utils.findRequiredViewAsType(source, R.id.np_goal, "field 'npGoal'", NumberPicker.class);
    target.llWeight = Utils.findRequiredView(source, R.id.ll_weight, "field 'llWeight'");
    target.etWeight = Utils.findRequiredViewAsType(source, R.id.et_weight, "field 'etWeight'", EditText.class);
    target.tvWeightUnit = Utils.findRequiredViewAsType(source, R.id.tv_weight_unit, "field 'tvWeightUnit'", TextView.class);
    target.tvGoalHint = Utils.findRequiredViewAsType(source, R.id.tv_goal_hint, "field 'tvGoalHint'", TextView.class);
    target.btSave = Utils.findRequiredViewAsType(source, R.id.bt_save, "field 'btSave'", Button.class);
  }

  @Override
  public void unbind() {
    GoalFragment target = this.target;
    // A second unbind() call throws instead of silently nulling fields of a fragment that may
    // already be rebound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rgGoalType = null;
    target.npGoal = null;
    target.llWeight = null;
    target.etWeight = null;
    target.tvWeightUnit = null;
    target.tvGoalHint = null;
    target.btSave = null;
  }
}
