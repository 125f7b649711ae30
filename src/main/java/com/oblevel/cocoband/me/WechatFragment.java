/*
 * Shows the QR code of the WeChat account and saves it to the pictures. initData injects the
 * presenter and attaches this fragment as its PhotoView, and initViews then uses that presenter to
 * load the code, which comes back through showPhoto. A save runs behind the storage permission:
 * onClick hands the work to WechatPermissions, which is also given the permission result. Once
 * permission is granted, the progress bar shows while the presenter saves, and showSaved or
 * showSaveFailed ends that run.
 */
package com.oblevel.cocoband.me;

import android.graphics.Bitmap;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.oblevel.cocoband.BaseFragment;
import com.oblevel.cocoband.event.AppComponent;
import com.oblevel.cocoband.mvp.presenter.WechatPresenter;
import com.oblevel.cocoband.mvp.view.PhotoView;
import com.oblevel.watchassistant.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;
import permissions.dispatcher.PermissionRequest;

/**
 * The QR code of the WeChat account, which the user can save to the phone's pictures.
 */
public class WechatFragment extends BaseFragment implements PhotoView {
    ImageView mIvQrcode;
    Toolbar mToolbar;
    AppBarLayout mAppbar;
    Button mBtnSaveQRCode;
    MaterialProgressBar mProgressBar;
    String fragmentTitle;
    String toolbarTitle;

    WechatPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wechat;
    }

    @Override
    protected void initData() {
        AppComponent.getInstance().inject(this);
        setPresenter(presenter);
        presenter.attachView(this);
    }

    @Override
    protected void initViews() {
        setupToolbar(toolbarTitle, mToolbar);
        presenter.loadQrCode();
    }

    /**
     * The saving starts only through WechatPermissions, never straight from the click.
     */
    void onClick(View view) {
        WechatPermissions.runWithStoragePermission(this);
    }

    void onStoragePermissionGranted() {
        // Stays shown until the presenter answers with showSaved or showSaveFailed; each of them
        // hides it again.
        mProgressBar.setVisibility(View.VISIBLE);
        presenter.saveQrCode();
    }

    void onStoragePermissionDenied() {
        showToastRes(R.string.permission_denied);
    }

    void showPermissionRationale(PermissionRequest request) {
        showPermissionRationale(R.string.storage_permission_rationale, request);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Calls super first, then forwards the request code and grant results; the permission
        // names are not passed on.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        WechatPermissions.handlePermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void showPhoto(Bitmap photo) {
        mIvQrcode.setImageBitmap(photo);
    }

    /**
     * Saved to the pictures.
     */
    @Override
    public void showSaved() {
        mProgressBar.setVisibility(View.GONE);
        showToastRes(R.string.qrcode_saved);
    }

    /**
     * Could not be saved.
     */
    @Override
    public void showSaveFailed() {
        mProgressBar.setVisibility(View.GONE);
        showToastRes(R.string.save_failed);
    }

    @Override
    public void showOption3() {
    }

    @Override
    public void showOption4() {
    }

    @Override
    public void showOption5() {
    }

    @Override
    public void showOption6() {
    }

    @Override
    public void showRetry() {
    }
}
