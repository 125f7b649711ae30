/*
 * Butter Knife binding for ModuleManageFragment: the constructor looks up the required views
 * inside source and stores them in the fragment's fields, then hooks the list and box icons to the
 * fragment's appearance handlers. unbind undoes all of this in one step.
 */
package com.oblevel.cocoband.dashboard;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblevel.watchassistant.R;

public class ModuleManageFragment_ViewBinding implements Unbinder {
  private ModuleManageFragment target;

  private View listAppearanceView;

  private View boxAppearanceView;

  /**
   * Each findRequired call throws if source has no view with that id, or one of the wrong type, so
   * the layout must hold all four.
   */
  public ModuleManageFragment_ViewBinding(final ModuleManageFragment target, View source) {
    this.target = target;

    View view;
    target.mRvModule = Utils.findRequiredViewAsType(source, R.id.rv_module, "field 'mRvModule'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_module_list, "field 'mIvModuleList' and method 'onListAppearanceClick'");
    target.mIvModuleList = Utils.castView(view, R.id.iv_module_list, "field 'mIvModuleList'", ImageView.class);
    // Only this reference is used to detach the listener in unbind; the fragment's own field is
    // nulled separately.
    listAppearanceView = view;
    // The debouncing listener drops a second tap that arrives before the first is dispatched, so a
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onListAppearanceClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_module_box, "field 'mIvModuleBox' and method 'onBoxAppearanceClick'");
    target.mIvModuleBox = Utils.castView(view, R.id.iv_module_box, "field 'mIvModuleBox'", ImageView.class);
    boxAppearanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBoxAppearanceClick();
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ModuleManageFragment target = this.target;
    // A second unbind throws here, because the first one cleared target before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvModule = null;
    target.mIvModuleList = null;
    target.mIvModuleBox = null;
    target.mToolbar = null;

    // The anonymous listeners hold the fragment, so they are removed as well as the views.
    listAppearanceView.setOnClickListener(null);
    listAppearanceView = null;
    boxAppearanceView.setOnClickListener(null);
    boxAppearanceView = null;
  }
}
