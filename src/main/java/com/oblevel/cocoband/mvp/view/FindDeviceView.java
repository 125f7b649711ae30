/*
 * View contract for locating a device: scan start and stop, found or not found, and name and
 * signal each shown with a resource id.
 */
package com.oblevel.cocoband.mvp.view;

import com.oblevel.cocoband.mvp.BaseView;

public interface FindDeviceView extends BaseView {

    void showTitle(int title);
    void showScanStart();
    void showScanStop();
    void showFound();
    void showNotFound();
    void showProgress();
    void showRetry();
    void showDeviceName(int res, String name);
    void showSignal(int res, int signal);
}
