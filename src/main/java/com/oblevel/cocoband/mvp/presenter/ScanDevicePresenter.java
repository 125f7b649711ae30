/*
 * Runs a Bluetooth scan, lists found devices in a DeviceScanView and remembers the device the user
 * connects to. startScan asks DeviceManager to scan, and found devices and connection changes come
 * back as HandleEvent tags on the EventBus. The scanning flag decides whether a found device is
 * added to the list. connectDevice records the name and address that the connected event later
 * saves to DeviceSettings2, so it must run before that event. attachView registers the subscriber,
 * and start stops any scan and unregisters.
 */
package com.oblevel.cocoband.mvp.presenter;

import com.oblevel.cocoband.mvp.BasePresenter;
import com.oblevel.cocoband.mvp.BaseView;
import com.oblevel.cocoband.mvp.model.bean.HandleEvent;
import com.oblevel.cocoband.mvp.model.entity.BleDevice;
import com.oblevel.cocoband.mvp.model.settings.DeviceSettings2;
import com.oblevel.cocoband.mvp.model.remote.device.DeviceManager;
import com.oblevel.cocoband.mvp.view.DeviceScanView;
import com.oblevel.util.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScanDevicePresenter extends BasePresenter {
    private DeviceScanView view;
    /**
     * Set by connectDevice and read when tag 1 reports the connection. Both are null until
     * connectDevice runs.
     */
    private String deviceAddress;
    private String deviceName;
    private boolean scanning;

    /**
     * The last scan type passed to startScan, reused when tag 37 restarts the scan. It is -1 until
     * startScan runs.
     */
    private int scanType = -1;

    public void attachView(BaseView view) {
        this.view = (DeviceScanView) view;
        EventBus.getDefault().register(this);
    }

    @Override
    public void start() {
        DeviceManager.getInstance().stopScan();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The 60000 ms timeout bounds each scan to one minute. With Bluetooth off the progress view
     * is shown and no scan starts.
     */
    public void startScan(int scanType) {
        this.scanType = scanType;
        boolean bluetoothEnabled = DeviceManager.getInstance().isBluetoothEnabled();
        if (!bluetoothEnabled) {//蓝牙未打开
            view.showProgress();
            scanning = false;
            return;
        }
        scanning = true;
        view.showLoading();

        DeviceManager.getInstance().startScan(scanType, 60000L);
    }

    private void saveBoundDevice() {
        // Only scan type 4 stores the address and name pair here. Other types save nothing extra.
        switch (scanType) {
            case 4:
                DeviceSettings2.setValue(deviceAddress,deviceName);
                break;
        }
    }

    public void stopScan() {
        DeviceManager.getInstance().stopScan();
        view.showScanStop();
    }

    public void connectDevice(String name, String address) {
        this.deviceAddress = address;
        deviceName = name;
        DeviceManager.getInstance().connect(address);
    }

    /**
     * Priority 100 makes EventBus deliver to this subscriber before lower-priority subscribers in
     * the same thread mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void onEvent(HandleEvent event) {
        switch (event.getTag()) {
            case 0:
                view.showDisconnected();
                break;
            case 1:
                Logger.logInfo("ScanDevicePresenter", "device connected ---->");
                // On connection the scan stops first, and then the remembered address and name are
                // saved, so a late scan result is not added.
                stopScan();
                DeviceSettings2.setAddress(deviceAddress);
                DeviceSettings2.setCurrentDeviceBleName(deviceName);
                saveBoundDevice();
                view.showConnecting();
                break;
            case 21:
                view.showScanStop();
                break;
            case 22:
                // Found devices are dropped while scanning is false, for example after tag 36 or
                // when Bluetooth was off at startScan.
                if (scanning) {
                    BleDevice device = (BleDevice) event.getObject();
                    Logger.logInfo("ScanDevicePresenter", "device address >>>>>> " +
                            device.getDevice().getAddress());
                    view.addDevice(device);
                }
                break;
            case 36:
                scanning = false;
                DeviceManager.getInstance().stopScan();
                view.showProgress();
                break;
            case 37:
                // startScan repeats this setup, and it sets scanning back to false and shows
                // progress if Bluetooth is off.
                scanning = true;
                view.showLoading();
                startScan(scanType);
                break;
            case 57:
                view.showBluetoothOff();
                break;
            case 74:
                view.showConnected();
                break;
        }
    }
}
