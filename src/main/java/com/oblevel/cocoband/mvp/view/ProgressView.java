/*
 * Single-method view contract that shows progress as an int percent.
 */
package com.oblevel.cocoband.mvp.view;

import com.oblevel.cocoband.mvp.BaseView;

public interface ProgressView extends BaseView {

    void showPercent(int percent);
}
