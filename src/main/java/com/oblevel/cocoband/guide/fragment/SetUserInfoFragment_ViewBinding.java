/*
 * Binds the user-profile fragment's help icon, five text fields and save button from the inflated
 * view, then nulls all seven on unbind so the fragment keeps no view after teardown.
 */
package com.oblevel.cocoband.guide.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblevel.watchassistant.R;

public class SetUserInfoFragment_ViewBinding implements Unbinder {
  private SetUserInfoFragment target;

  public SetUserInfoFragment_ViewBinding(SetUserInfoFragment target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another type throws
    // IllegalStateException, naming the field from the quoted string.
    target.whyAskIcon = Utils.findRequiredViewAsType(source, R.id.why_ask_icon, "field 'whyAskIcon'", ImageView.class);
    target.nickNameEdit = Utils.findRequiredViewAsType(source, R.id.nick_name_edit, "field 'nickNameEdit'", EditText.class);
    target.sexEdit = Utils.findRequiredViewAsType(source, R.id.sex_edit, "field 'sexEdit'", EditText.class);
    target.birthEdit = Utils.findRequiredViewAsType(source, R.id.birth_edit, "field 'birthEdit'", EditText.class);
    target.heightEdit = Utils.findRequiredViewAsType(source, R.id.height_edit, "field 'heightEdit'", EditText.class);
    target.weightEdit = Utils.findRequiredViewAsType(source, R.id.weight_edit, "field 'weightEdit'", EditText.class);
    target.userProfileSaveBtn = Utils.findRequiredViewAsType(source, R.id.user_profile_save_btn, "field 'userProfileSaveBtn'", Button.class);
  }

  @Override
  public void unbind() {
    SetUserInfoFragment target = this.target;
    // A second unbind throws here, because the first call set target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.whyAskIcon = null;
    target.nickNameEdit = null;
    target.sexEdit = null;
    target.birthEdit = null;
    target.heightEdit = null;
    target.weightEdit = null;
    target.userProfileSaveBtn = null;
  }
}
