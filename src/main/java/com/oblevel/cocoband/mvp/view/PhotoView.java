package com.oblevel.cocoband.mvp.view;

import android.graphics.Bitmap;

import com.oblevel.cocoband.mvp.BaseView;

/**
 * View contract for a photo screen: the result of saving the photo, four unused options and a retry
 * state.
 */
public interface PhotoView extends BaseView {

    void showRetry();
    void showSaved();
    void showSaveFailed();
    void showOption3();
    void showOption4();
    void showOption5();
    void showOption6();
    void showPhoto(Bitmap photo);
}
