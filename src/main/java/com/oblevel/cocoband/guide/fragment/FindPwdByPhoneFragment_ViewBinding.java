/*
 * Binds the password-reset-by-phone fragment's toolbar, four text fields and two buttons to its
 * fields from an inflated view, and clears them again on unbind. The constructor fills every field
 * at once. Unbind must then be called exactly once, since a second call finds the target already
 * cleared and throws.
 */
package com.oblevel.cocoband.guide.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblevel.watchassistant.R;

public class FindPwdByPhoneFragment_ViewBinding implements Unbinder {
  private FindPwdByPhoneFragment target;

  public FindPwdByPhoneFragment_ViewBinding(FindPwdByPhoneFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing from source or the view is not
    // of the given type, and the quoted string names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'mEtVerifyCode'", EditText.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
    target.mEtConfirmPwd = Utils.findRequiredViewAsType(source, R.id.et_confirm_pwd, "field 'mEtConfirmPwd'", EditText.class);
    target.mBtSendVerifyCode = Utils.findRequiredViewAsType(source, R.id.bt_send_verification_code, "field 'mBtSendVerifyCode'", Button.class);
    target.mBtnReset = Utils.findRequiredViewAsType(source, R.id.btn_reset, "field 'mBtnReset'", Button.class);
  }

  @Override
  public void unbind() {
    FindPwdByPhoneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mEtPhone = null;
    target.mEtVerifyCode = null;
    target.mEtPwd = null;
    target.mEtConfirmPwd = null;
    target.mBtSendVerifyCode = null;
    target.mBtnReset = null;
  }
}
