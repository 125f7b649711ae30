/*
 * Single-method view contract that receives one enabled flag.
 */
package com.oblevel.cocoband.mvp.view;

import com.oblevel.cocoband.mvp.BaseView;

public interface EnableView extends BaseView {

    void setEnabled(boolean enabled);
}
