/*
 * Single-method view contract told whether a permission is granted.
 */
package com.oblevel.cocoband.mvp.view;

import com.oblevel.cocoband.mvp.BaseView;

public interface PermissionView extends BaseView {

    void setGranted(boolean granted);
}
