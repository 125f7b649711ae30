package com.oblevel.interactivelayer.manager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.oblevel.bandsim.K9Radio;

import java.util.UUID;

/**
 * The link to one K9 band: opening it and logging in (bonding first if the band asks for it),
 * reconnecting, unbinding and scanning. Reports reach the {@link ConnectCallback} on the main
 * thread.
 */
public class ConnectManager {

    private static final UUID K9_SERVICE = UUID.fromString("000001ff-3c17-d293-8e48-14fe2e4da212");
    private static final long AUTO_CONNECT_INTERVAL = 10000;

    private static ConnectManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ConnectCallback callback;
    private K9Radio radio;
    /** The band to reconnect to; null once it is unbound. */
    private String address;
    private String firmwareVersion;

    public static synchronized ConnectManager getInstance() {
        if (instance == null) {
            instance = new ConnectManager();
        }
        return instance;
    }

    public void registerCallback(ConnectCallback connectCallback) {
        callback = connectCallback;
    }

    /**
     * Opens the link to the band at address, then logs in. Only opening the link blocks. A band
     * that does not answer gets no report; the caller's own timeout covers it.
     *
     * @param firmwareVersion the version the app last knew, used until the band reports its own
     */
    public void connect(String address, String firmwareVersion) {
        // Kept for auto-connect, which retries this address.
        this.address = address;
        this.firmwareVersion = firmwareVersion;
        // This blocks while the link opens, which is why auto-connect calls it off the main
        // thread. Null means no link, and nothing is reported.
        final K9Radio opened = K9Radio.connect(address, radioListener);
        if (opened == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A link still open is closed, and its pending commands are failed, before the new
                // one takes over.
                if (radio != null) {
                    radio.close();
                    CommandManager.onLinkDown();
                }
                radio = opened;
                // The link is set before login so that LOGIN is queued, not refused with
                // onDisconnected.
                CommandManager.onLinkUp(opened, parseVersion(ConnectManager.this.firmwareVersion));
                report(true, 0);
                login();
            }
        });
    }

    private static int parseVersion(String version) {
        try {
            // A null or non-numeric version gives 0.
            return Integer.parseInt(version);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void login() {
        report(true, 1);
        CommandManager.send(CommandManager.LOGIN, new LoginStep() {
            @Override
            public void onCommandSend(boolean bonded) {
                if (bonded) {
                    report(true, 3);
                } else {
                    bond();
                }
            }
        });
    }

    private void bond() {
        report(true, 2);
        CommandManager.send(CommandManager.BIND, new LoginStep() {
            @Override
            public void onCommandSend(boolean bonded) {
                // After bonding, login is tried again. A refused bond ends the link with code 2.
                if (bonded) {
                    login();
                } else {
                    drop(2);
                }
            }
        });
    }

    /**
     * A login step the band does not answer ends the link.
     */
    private abstract class LoginStep implements SendCommandCallback {
        @Override
        public void onError(Throwable throwable) {
            drop(0);
        }

        @Override
        public void onDisconnected() {
        }
    }

    private void drop(int code) {
        // A second drop, or one after the link has already ended, reports nothing.
        if (radio != null) {
            radio.close();
            radio = null;
            CommandManager.onLinkDown();
            report(false, code);
        }
    }

    private void report(boolean status, int code) {
        if (status) {
            // Only login steps go to CommandManager. A drop reaches its listener through
            // onConnectionStateChange(false).
            CommandManager.onLoginState(code);
        }
        if (callback != null) {
            callback.connectStatus(status, code);
        }
    }

    private final K9Radio.Listener radioListener = new K9Radio.Listener() {
        @Override
        public void onPacket(byte[] packet) {
            CommandManager.onPacket(packet);
        }

        @Override
        public void onDisconnected() {
            radio = null;
            CommandManager.onLinkDown();
            report(false, 0);
        }
    };

    /**
     * Tries the last band again every 10 s while there is no link, until stopAutoConnect.
     */
    public void startAutoConnect() {
        // Removed first so that repeated calls keep a single timer. The first attempt comes after
        // 10 s.
        handler.removeCallbacks(autoConnectTask);
        handler.postDelayed(autoConnectTask, AUTO_CONNECT_INTERVAL);
    }

    public void stopAutoConnect() {
        handler.removeCallbacks(autoConnectTask);
    }

    private final Runnable autoConnectTask = new Runnable() {
        @Override
        public void run() {
            // Read once, so the attempt uses the address seen at this tick.
            final String target = address;
            if (radio == null && target != null) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // connect blocks, so it runs on its own thread.
                        connect(target, firmwareVersion);
                    }
                }).start();
            }
            // Reschedules itself whether or not it tried, so only stopAutoConnect ends it.
            handler.postDelayed(this, AUTO_CONNECT_INTERVAL);
        }
    };

    /**
     * Tells the band to forget this phone. The band then ends the link, and it is not reconnected.
     */
    public void unbind(SendCommandCallback cb) {
        // Cleared before sending, so the link drop that follows UNBIND is not reconnected.
        address = null;
        stopAutoConnect();
        CommandManager.send(CommandManager.UNBIND, cb);
    }

    /**
     * Starts or stops a scan for K9 bands; each one seen goes to
     * {@link ConnectCallback#foundDevices}.
     */
    public void scanLeDevice(boolean enable) {
        // Needs CommandManager.init to have run, since getContext returns null before that.
        BluetoothManager manager = (BluetoothManager) CommandManager.getContext().getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager.getAdapter();
        // Null on a device without Bluetooth, in which case nothing happens.
        if (adapter == null) {
            return;
        }
        if (enable) {
            // Only advertisements with the K9 service are reported. stopLeScan must get this same
            // callback object to stop the scan.
            adapter.startLeScan(new UUID[]{K9_SERVICE}, scanCallback);
        } else {
            adapter.stopLeScan(scanCallback);
        }
    }

    private final BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            if (callback != null) {
                callback.foundDevices(device, rssi, scanRecord);
            }
        }
    };
}
