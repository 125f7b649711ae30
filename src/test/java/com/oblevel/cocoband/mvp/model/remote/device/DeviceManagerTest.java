/*
 * Drives DeviceManager the way the screens do, once for each family that families() returns,
 * against a Band added at a fixed address. The tests check scanning, connection state, sync into
 * the DAO tables, alarm writes and the connect timeout. setUp enables the shadow Bluetooth
 * adapter, adds the band, stores the family as the device type and subscribes this instance, so
 * every HandleEvent posted lands in events. Results come back asynchronously, so the tests poll
 * with await rather than asserting right after a call. tearDown lets pending writes finish, then
 * disconnects, unbinds, unsubscribes and removes the bands.
 */
package com.oblevel.cocoband.mvp.model.remote.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Looper;

import com.oblevel.App;
import com.oblevel.bandsim.Band;
import com.oblevel.cocoband.device.BandFixture;
import com.oblevel.cocoband.mvp.model.bean.HandleEvent;
import com.oblevel.cocoband.mvp.model.entity.BleDevice;
import com.oblevel.cocoband.mvp.model.settings.DeviceSettings2;
import com.oblevel.interactivelayer.manager.ConnectManager;
import com.oblevel.util.DateUtils;
import com.oblevel.watchassistant.HeartRate;
import com.oblevel.watchassistant.HistoryData;
import com.oblevel.watchassistant.HistoryDataDao;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The band jobs as the screens call them through DeviceManager, for each family, against the band
 * stand-in.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class DeviceManagerTest {

    @ParameterizedRobolectricTestRunner.Parameters(name = "type {0}")
    public static Collection<Object[]> families() {
        // Each Object[] is one run; its single element becomes the constructor's family and the
        // {0} in the run name.
        return Arrays.asList(new Object[]{Band.K9}, new Object[]{Band.UTE});
    }

    private static final String ADDRESS = "C0:11:22:33:44:55";

    private final int family;
    /**
     * The list is synchronized because posts may come from other threads. Readers still copy it
     * before iterating, since iteration itself is not locked.
     */
    private final List<HandleEvent> events = Collections.synchronizedList(new ArrayList<HandleEvent>());
    private Band band;

    public DeviceManagerTest(int family) {
        this.family = family;
    }

    @Subscribe
    public void onEvent(HandleEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        BandFixture.startLinkOver();
        Context context = RuntimeEnvironment.getApplication();
        // The shadow adapter is switched on so the manager finds Bluetooth enabled.
        shadowOf(((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        band = Band.add(family, ADDRESS, "band");
        DeviceSettings2.setDeviceType(family);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        // Reachability is restored in case a test turned it off, so the pending writes drained
        // below can reach the band.
        band.setReachable(true);
        // Writes still in flight reach the band first, so none fails into the next test.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            idle();
        }
        DeviceManager.getInstance().disconnect();
        ConnectManager.getInstance().unbind(null);
        idle();
        EventBus.getDefault().unregister(this);
        Band.removeAll();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; RxJava and the K9 link use other threads. */
    private static void await(Callable<Boolean> condition) throws Exception {
        // Up to 300 rounds with a 20 ms sleep after each failed check, about 6 s in all. The check
        // runs right after each idle, so an event delivered by that idle counts at once.
        for (int i = 0; i < 300; i++) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    private Callable<Boolean> posted(final int tag) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tags().contains(tag);
            }
        };
    }

    private List<Integer> tags() {
        List<Integer> tags = new ArrayList<>();
        // Copying first means a post from another thread during the loop cannot cause a
        // ConcurrentModificationException.
        for (HandleEvent event : new ArrayList<>(events)) {
            tags.add(event.getTag());
        }
        return tags;
    }

    /** As the scan screen does: connect, then store the address once connected. */
    private void connect() throws Exception {
        DeviceManager.getInstance().connect(ADDRESS);
        await(posted(1));
        // The address is saved only after tag 1 has been posted; if it never is, await fails
        // first.
        DeviceSettings2.setAddress(ADDRESS);
    }

    /**
     * Returns today at hour:minute:00.000 in the default time zone; for example, today(5, 30) is
     * 05:30 local time today.
     */
    private static long today(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    @Test
    public void scanFindsTheBandWithItsTypeThenReportsTheEnd() {
        DeviceManager.getInstance().startScan(family, 60000L);
        BluetoothAdapter adapter = ((BluetoothManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // Every LE scan callback that startScan registered is handed to Band.advertise.
        for (BluetoothAdapter.LeScanCallback callback : shadowOf(adapter).getLeScanCallbacks()) {
            Band.advertise(callback);
        }

        // So far only tag 22 has been posted, carrying the found BleDevice. The end of the scan
        // has not been posted yet, because no looper time has passed.
        assertEquals(Arrays.asList(22), tags());
        BleDevice found = (BleDevice) events.get(0).getObject();
        assertEquals(ADDRESS, found.getDevice().getAddress());
        assertEquals(family, found.type);

        // Advancing the paused main looper by the same 60 s given to startScan makes tag 21 follow
        // tag 22.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(Arrays.asList(22, 21), tags());
    }

    @Test
    public void connectingReachesStateTwoAndPostsConnected() throws Exception {
        connect();
        assertEquals(2, DeviceManager.getInstance().getConnectionState());
    }

    @Test
    public void syncBringsTheBandsActivityIntoTheDatabase() throws Exception {
        connect();
        // Tag 5 is awaited before any data is added. Clearing events afterwards means the await
        // after startSync can only be met by a new tag 5.
        await(posted(5));
        band.addSleep(today(1, 0), 2);
        band.addSleep(today(5, 30), 3);
        band.addSteps(today(8, 15), 1200, 900, 50);
        band.addHeartRate(today(9, 0), 72);
        events.clear();

        DeviceManager.getInstance().startSync();
        await(posted(5));

        // The day's row is keyed by today's start timestamp. unique() gives null when no row
        // matches, so getStep would then throw.
        HistoryData day = App.getHistoryDataDao().queryBuilder()
                .where(HistoryDataDao.Properties.startTime.eq(DateUtils.getTodayTimestamp())).unique();
        assertEquals(1200L, day.getStep());
        assertTrue(App.getSleepDao().count() > 0);
        boolean rateSaved = false;
        // Any heart rate row whose data text contains 72, the rate added at 09:00, counts as
        // saved.
        for (HeartRate rate : App.getHeartRateDao().loadAll()) {
            rateSaved |= rate.getData().contains("72");
        }
        assertTrue(rateSaved);
    }

    @Test
    public void alarmChangeReachesTheBandAndPostsSuccess() throws Exception {
        connect();
        await(posted(5));

        DeviceManager.getInstance().sendAlarmClock(1, 7, 30, (byte) 0x1f, true);
        await(posted(38));

        int[] alarm = (int[]) band.get("alarm0");
        // Elements 0, 1 and 3 are compared with 7, 30 and 1; element 2 is not checked.
        assertEquals(Arrays.asList(7, 30, 1), Arrays.asList(alarm[0], alarm[1], alarm[3]));
    }

    @Test
    public void heartRateAlarmWithoutAnAccountSendsNoProfile() throws Exception {
        connect();
        await(posted(5));
        DeviceManager.getInstance().setHighRateRemind(true);
        // No event marks completion here, so pending work gets about half a second before the band
        // is checked for the absent key.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            idle();
        }
        assertNull(band.get("hr_remind"));
    }

    @Test
    public void unreachableBandTimesOut() {
        band.setReachable(false);
        DeviceManager.getInstance().connect(ADDRESS);
        // 31 s of looper time pass with the band unreachable. By then tag 57 must have been posted
        // and the state must be back at 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));

        assertTrue(tags().contains(57));
        assertEquals(0, DeviceManager.getInstance().getConnectionState());
    }
}
