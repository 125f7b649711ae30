/*
 * Keeps the app running as a foreground service and passes Bluetooth adapter on and off changes to
 * the band layer. onCreate first promotes the service to the foreground and then registers a
 * receiver for adapter state changes. On Android O and later it does this through a notification
 * channel, and on older versions through a minimum-priority notification. When the adapter turns
 * off, the receiver marks the link disconnected through DeviceManager and posts event 36. When it
 * turns on, the receiver asks DeviceManager to start syncing and posts event 37, and onDestroy
 * unregisters the same receiver, so registration and unregistration must stay paired.
 */
package com.oblevel.cocoband.mvp.model.remote.device;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.oblevel.cocoband.mvp.model.bean.HandleEvent;
import com.oblevel.util.Logger;
import com.oblevel.watchassistant.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 可实现蓝牙打开关闭监听、前台运行等
 */
public class BandService extends Service {

    /**
     * Only assigned on versions before O; on O and later createNotificationChannel builds its own
     * local builder, so this field stays null there.
     */
    private NotificationCompat.Builder notificationBuilder;

    @Override
    public void onCreate() {
        super.onCreate();
        // From Android O every notification, including the one passed to startForeground, must
        // name an existing channel, so the channel is created before the service goes foreground
        // on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
        } else {
            // raise service to foreground
            notificationBuilder = new NotificationCompat.Builder(this);
            // The minimum priority keeps the pre-O notification unobtrusive.
            notificationBuilder.setPriority(Notification.PRIORITY_MIN);
            // The id passed to startForeground must be nonzero; this path and the channel path use
            // different ids, but only one branch runs per creation.
            startForeground(9998, notificationBuilder.build());
        }
        // register bluetooth state broadcast
        registerBluetoothReceiver();
    }

    private void createNotificationChannel() {
        // The same id is given to the builder below; that is how the foreground notification is
        // tied to this channel.
        final String CHANNEL_ID = "com.oblevel.watchassistant";
        // IMPORTANCE_MIN keeps this channel silent and low in the shade; from Android 8.1 on
        // startForeground rejects a channel of IMPORTANCE_NONE.
        NotificationChannel channel = new NotificationChannel(
                CHANNEL_ID,
                "Wristly Background Service",
                NotificationManager.IMPORTANCE_MIN);

        channel.setLightColor(Color.BLUE);
        channel.setDescription("Notifications Wristly");
        // VISIBILITY_PRIVATE hides the notification's content on a secure lock screen.
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        assert manager != null;
        // Creating a channel whose id already exists does not add a second one, so running this on
        // every onCreate is allowed.
        manager.createNotificationChannel(channel);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
        // setOngoing keeps the user from swiping the notification away while the service is in the
        // foreground.
        Notification notification = notificationBuilder.setOngoing(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("Wristly is running in background")
                .setPriority(1)
                .setCategory("service")
                .build();
        startForeground(9999, notification);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Uses the base class's default restart mode; all setup happens in onCreate, so a repeated
        // start request does no extra work.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, not bind to it.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so this relies on onCreate having registered it.
        Logger.logDebug(this, "onDestroy");
        // unregister bluetooth state broadcast
        unregisterReceiver(bluetoothReceiver);
    }

    /**
     * bluetooth state broadcast receiver
     */
    private BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Logger.logInfo("BandService --->", "action >>>>>> " + action);
            // The filter built in registerBluetoothReceiver adds only ACTION_STATE_CHANGED, so
            // every broadcast delivered here passes this check.
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // ERROR is the fallback when the extra is missing, which sends the broadcast to
                // the final else branch.
                int bluetoothState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                        BluetoothAdapter.ERROR);
                // The transitional TURNING_ON and TURNING_OFF states also reach the else branch
                // and are logged as "bluetooth error", so one toggle logs that message besides its
                // on or off event.
                if (bluetoothState == BluetoothAdapter.STATE_OFF) {
                    Logger.logInfo("BandService --->", "broadcast bluetooth off >>>>>>");
                    // stopSync only sets the chosen controller's connection state to 0, meaning
                    // disconnected.
                    DeviceManager.getInstance().stopSync();
                    // 36: bluetooth off event
                    EventBus.getDefault().post(new HandleEvent(36));
                } else if (bluetoothState == BluetoothAdapter.STATE_ON) {
                    Logger.logInfo("BandService --->", "broadcast bluetooth on >>>>>>");
                    // startSync does nothing unless a device address is stored, so no band is
                    // contacted when Bluetooth returns if none has been saved.
                    DeviceManager.getInstance().startSync();
                    // 37: bluetooth on event
                    EventBus.getDefault().post(new HandleEvent(37));
                } else {
                    Logger.logInfo("BandService --->", "bluetooth error");
                }
            }
        }
    };

    /**
     * register bluetooth state broadcast receiver
     */
    private void registerBluetoothReceiver() {
        // Registered at runtime instead of in the manifest, so adapter changes are heard only
        // while this service is alive.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(bluetoothReceiver, filter);
    }
}
