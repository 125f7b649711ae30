/*
 * Checks two behaviours of BandService under Robolectric. First, the notification it puts in the
 * foreground while being created uses a channel whose importance is above none. Second, Bluetooth
 * adapter state broadcasts become HandleEvent posts on the default EventBus, which this instance
 * collects through onEvent.
 */
package com.oblevel.cocoband.mvp.model.remote.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.oblevel.cocoband.mvp.model.bean.HandleEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BandServiceTest {

    /**
     * Tags are kept in the order they were posted, and assertEquals on the list checks that order
     * too.
     */
    private final List<Integer> tags = new ArrayList<>();

    @Subscribe
    public void onEvent(HandleEvent event) {
        tags.add(event.getTag());
    }

    @Test
    public void foregroundNotificationIsOnAChannelThatMayShowIt() {
        BandService service = Robolectric.buildService(BandService.class).create().get();
        String channel = shadowOf(service).getLastForegroundNotification().getChannelId();
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Android 8.1 on refuses startForeground on a channel of no importance.
        assertTrue(manager.getNotificationChannel(channel).getImportance() > NotificationManager.IMPORTANCE_NONE);
    }

    @Test
    public void bluetoothOffAndOnArePosted() {
        // The service is created before this instance subscribes, so nothing posted during
        // onCreate reaches tags.
        Robolectric.buildService(BandService.class).create();
        EventBus.getDefault().register(this);
        try {
            // Three states are sent but only two tags are expected, so at least one state posts
            // nothing.
            for (int state : new int[]{BluetoothAdapter.STATE_OFF, BluetoothAdapter.STATE_TURNING_ON, BluetoothAdapter.STATE_ON}) {
                RuntimeEnvironment.getApplication().sendBroadcast(
                        new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state));
                // The receiver runs on the main looper, so each broadcast is delivered before the
                // next one is sent.
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            // Unregistering in finally keeps this instance off the shared default bus even when a
            // broadcast throws.
            EventBus.getDefault().unregister(this);
        }
        // With no band stored, turning Bluetooth on starts no sync (which would post 0).
        assertEquals(Arrays.asList(36, 37), tags);
    }
}
