package com.yc.pedometer.sdk;

import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.oblevel.bandsim.Band;
import com.yc.pedometer.info.StepOneDayAllInfo;

import java.util.Collections;

/**
 * Stand-in for the UTE band SDK (outside code, not available): its link to the band, here a
 * {@link Band} stand-in instead of the radio. Results reach the {@link ICallback} on the main
 * thread; a band that is linked but unreachable answers nothing.
 */
public class BluetoothLeService implements Band.Listener {

    interface Command {
        void run(Band band);
    }

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile ICallback callback;
    private volatile Handler rssiHandler;
    private volatile Band band;

    BluetoothLeService(Context context) {
        this.context = context;
    }

    public void setICallback(ICallback callback) {
        this.callback = callback;
    }

    /**
     * @param handler gets message 10 with the signal strength under "RSSI" for each readRssi
     */
    public void setRssiHandler(Handler handler) {
        rssiHandler = handler;
    }

    public void readRssi() {
        Band linked = band;
        Handler handler = rssiHandler;
        if (linked == null || handler == null || !linked.isReachable()) {
            return;
        }
        Message message = handler.obtainMessage(10);
        Bundle data = new Bundle();
        data.putInt("RSSI", linked.rssi);
        message.setData(data);
        handler.sendMessage(message);
    }

    /**
     * Links to the band, reports it connected, then sets its clock. A band that does not answer
     * gets no report.
     */
    void connect(String address) {
        if (band != null) {
            band.unlink(this);
        }
        band = Band.link(address, this);
        if (band == null) {
            return;
        }
        updateFunctions(band);
        result(true, ICallback.CONNECTED);
        write(ICallback.SYNC_TIME_OK, linked -> linked.put("time", (int) (System.currentTimeMillis() / 1000)));
    }

    /**
     * The firmware updater's transfer: the linked band flashes the image.
     *
     * @return false with no band linked that answers
     */
    public boolean writeFirmware(byte[] image) {
        Band linked = band;
        if (linked == null || !linked.isReachable()) {
            return false;
        }
        linked.install(image);
        return true;
    }

    void updateFunctions(Band linked) {
        context.getSharedPreferences("SettingSP", Context.MODE_PRIVATE).edit()
                .putInt("function_list", linked.functions).apply();
    }

    void disconnect() {
        Band linked = band;
        if (linked != null) {
            band = null;
            linked.unlink(this);
            result(true, ICallback.DISCONNECTED);
        }
    }

    /**
     * Runs a command on the linked band, then reports the write and, unless flag is 0, the result.
     */
    void write(final int flag, Command command) {
        Band linked = band;
        if (linked == null) {
            result(false, ICallback.WRITE_FAILED);
            return;
        }
        if (!linked.isReachable()) {
            return;
        }
        command.run(linked);
        main.post(new Runnable() {
            @Override
            public void run() {
                ICallback target = callback;
                if (target != null) {
                    target.onCharacteristicWriteCallback(BluetoothGatt.GATT_SUCCESS);
                    if (flag != 0) {
                        target.OnResult(true, flag);
                    }
                }
            }
        });
    }

    private void result(final boolean success, final int flag) {
        main.post(new Runnable() {
            @Override
            public void run() {
                ICallback target = callback;
                if (target != null) {
                    target.OnResult(success, flag);
                }
            }
        });
    }

    void broadcast(Intent intent) {
        context.sendBroadcast(intent.setPackage(context.getPackageName()));
    }

    void notifySteps() {
        final StepOneDayAllInfo today = UTESQLOperate.getInstance(context).queryToday();
        main.post(new Runnable() {
            @Override
            public void run() {
                StepChangeListener listener = DataProcessing.getInstance(context).stepListener;
                if (listener != null) {
                    listener.onStepChange(today);
                }
            }
        });
    }

    void notifySleep() {
        main.post(new Runnable() {
            @Override
            public void run() {
                SleepChangeListener listener = DataProcessing.getInstance(context).sleepListener;
                if (listener != null) {
                    listener.onSleepChange();
                }
            }
        });
    }

    @Override
    public void onHeartRate(long time, final int bpm) {
        UTESQLOperate.getInstance(context).insert(UTESQLOperate.RATE, Collections.singletonList(new long[]{time, bpm}));
        main.post(new Runnable() {
            @Override
            public void run() {
                RateChangeListener listener = DataProcessing.getInstance(context).rateListener;
                if (listener != null) {
                    listener.onRateChange(bpm, 1);
                }
            }
        });
    }

    /** In camera mode the button is the shutter. */
    @Override
    public void onButton() {
        Band linked = band;
        if (linked != null && Integer.valueOf(1).equals(linked.get("shake"))) {
            result(true, ICallback.SHUTTER);
        }
    }

    @Override
    public void onBloodPressure(long time, final int high, final int low, final int heartRate) {
        UTESQLOperate.getInstance(context).insert(UTESQLOperate.BLOOD_PRESSURE,
                Collections.singletonList(new long[]{time, high, low, heartRate}));
        main.post(new Runnable() {
            @Override
            public void run() {
                BloodPressureChangeListener listener = DataProcessing.getInstance(context).bloodPressureListener;
                if (listener != null) {
                    listener.onBloodPressureChange(high, low, heartRate);
                }
            }
        });
    }
}
