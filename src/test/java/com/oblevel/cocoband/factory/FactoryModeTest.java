/*
 * Drives the factory build from launch to a bound band in one test. It turns on the Bluetooth
 * adapter and grants the runtime permissions so no prompt stops the flow, then registers three
 * simulated bands. On the settings screen it types an RSSI limit and a name filter and starts a
 * scan. Only a band that passes both filters should be listed, and tapping it should store its
 * address in DeviceSettings2 and return to the settings screen.
 */
package com.oblevel.cocoband.factory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.oblevel.AppDriver;
import com.oblevel.bandsim.Band;
import com.oblevel.cocoband.device.BandFixture;
import com.oblevel.cocoband.device.ScanDeviceFragment;
import com.oblevel.cocoband.main.BandActivity;
import com.oblevel.cocoband.mvp.model.settings.DeviceSettings2;
import com.oblevel.watchassistant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The factory build (the app in the "com.oblevel.factory" process; surefire runs it in an execution of
 * its own): from the launcher to the scan filters, whose scan lists only the bands that pass them and
 * binds the one tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class FactoryModeTest {

    @Test
    public void filtersNarrowTheScanAndTheTappedBandIsBound() throws Exception {
        BandFixture.startLinkOver();
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_SMS);
        // With the limit 70 and the name filter K9, K9_A1 at -50 passes. K9_B2 fails the RSSI
        // limit at -80, and X1_A1 fails the name filter although it is the strongest at -40, which
        // is why the list must hold exactly one row.
        Band.add(Band.K9, "C0:11:22:33:44:01", "K9_A1").rssi = -50;
        Band.add(Band.K9, "C0:11:22:33:44:02", "K9_B2").rssi = -80;
        Band.add(Band.UTE, "C0:11:22:33:44:03", "X1_A1").rssi = -40;
        AppDriver app = new AppDriver().launch();
        assertEquals(BandActivity.class, app.follow());
        app.awaitScreen(SettingsFragment.class);

        app.type(R.id.et_rssi_limit, "70");
        app.type(R.id.et_name_limit, "K9");
        app.tap(R.id.bt_scan);
        ScanDeviceFragment scan = app.awaitScreen(ScanDeviceFragment.class);
        BandFixture.advertise();
        RecyclerView list = scan.getView().findViewById(R.id.rv_device_list);
        // A RecyclerView builds its view holders only on layout, so without measure and layout the
        // lookup at position 0 would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals(1, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        app.awaitScreen(SettingsFragment.class);
        assertEquals("C0:11:22:33:44:01", DeviceSettings2.getAddress());
        app.close();
        Band.removeAll();
    }
}
