/*
 * Binds WechatFragment's QR code image, toolbar, app bar, save button and progress bar, sends
 * save-button clicks to the fragment's onClick, and fills its two title strings from resources.
 * The constructor does all the binding; unbind clears the view fields and the button listener and
 * may be called once.
 */
package com.oblevel.cocoband.me;

import android.content.Context;
import android.content.res.Resources;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblevel.watchassistant.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class WechatFragment_ViewBinding implements Unbinder {
  private WechatFragment target;

  /**
   * Save button kept here so unbind can detach its listener after the fragment's field is set to
   * null.
   */
  private View btnSaveQrcodeView;

  public WechatFragment_ViewBinding(final WechatFragment target, View source) {
    this.target = target;

    View view;
    target.mIvQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'mIvQrcode'", ImageView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_save_qrcode, "field 'mBtnSaveQRCode' and method 'onClick'");
    target.mBtnSaveQRCode = Utils.castView(view, R.id.btn_save_qrcode, "field 'mBtnSaveQRCode'", Button.class);
    btnSaveQrcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on, so onClick receives the save button itself.
        target.onClick(v);
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_upload_address, "field 'mProgressBar'", MaterialProgressBar.class);

    // The titles come from the root view's context resources; both fields get the same string, and
    // unbind leaves them set.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.fragmentTitle = res.getString(R.string.fragment_wechat_title);
    target.toolbarTitle = res.getString(R.string.fragment_wechat_title);
  }

  @Override
  public void unbind() {
    WechatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvQrcode = null;
    target.mToolbar = null;
    target.mAppbar = null;
    target.mBtnSaveQRCode = null;
    target.mProgressBar = null;

    // Removing the listener releases the anonymous class's reference to the fragment.
    btnSaveQrcodeView.setOnClickListener(null);
    btnSaveQrcodeView = null;
  }
}
