package com.oblevel.interactivelayer.manager;

import android.bluetooth.BluetoothDevice;

/**
 * Scan results and link progress from {@link ConnectManager}.
 */
public interface ConnectCallback {

    /**
     * Called for each scan result, so one band can be reported more than once.
     */
    void foundDevices(BluetoothDevice device, int rssi, byte[] scanRecord);

    /**
     * With status true, code is the login step reached: 0 link up, 1 logging in, 2 bonding, 3
     * logged in. With status false the link is down; code 2 means the band refused to bond.
     */
    void connectStatus(boolean status, int code);
}
