package com.oblevel.cocoband.device;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.oblevel.bandsim.Band;
import com.oblevel.cocoband.main.BandActivity;
import com.oblevel.cocoband.mvp.model.bean.HandleEvent;
import com.oblevel.cocoband.mvp.model.remote.device.DeviceManager;
import com.oblevel.cocoband.mvp.model.remote.device.DeviceScanner;
import com.oblevel.cocoband.mvp.model.settings.DeviceSettings2;
import com.oblevel.cocoband.mvp.model.weight.DataManager;
import com.oblevel.interactivelayer.manager.ConnectManager;
import com.oblevel.watchassistant.DeviceProfile;
import com.oblevel.watchassistant.R;
import com.yc.pedometer.sdk.BLEServiceOperate;
import com.yc.pedometer.sdk.DataProcessing;
import com.yc.pedometer.sdk.UTESQLOperate;
import com.yc.pedometer.sdk.WriteCommandToBLE;
import com.yc.pedometer.update.Updates;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * A band stand-in of one family in range, the band link started over, and the main screen with
 * its Device tab, driven as a user would.
 */
public class BandFixture {
    static final String ADDRESS = "C0:11:22:33:44:55";

    final Band band;
    /**
     * Synchronized because events may be posted from the link threads while the test thread reads
     * the list in posted().
     */
    final List<Integer> tags = Collections.synchronizedList(new ArrayList<Integer>());
    BandActivity activity;
    private ActivityController<BandActivity> controller;

