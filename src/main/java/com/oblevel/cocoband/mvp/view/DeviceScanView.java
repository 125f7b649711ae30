/*
 * View contract for scanning Bluetooth devices: scan start and stop, found devices added one at a
 * time, and connection states.
 */
package com.oblevel.cocoband.mvp.view;

import com.oblevel.cocoband.mvp.BaseView;
import com.oblevel.cocoband.mvp.model.entity.BleDevice;

public interface DeviceScanView extends BaseView {

    void showBluetoothOff();
    void showScanStart();
    void showScanStop();
    void showProgress();
    void showLoading();
    void addDevice(BleDevice device);
    void showConnecting();
    void showConnected();
    void showDisconnected();
}
