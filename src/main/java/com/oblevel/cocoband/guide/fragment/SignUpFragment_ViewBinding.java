/*
 * Butter Knife binding for SignUpFragment. The constructor looks up each of the six widgets by id
 * in the inflated source view and assigns it to the fragment's matching field. unbind clears the
 * fields again. The binding keeps the target so that unbind knows which fragment to clear.
 */
package com.oblevel.cocoband.guide.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblevel.watchassistant.R;

public class SignUpFragment_ViewBinding implements Unbinder {
  private SignUpFragment target;

  public SignUpFragment_ViewBinding(SignUpFragment target, View source) {
    this.target = target;
    // findRequiredViewAsType throws if an id is missing from the layout or has a different view
    // type, and names the field in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.accountEt = Utils.findRequiredViewAsType(source, R.id.sign_up_account_et, "field 'accountEt'", EditText.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.sign_up_code_et, "field 'codeEt'", EditText.class);
    target.sendCodeBtn = Utils.findRequiredViewAsType(source, R.id.sign_up_send_code_btn, "field 'sendCodeBtn'", Button.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.sign_up_password_et, "field 'passwordEt'", EditText.class);
    target.signUpBtn = Utils.findRequiredViewAsType(source, R.id.sign_up_btn, "field 'signUpBtn'", Button.class);
  }

  @Override
  public void unbind() {
    SignUpFragment target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes the check above catch a repeated unbind.
    this.target = null;
    target.toolbar = null;
    target.accountEt = null;
    target.codeEt = null;
    target.sendCodeBtn = null;
    target.passwordEt = null;
    target.signUpBtn = null;
  }
}