    BandFixture(int family) throws Exception {
        // Runs first, so every singleton the fixture touches below is built afresh against this
        // test's application.
        startLinkOver();
        // A tap re-enables taps on the main looper, which the previous test may have left unrun.
        Field taps = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        taps.setAccessible(true);
        taps.set(null, true);
        Context context = RuntimeEnvironment.getApplication();
        // Scans and links need the adapter on; a test wanting it off turns it off after
        // construction.
        shadowOf(((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        // The advertised name follows the family: K9 bands say "K9_A1", every other family
        // "X1_A1".
        band = Band.add(family, ADDRESS, family == Band.K9 ? "K9_A1" : "X1_A1");
        band.battery = 80;
        band.firmware = 20000;
        DeviceSettings2.setDeviceType(family);
        // A signed-in user, whose profile the band link sends with some settings.
        DeviceSettings2.setUid("u1");
        DeviceProfile user = new DeviceProfile();
        user.setUid("u1");
        user.setGender("Male");
        user.setBirthday("1990-01-01");
        DataManager.getInstance().saveUserInfo(user);
        EventBus.getDefault().register(this);
    }

    /**
     * The singletons hold the previous test's application, and the UTE link's queues what it left
     * (a link empties them only on a disconnect); the band link starts over.
     */
    public static void startLinkOver() throws Exception {
        String link = "com.oblevel.cocoband.mvp.model.remote.device.";
        for (Class<?> type : Arrays.asList(DeviceManager.class, Class.forName(link + "K9DeviceService"),
                Class.forName(link + "UteDeviceController"), DeviceScanner.class, ConnectManager.class,
                BLEServiceOperate.class, WriteCommandToBLE.class, DataProcessing.class, UTESQLOperate.class, Updates.class)) {
            // Every listed type must declare a static field named "instance"; if one doesn't, the
            // fixture fails with NoSuchFieldException.
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        // The queues are static and are emptied in place, so each must be a Collection.
        for (String queue : Arrays.asList("pendingRequests", "pendingActions")) {
            Field field = Class.forName(link + "UteDeviceController").getDeclaredField(queue);
            field.setAccessible(true);
            ((Collection<?>) field.get(null)).clear();
        }
    }

    @Subscribe
    public void onEvent(HandleEvent event) {
        tags.add(event.getTag());
    }

    /** Bound and linked, as pairing leaves it, with the first sync over. */
    BandFixture connect() throws Exception {
        DeviceManager.getInstance().connect(ADDRESS);
        await(posted(1));
        // The address is stored only after tag 1 is seen, and tag 5 is awaited only after that.
        DeviceSettings2.setAddress(ADDRESS);
        await(posted(5));
        return this;
    }

    /** The main screen on its Device tab. */
    DeviceFragment openTab() throws Exception {
        controller = Robolectric.buildActivity(BandActivity.class).setup();
        activity = controller.get();
        activity.findViewById(R.id.tab_device).performClick();
        idle();
        // The click and idle may not be enough, because the tab can appear only after work on
        // other threads.
        return await(() -> top() instanceof DeviceFragment ? (DeviceFragment) top() : null);
    }

    /**
     * Hands the bands' advertisements to the scan, with the name each advertises (the platform
     * gives a found device the advertised name).
     */
    public static void advertise() {
        BluetoothAdapter adapter = ((BluetoothManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        for (final BluetoothAdapter.LeScanCallback scan : shadowOf(adapter).getLeScanCallbacks()) {
            Band.advertise((device, rssi, record) -> {
                // Each advertising structure is a length byte, a type byte, then length - 1 data
                // bytes. A zero or negative length byte ends the walk. For example, 6, 0x09, 'K',
                // '9', '_', 'A', '1' yields the five-byte name "K9_A1".
                for (int i = 0; i < record.length && record[i] > 0; i += record[i] + 1) {
                    if (record[i + 1] == 0x09) {
                        shadowOf(device).setName(new String(record, i + 2, record[i] - 1, StandardCharsets.UTF_8));
                    }
                }
                // The name is set before the callback runs, so the scan already sees it.
                scan.onLeScan(device, rssi, record);
            });
        }
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition gives a value (the links use other threads). */
    static <T> T await(Callable<T> condition) throws Exception {
        // Up to 300 passes of about 20 ms each, so roughly 6 s of wall time before failing.
        for (int i = 0; i < 300; i++) {
            idle();
            T value = condition.call();
            // Only null and FALSE mean "not yet"; any other value, including 0 or an empty string,
            // ends the wait.
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(20);
        }
        fail("timed out");
        // Unreachable because fail throws, but the method still needs a return.
        return null;
    }

    Callable<Boolean> posted(final int tag) {
        return () -> tags.contains(tag);
    }

    /** The band's value of a setting, once the write has reached it. */
    Object setting(final String key) throws Exception {
        return await(() -> band.get(key));
    }

    /** Waits until the band holds the value (item index of a list value). */
    void awaitSetting(final String key, final int index, final int value) throws Exception {
        await(() -> {
            Object held = band.get(key);
            // A null or differently typed value keeps the wait going. An index past the array's
            // end throws, and the await fails at once.
            return held instanceof int[] ? ((int[]) held)[index] == value : Integer.valueOf(value).equals(held);
        });
    }

    void awaitSetting(String key, int value) throws Exception {
        awaitSetting(key, 0, value);
    }

    /** The screen on top of the main screen. */
    Fragment top() {
        List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
        // Searches from the most recently added fragment; null entries are skipped. Returns null
        // when none is visible, so view() would then throw.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) != null && fragments.get(i).isVisible()) {
                return fragments.get(i);
            }
        }
        return null;
    }

    <F> F awaitScreen(final Class<F> type) throws Exception {
        return type.cast(await(() -> type.isInstance(top()) ? top() : null));
    }

    View view(int id) {
        return top().getView().findViewById(id);
    }

    void tap(int id) {
        view(id).performClick();
        idle();
    }

    /** A touch on a switch (the tab forwards only pressed changes). */
    void press(int id) {
        View view = view(id);
        // The click must land while the view is pressed; pressing is cleared afterwards.
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
        idle();
    }

    void close() throws Exception {
        // A test may leave the band unreachable. It is made reachable and the links get about 0.5
        // s (25 × 20 ms) before teardown.
        band.setReachable(true);
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            idle();
        }
        if (controller != null) {
            // Only the activity built by openTab is destroyed; one a test builds itself is not
            // tracked.
            controller.pause().stop().destroy();
        }
        DeviceManager.getInstance().disconnect();
        ConnectManager.getInstance().unbind(null);
        idle();
        // Unregistered so this fixture collects no events from a later test.
        EventBus.getDefault().unregister(this);
        Band.removeAll();
        // The UTE link polls the signal for the life of the process; an unreachable band stops
        // answering it, so no reading reaches a later test.
        band.setReachable(false);
    }
}
