/*
 * ButterKnife binding for FindPwdByEmailFragment. It assigns the toolbar, title text, email field
 * and send button from the inflated layout, and resolves two color resources into the fragment's
 * regButtonNoPress and regButtonPress fields. unbind nulls the four view fields and may run only
 * once.
 */
package com.oblevel.cocoband.guide.fragment;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblevel.watchassistant.R;

public class FindPwdByEmailFragment_ViewBinding implements Unbinder {
  private FindPwdByEmailFragment target;

  public FindPwdByEmailFragment_ViewBinding(FindPwdByEmailFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.forgotTitleTv = Utils.findRequiredViewAsType(source, R.id.forgot_title_tv, "field 'forgotTitleTv'", TextView.class);
    target.forgotEmailEt = Utils.findRequiredViewAsType(source, R.id.forgot_email_et, "field 'forgotEmailEt'", EditText.class);
    target.forgotSendMailBtn = Utils.findRequiredViewAsType(source, R.id.forgot_send_mail_btn, "field 'forgotSendMailBtn'", Button.class);
    // Colors are read through the source view's context, so they resolve against that view's theme
    // and configuration.
    Context context = source.getContext();
    target.regButtonNoPress = ContextCompat.getColor(context, R.color.color_FFFFFFFF);
    target.regButtonPress = ContextCompat.getColor(context, R.color.color_4dffffff);
  }

  @Override
  public void unbind() {
    FindPwdByEmailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The two color fields are plain ints that hold no view, so unbind leaves them as they are.
    target.toolbar = null;
    target.forgotTitleTv = null;
    target.forgotEmailEt = null;
    target.forgotSendMailBtn = null;
  }
}
