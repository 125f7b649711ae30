package com.yc.pedometer.update;

import android.content.Context;
import android.os.Handler;

import com.yc.pedometer.sdk.OnServerCallbackListener;

/**
 * Stand-in for the UTE band SDK (outside code, not available): its firmware updater. The vendor's
 * firmware server cannot be reached from here, so every check and update ends as "server busy"
 * (200), the answer the SDK gives when the server does not serve.
 */
public class Updates {

    private static final int SERVER_BUSY = 200;

    private static Updates instance;

    private Handler handler;

    public static synchronized Updates getInstance(Context context) {
        if (instance == null) {
            instance = new Updates();
        }
        return instance;
    }

    /**
     * The update progress broadcasts come from a transfer that never starts here, so there is
     * nothing to listen for.
     */
    public void registerBroadcastReceiver() {
    }

    public void unRegisterBroadcastReceiver() {
    }

    /**
     * @param handler gets the update's progress messages
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * The server never answers, so the listener is not called.
     */
    public void setOnServerCallbackListener(OnServerCallbackListener listener) {
    }

    public int getBLEVersionStatus(String version) {
        return SERVER_BUSY;
    }

    public int accessServerersionStatus(String version) {
        return SERVER_BUSY;
    }

    public void startUpdateBLE() {
        if (handler != null) {
            handler.sendEmptyMessage(SERVER_BUSY);
        }
    }
}
