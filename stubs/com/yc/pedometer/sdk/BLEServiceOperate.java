package com.yc.pedometer.sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the UTE band SDK (outside code, not available): connects to a band through its
 * {@link BluetoothLeService}.
 */
public class BLEServiceOperate {

    private static BLEServiceOperate instance;

    private final Context context;
    private final BluetoothLeService service;

    private BLEServiceOperate(Context context) {
        this.context = context;
        service = new BluetoothLeService(context);
    }

    public static synchronized BLEServiceOperate getInstance(Context context) {
        if (instance == null) {
            instance = new BLEServiceOperate(context.getApplicationContext());
        }
        return instance;
    }

    public boolean isSupportBle4_0() {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public boolean isBleEnabled() {
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * Reports {@link ICallback#CONNECTED} once linked; a band that does not answer gets no report.
     */
    public void connect(String address) {
        service.connect(address);
    }

    public void disConnect() {
        service.disconnect();
    }

    /**
     * This stand-in starts no scan of its own (the app scans itself), so there is none to stop.
     */
    public void stopLeScan() {
    }

    /**
     * The service needs no start-up here, so it is reported ready at once (on the main thread).
     */
    public void setServiceStatusCallback(final ServiceStatusCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.OnServiceStatuslt(0);
            }
        });
    }

    public BluetoothLeService getBleService() {
        return service;
    }
}
