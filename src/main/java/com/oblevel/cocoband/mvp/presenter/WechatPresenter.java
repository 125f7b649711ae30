/*
 * Loads the WeChat QR code from the app's drawables into a bitmap and hands it to the attached
 * view. On request it puts that same bitmap into the phone's image store through MediaStore.
 * saveQrCode uses the bitmap kept by loadQrCode, so loading must come first. start() only drops
 * the view reference.
 */
package com.oblevel.cocoband.mvp.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import com.oblevel.App;
import com.oblevel.cocoband.mvp.BasePresenter;
import com.oblevel.cocoband.mvp.BaseView;
import com.oblevel.cocoband.mvp.view.PhotoView;
import com.oblevel.watchassistant.R;

/**
 * Shows the WeChat account's QR code (showPhoto) and saves it to the phone's pictures
 * (showSaved when saved, showSaveFailed when not).
 */
public class WechatPresenter extends BasePresenter {
    PhotoView view;
    private Bitmap qrCode;

    public void attachView(BaseView view) {
        this.view = (PhotoView) view;
    }

    @Override
    public void start() {
        view = null;
    }

    public void loadQrCode() {
        qrCode = BitmapFactory.decodeResource(App.getContext().getResources(), R.drawable.wechat_qrcode);
        view.showPhoto(qrCode);
    }

    public void saveQrCode() {
        String uri = MediaStore.Images.Media.insertImage(App.getContext().getContentResolver(), qrCode,
                "wechat_qrcode", null);
        // insertImage returns the new image's content URI as a string, or null when the insert
        // fails; that result alone picks which callback the view gets.
        if (uri == null) {
            view.showSaveFailed();
        } else {
            view.showSaved();
        }
    }
}
