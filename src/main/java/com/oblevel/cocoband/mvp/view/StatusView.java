/*
 * View contract showing an int status code and ending progress.
 */
package com.oblevel.cocoband.mvp.view;

import com.oblevel.cocoband.mvp.BaseView;

public interface StatusView extends BaseView {

    void showStatus(int status);
    void hideProgress();
}
