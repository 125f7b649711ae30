/*
 * Binds the guide fragment's sign-in and sign-up labels from the inflated view, resolves a stroke
 * color once, and clears the two views on unbind.
 */
package com.oblevel.cocoband.guide.fragment;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblevel.watchassistant.R;

public class GuideFragment_ViewBinding implements Unbinder {
  private GuideFragment target;

  public GuideFragment_ViewBinding(GuideFragment target, View source) {
    this.target = target;

    target.signInTv = Utils.findRequiredViewAsType(source, R.id.sign_in_tv, "field 'signInTv'", TextView.class);
    target.signUpTv = Utils.findRequiredViewAsType(source, R.id.sign_up_tv, "field 'signUpTv'", TextView.class);

    // The color is read from the view's context and stored as a plain int, so unbind leaves
    // strokeColor in place and only nulls the view references.
    Context context = source.getContext();
    target.strokeColor = ContextCompat.getColor(context,R.color.color_FFDEDEDE);
  }

  @Override
  public void unbind() {
    GuideFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.signInTv = null;
    target.signUpTv = null;
  }
}
