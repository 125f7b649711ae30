/*
 * Binds PersonalInfoFragment's toolbar, avatar and five value views, and routes taps on six
 * profile rows to the fragment's onClick. Unbinding nulls those fields and removes the row
 * listeners from the kept source view.
 */
package com.oblevel.cocoband.me;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblevel.watchassistant.R;

public class PersonalInfoFragment_ViewBinding implements Unbinder {
  /**
   * One id list serves both bind and unbind, so listeners are removed from exactly the rows that
   * got them.
   */
  private static final int[] ROWS = {R.id.rl_avatar, R.id.rl_nickname, R.id.rl_signature,
      R.id.rl_height, R.id.rl_weight, R.id.rl_region};

  private PersonalInfoFragment target;
  /**
   * The source view is kept only so that unbind() can find the rows again to remove their
   * listeners.
   */
  private View source;

  public PersonalInfoFragment_ViewBinding(final PersonalInfoFragment target, View source) {
    this.target = target;
    this.source = source;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tvSignature'", TextView.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    target.tvRegion = Utils.findRequiredViewAsType(source, R.id.tv_region, "field 'tvRegion'", TextView.class);
    for (int id : ROWS) {
      // ButterKnife's debouncing listener drops a tap that arrives while an earlier one is still
      // pending, so a quick double tap does not open two dialogs.
      Utils.findRequiredView(source, id, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
  }

  @Override
  public void unbind() {
    PersonalInfoFragment target = this.target;
    // A second unbind() call throws rather than repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ivAvatar = null;
    target.tvNickname = null;
    target.tvSignature = null;
    target.tvHeight = null;
    target.tvWeight = null;
    target.tvRegion = null;

    for (int id : ROWS) {
      // Removing the listeners keeps the rows from calling into a fragment whose fields are now
      // null.
      source.findViewById(id).setOnClickListener(null);
    }
    source = null;
  }
}
