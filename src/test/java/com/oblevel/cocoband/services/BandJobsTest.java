/*
 * Checks, for each band family given by families(), that phone notifications and incoming calls
 * are forwarded to the band added with Band.add and show up in the values it records. connect()
 * runs before every test. It switches on the shadow Bluetooth adapter, adds the band, connects
 * through DeviceManager, and waits on the EventBus tags collected by onEvent (first 1, then 5)
 * before settling the follow-up writes. disconnect() undoes each step. Tests drive the
 * notification listener, the accessibility service and IncallReceiver, then poll the band with
 * await, or, to show that nothing arrived, wait a fixed time with settle.
 */
package com.oblevel.cocoband.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.bluetooth.BluetoothManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.ContactsContract;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.accessibility.AccessibilityEvent;

import com.oblevel.bandsim.Band;
import com.oblevel.cocoband.device.BandFixture;
import com.oblevel.cocoband.mvp.model.bean.HandleEvent;
import com.oblevel.cocoband.mvp.model.remote.device.DeviceManager;
import com.oblevel.cocoband.mvp.model.settings.DeviceSettings2;
import com.oblevel.cocoband.mvp.model.weight.DataManager;
import com.oblevel.interactivelayer.manager.ConnectManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/** Notifications and calls forwarded to a connected band of each family (the band stand-in). */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class BandJobsTest {

    /**
     * The name pattern puts each run's family value into the test name, so a failure shows which
     * family it came from.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "type {0}")
    public static Collection<Object[]> families() {
        // Each array is the argument list for one constructor call, so every test in the class
        // runs once with Band.K9 and once with Band.UTE.
        return Arrays.asList(new Object[]{Band.K9}, new Object[]{Band.UTE});
    }

    private static final String ADDRESS = "C0:11:22:33:44:66";
    /**
     * Fixed per run by the runner. connect() uses it both for the band it adds and for
     * DeviceSettings2.setDeviceType, and the call test branches on it.
     */
    private final int family;
    /**
     * Holds the tag of every HandleEvent seen on the default EventBus while this instance is
     * registered. It is a synchronized wrapper, so the appends from onEvent and the reads in await
     * conditions share one lock.
     */
    private final List<Integer> tags = Collections.synchronizedList(new ArrayList<Integer>());
    private Band band;
    private Application app;

    public BandJobsTest(int family) {
        this.family = family;
    }

    /**
     * Receives events only between the register in connect() and the unregister in disconnect().
     * It keeps just the tag, and duplicates stay, so contains() only shows that a tag appeared at
     * least once.
     */
    @Subscribe
    public void onEvent(HandleEvent event) {
        tags.add(event.getTag());
    }

    /** The phone's contacts: one entry, Ann. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Answers any lookup with a one-column cursor of display names. Only a lookup whose
            // last path segment is the ringing number used in the call test gets a row; every
            // other number gets an empty cursor.
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME});
            if ("13800000001".equals(uri.getLastPathSegment())) {
                cursor.addRow(new Object[]{"Ann"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void connect() throws Exception {
        BandFixture.startLinkOver();
        app = RuntimeEnvironment.getApplication();
        // The Bluetooth adapter shadow is switched on before the band is added and the connection
        // is started.
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        band = Band.add(family, ADDRESS, "band");
        DeviceSettings2.setDeviceType(family);
        EventBus.getDefault().register(this);
        // The connection proceeds while the awaits below drain the main looper until the expected
        // tags arrive. setAddress is called only after tag 1 has been seen, so the address is
        // saved between the two stages.
        DeviceManager.getInstance().connect(ADDRESS);
        await(() -> tags.contains(1));
        DeviceSettings2.setAddress(ADDRESS);
        await(() -> tags.contains(5)); // the sync after connecting is over
        settle(); // and the settings it sends after it
    }

    /** Lets the writes in flight reach the band. */
    private static void settle() throws InterruptedException {
        // Fifty rounds of a 20 ms sleep plus draining the main looper, about one second in all.
        // There is no condition, so it serves where the test must show that something did not
        // happen, or must let queued writes finish.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @After
    public void disconnect() throws Exception {
        // Settling first lets the writes the test triggered run before the link is dropped. The
        // binding and bus registration are then undone and the band list emptied, so the next
        // parameter run can add a band at the same address.
        settle();
        DeviceManager.getInstance().disconnect();
        ConnectManager.getInstance().unbind(null);
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().unregister(this);
        Band.removeAll();
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        // Up to 300 rounds of 20 ms, about six seconds. The looper is drained before each check,
        // so a condition met by already queued main-thread work passes on the first round; running
        // out of rounds fails the test with "timed out".
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    private Notification notification(CharSequence title, CharSequence text) {
        // Builds a notification on the "chat" channel. Title and text are CharSequence, so the
        // test can pass styled SpannableString values as well as plain strings.
        return new Notification.Builder(app, "chat").setContentTitle(title).setContentText(text).build();
    }

    @Test
    public void notificationOfAnEnabledAppReachesTheBandWhileRemindingIsOn() throws Exception {
        // Content pushing is switched on and both packages are saved as remind records before any
        // notification is posted, so only the global remind switch varies below.
        DeviceSettings2.setSupportPushContent(true);
        DataManager.getInstance().saveRemindRecord("com.tencent.mm", "WeChat");
        DataManager.getInstance().saveRemindRecord("com.tencent.mobileqq", "QQ");
        MNotificationListenerService listener = Robolectric.buildService(MNotificationListenerService.class)
                .create().get();
        StatusBarNotification posted = new StatusBarNotification("com.tencent.mm", "com.tencent.mm", 1, null,
                1000, 0, 0, notification("Ann", "see you at 8"), Process.myUserHandle(), 0);

        // With reminding off, nothing may reach the band. Absence cannot be polled for, so the
        // test waits the fixed settle time and then expects no message at all.
        DeviceSettings2.setRemind(false);
        listener.onNotificationPosted(posted);
        settle();
        assertNull(band.get("message"));

        DeviceSettings2.setRemind(true);
        listener.onNotificationPosted(posted);
        // The band's message is the title and the text joined by a single colon with no spaces.
        await(() -> "Ann:see you at 8".equals(band.get("message")));
        assertEquals(2, band.get("message_type")); // WeChat's channel
        // Bold spans on both title and text must not change the forwarded text: the expected
        // message is the plain characters, joined the same way.
        SpannableString bold = new SpannableString("Cy"); // a styled title and text
        bold.setSpan(new StyleSpan(Typeface.BOLD), 0, 2, 0);
        listener.onNotificationPosted(new StatusBarNotification("com.tencent.mm", "com.tencent.mm", 2, null,
                1000, 0, 0, notification(bold, bold), Process.myUserHandle(), 0));
        await(() -> "Cy:Cy".equals(band.get("message")));

        // The second path is an accessibility notification event whose parcelable data is the
        // Notification. The package name set on the event selects the app, and this package is
        // expected to map to message_type 1 rather than 2.
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
        event.setPackageName("com.tencent.mobileqq");
        event.setParcelableData(notification("Bob", "hi"));
        Robolectric.buildService(PushMonitorAccessibilityService.class).create().get().onAccessibilityEvent(event);
        await(() -> "Bob:hi".equals(band.get("message")));
        assertEquals(1, band.get("message_type")); // QQ's channel
    }

    @Test
    public void ringingSendsTheCallerToTheBandAndHangingUpStopsIt() throws Exception {
        DeviceSettings2.setCallRemind(true);
        // Contact reads need this permission. With it granted and the provider below registered
        // under the contacts authority, a phone lookup for the ringing number resolves to one
        // name.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
        // The receiver gets a phone-state broadcast while call reminding is on. The call states
        // set afterwards through the TelephonyManager shadow are what reach the band, so this call
        // comes first.
        new IncallReceiver().onReceive(app, new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);

        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "13800000001");
        await(() -> "13800000001".equals(band.get("call")));
        if (family == Band.UTE) { // the K9 band shows the number only
            await(() -> "Ann".equals(band.get("call_name")));
        }

        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        // Hanging up is checked differently per family: the K9 band's call value must be cleared
        // to null, while the UTE band must get ring set to 0.
        await(() -> family == Band.K9 ? band.get("call") == null : Integer.valueOf(0).equals(band.get("ring")));

        DeviceSettings2.setCallRemind(false); // alerts off: the next broadcast leaves no listener
        new IncallReceiver().onReceive(app, new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "13800000002");
        settle();
        // Only inequality is checked, since the band may still hold the previous number or null;
        // the point is that the new number never arrived.
        assertNotEquals("13800000002", band.get("call"));
    }
}
