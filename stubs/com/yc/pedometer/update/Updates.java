package com.yc.pedometer.update;

import android.content.Context;
import android.os.Handler;

import com.oblevel.common.net.FirmwareRelease;
import com.yc.pedometer.sdk.BLEServiceOperate;
import com.yc.pedometer.sdk.OnServerCallbackListener;

import java.io.IOException;

/**
 * Stand-in for the UTE band SDK (outside code, not available): its firmware updater. The vendor's
 * firmware server cannot be had, so the release is read from the app's server setting
 * ({@link FirmwareRelease}, family "UTE"). A check answers 2 for a newer release, 4 when the
 * server cannot be reached, else calls the listener with 202 (checked, nothing newer). An update
 * reports to the handler 100 (started), 103 with the percent sent in arg1, 102 with success in
 * obj; 101 when the image cannot be downloaded, 200 when the server cannot be reached.
 */
public class Updates {

    private static final int SERVER_BUSY = 200;
    private static final String FAMILY = "UTE";

    private static Updates instance;

    private final Context context;
    private Handler handler;
    private OnServerCallbackListener listener;
    private int status = SERVER_BUSY;

    private Updates(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized Updates getInstance(Context context) {
        if (instance == null) {
            instance = new Updates(context);
        }
        return instance;
    }

    /**
     * Progress reaches the handler directly, so there is nothing to listen for.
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

    public void setOnServerCallbackListener(OnServerCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * @return the answer of the last check
     */
    public int getBLEVersionStatus(String version) {
        return status;
    }

    /**
     * Asks the server on a worker thread and waits for its answer.
     */
    public int accessServerersionStatus(String version) {
        final FirmwareRelease[] release = new FirmwareRelease[1];
        final boolean[] reached = new boolean[1];
        Thread ask = new Thread(() -> {
            try {
                release[0] = FirmwareRelease.latest(context, FAMILY);
                reached[0] = true;
            } catch (IOException unreachable) {
                reached[0] = false;
            }
        });
        ask.start();
        try {
            ask.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (!reached[0]) {
            status = 4;
        } else if (release[0] != null && release[0].version > Integer.parseInt(version)) {
            status = 2;
        } else {
            status = 1;
            if (listener != null) {
                listener.OnServerCallback(202);
            }
        }
        return status;
    }

    public void startUpdateBLE() {
        new Thread(() -> {
            FirmwareRelease release;
            byte[] image;
            try {
                release = FirmwareRelease.latest(context, FAMILY);
            } catch (IOException unreachable) {
                report(SERVER_BUSY, 0, null);
                return;
            }
            if (release == null) {
                report(101, 0, null);
                return;
            }
            try {
                image = release.download();
            } catch (IOException e) {
                report(101, 0, null);
                return;
            }
            report(100, 0, null);
            for (int percent = 20; percent <= 100; percent += 20) {
                report(103, percent, null);
            }
            report(102, 0, BLEServiceOperate.getInstance(context).getBleService().writeFirmware(image));
        }).start();
    }

    private void report(int what, int percent, Object result) {
        if (handler != null) {
            handler.obtainMessage(what, percent, 0, result).sendToTarget();
        }
    }
}
