package com.oblevel.cocoband.mvp.model.entity;

import android.bluetooth.BluetoothDevice;

/**
 * A band found by a scan, with its signal strength and band family (-1 when the scan did not
 * tell it).
 */
public class BleDevice {
    private final BluetoothDevice device;
    /**
     * rssi and type are public and final: read them directly; they are fixed once built.
     */
    public final int rssi;
    public final int type;

    public BleDevice(BluetoothDevice device, int rssi) {
        // -1 marks a scan that did not report the family, so check type before using it.
        this(device, rssi, -1);
    }

    public BleDevice(BluetoothDevice device, int rssi, int type) {
        this.device = device;
        this.rssi = rssi;
        this.type = type;
    }

    public BluetoothDevice getDevice() {
        return device;
    }
}
