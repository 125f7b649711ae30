/*
 * Single-method view contract that displays an integer count.
 */
package com.oblevel.cocoband.mvp.view;

import com.oblevel.cocoband.mvp.BaseView;

public interface CountView extends BaseView {

    void showCount(int count);
}
