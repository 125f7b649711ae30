/*
 * Runs a timed Bluetooth LE scan and reports bands whose advertised service UUIDs belong to one of
 * two families. startScan does nothing while a scan is running or when the adapter is missing or
 * off. Otherwise it starts a fresh ScanCallback and schedules a timeout that stops the scan and
 * posts event 21. Each advertisement is parsed with BleScanRecord: the first UUID gives type 4,
 * any of the other five gives type 5, and other devices are dropped. Matches are posted as event
 * 22 with a BleDevice, and type 4 is the value DeviceManager maps to its K9 controller.
 */
package com.oblevel.cocoband.mvp.model.remote.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.ParcelUuid;

import com.oblevel.App;
import com.oblevel.cocoband.mvp.model.bean.HandleEvent;
import com.oblevel.cocoband.mvp.model.entity.BleDevice;
import com.oblevel.util.Logger;

import org.greenrobot.eventbus.EventBus;

import java.util.UUID;

/**
 * 扫描周围可用设备工具类
 */
public class DeviceScanner {

    private boolean scanning;

    private static DeviceScanner instance;

    /**
     * new Handler() binds to the creating thread's Looper, so the first getInstance must run on a
     * thread that has one, and the timeout runs on that thread.
     */
    private Handler handler;

    /**
     * Kept so stopScan can give stopLeScan the same object that started the scan; a new one is
     * made on each start.
     */
    private ScanCallback callback;

    private BluetoothAdapter bluetoothAdapter;
    private BluetoothManager bluetoothManager;

    private DeviceScanner() {
        handler = new Handler();
        bluetoothManager = (BluetoothManager) App.getInstance().getSystemService(Context.BLUETOOTH_SERVICE);
        // Fetched once; null on hardware without Bluetooth, which startScan checks before any use.
        bluetoothAdapter = bluetoothManager.getAdapter();
    }

    /**
     * 获取 DeviceScanner 实例
     *
     * @return instance
     */
    public static DeviceScanner getInstance() {
        if (instance == null) {
            synchronized (DeviceScanner.class) {
                if (instance == null) {
                    instance = new DeviceScanner();
                }
            }
        }
        return instance;
    }

    /**
     * 根据蓝牙广播的ServiceUUIDs过滤搜索
     */
    private static final UUID uuidFf = UUID.fromString("000001ff-3c17-d293-8e48-14fe2e4da212");
    /**
     * Any one of these five UUIDs marks a device as type 5, while uuidFf alone marks type 4.
     */
    private static final UUID uuid5554 = UUID.fromString("00005554-0000-1000-8000-00805f9b34fb");
    private static final UUID uuid454d = UUID.fromString("0000454d-0000-1000-8000-00805f9b34fb");
    private static final UUID uuid524b = UUID.fromString("0000524b-0000-1000-8000-00805f9b34fb");
    private static final UUID uuid55ff = UUID.fromString("000055ff-0000-1000-8000-00805f9b34fb");
    private static final UUID uuidFee7 = UUID.fromString("0000fee7-0000-1000-8000-00805f9b34fb");

    /**
     * 搜索设备
     *
     * @param timeout 搜索超时时间
     */
    void startScan(long timeout) {
        // An active scan is checked first, so a call during a scan neither restarts it nor extends
        // its timeout.
        if (scanning) {
            Logger.logInfo("DeviceScanner", "scanning device >>>>>>");
            return;
        } else if (bluetoothAdapter == null) {
            Logger.logFormatted("DeviceScanner", "the bluetooth adapter is null");
            return;
        } else if (!bluetoothAdapter.isEnabled()) {
            Logger.logError("DeviceScanner", "the bluetooth disabled");
            return;
        }
        callback = new ScanCallback();
        bluetoothAdapter.startLeScan(callback);
        // stopScan removes this timeout, so an earlier one cannot stop a later scan early.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example: startScan(10000) runs this about 10 s later, stopping the adapter scan
                // before posting event 21; a manual stopScan removes this Runnable first, so event
                // 21 comes only from the timeout running out.
                stopScan();
                // 21: scan end event
                EventBus.getDefault().post(new HandleEvent(21));
            }
        }, timeout);

        // Set only after the scan and its timeout are started; the early returns above leave it
        // false.
        scanning = true;
    }

    /**
     * 停止搜索
     */
    void stopScan() {
        // Passing null drops every pending message on this handler, including a timeout that has
        // not fired, and runs even when no scan is active.
        handler.removeCallbacksAndMessages(null);
        if (scanning) {
            // stopLeScan must receive the same callback instance given to startLeScan for the
            // adapter to stop that scan.
            bluetoothAdapter.stopLeScan(callback);
            scanning = false;
        }
    }


    private static final BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {

        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            Logger.logInfo("DeviceScanner", "device address >>>> " + device.getAddress());
            Logger.logInfo("DeviceScanner", "device rssi >>>> " + rssi);
            Logger.logInfo("DeviceScanner", "device name >>>> " + device.getName());

            int type = -1;

            BleScanRecord result = BleScanRecord.parseFromBytes(scanRecord);
            if (result.getServiceUuids() == null) {
                return;
            }

            if (result.getServiceUuids().contains(new ParcelUuid(uuidFf))) {
                type = 4;
            } else if (result.getServiceUuids().contains(new ParcelUuid(uuid5554)) || result.getServiceUuids().contains(new ParcelUuid(uuid454d))
                    || result.getServiceUuids().contains(new ParcelUuid(uuid524b)) || result.getServiceUuids().contains(new ParcelUuid(uuid55ff))
                    || result.getServiceUuids().contains(new ParcelUuid(uuidFee7))) {
                type = 5;
            } else {
                return;
            }

            // 22: device found event
            EventBus.getDefault().post(new HandleEvent(22, new BleDevice(device, rssi, type)));
        }
    };

    /**
     * 搜索到蓝牙的监听
     */
    private class ScanCallback implements BluetoothAdapter.LeScanCallback {
        /**
         * Called by the adapter for advertisements received while scanning; the same device may be
         * reported more than once, and each report posts its own event 22.
         */
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            Logger.logInfo("DeviceScanner", "device address >>>> " + device.getAddress());
            Logger.logInfo("DeviceScanner", "device rssi >>>> " + rssi);
            Logger.logInfo("DeviceScanner", "device name >>>> " + device.getName());

            int type = -1;

            // A record without a service UUID list cannot be matched against the family UUIDs, so
            // the device is skipped.
            BleScanRecord result = BleScanRecord.parseFromBytes(scanRecord);
            if (result.getServiceUuids() == null) {
                return;
            }

            // Checked in order, so a record listing uuidFf and one of the other five is tagged 4;
            // a record listing only uuid55ff is tagged 5.
            if (result.getServiceUuids().contains(new ParcelUuid(uuidFf))) {
                type = 4;
            } else if (result.getServiceUuids().contains(new ParcelUuid(uuid5554)) || result.getServiceUuids().contains(new ParcelUuid(uuid454d))
                    || result.getServiceUuids().contains(new ParcelUuid(uuid524b)) || result.getServiceUuids().contains(new ParcelUuid(uuid55ff))
                    || result.getServiceUuids().contains(new ParcelUuid(uuidFee7))) {
                type = 5;
            } else {
                // Devices advertising none of the six UUIDs are never reported.
                return;
            }

            // 22: device found event
            EventBus.getDefault().post(new HandleEvent(22, new BleDevice(device, rssi, type)));
        }
    }
}
