/*
 * Fills SignInFragment's view fields and two color values from an inflated view tree, and later
 * drops the view references. The constructor looks up each view by resource id under `source` and
 * reads the colors through that view's context. `unbind` undoes the view lookups and can run only
 * once per binding.
 */
package com.oblevel.cocoband.guide.fragment;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblevel.cocoband.widget.widget.XEditText;
import com.oblevel.watchassistant.R;

public class SignInFragment_ViewBinding implements Unbinder {
  private SignInFragment target;

  public SignInFragment_ViewBinding(SignInFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under `source` or the view is not of the given class;
    // the quoted text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.signInUsernameEt = Utils.findRequiredViewAsType(source, R.id.sign_in_username_et, "field 'signInUsernameEt'", XEditText.class);
    target.signInPasswordEt = Utils.findRequiredViewAsType(source, R.id.sign_in_password_et, "field 'signInPasswordEt'", XEditText.class);
    target.signInLoginBtn = Utils.findRequiredViewAsType(source, R.id.sign_in_login_btn, "field 'signInLoginBtn'", Button.class);
    target.signInForgotTv = Utils.findRequiredViewAsType(source, R.id.sign_in_forgot_tv, "field 'signInForgotTv'", TextView.class);
    target.mBtAnonymousLogIn = Utils.findRequiredViewAsType(source, R.id.bt_anonymous_log_in, "field 'mBtAnonymousLogIn'", Button.class);
    target.mIvWechatLogIn = Utils.findRequiredViewAsType(source, R.id.iv_wechat_login, "field 'mIvWechatLogIn'", ImageView.class);

    Context context = source.getContext();
    // Colors are read via ContextCompat, which works across API levels.
    target.regButtonNoPress = ContextCompat.getColor(context, R.color.color_FFFFFFFF);
    target.regButtonPress = ContextCompat.getColor(context, R.color.color_4dffffff);
  }

  @Override
  public void unbind() {
    SignInFragment target = this.target;
    // Nulling `this.target` first makes any second `unbind` call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are cleared; the two color ints hold no view reference and stay set.
    target.toolbar = null;
    target.signInUsernameEt = null;
    target.signInPasswordEt = null;
    target.signInLoginBtn = null;
    target.signInForgotTv = null;
    target.mBtAnonymousLogIn = null;
    target.mIvWechatLogIn = null;
  }
}
