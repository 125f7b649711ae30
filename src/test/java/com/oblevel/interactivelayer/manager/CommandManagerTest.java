/*
 * Drives CommandManager and ConnectManager against a K9 band added with Band.add, advancing the
 * main looper's clock with idle instead of sleeping. setUp initialises CommandManager and
 * registers the two callbacks. These append connection status strings to events and history
 * reports to reports, in arrival order. tearDown unbinds, runs what is due and removes the band.
 * Tests cover a first connect followed by commands and an unbind, then a history sync, then a band
 * that stops answering: connect reports nothing and commands end in TimeoutException.
 */
package com.oblevel.interactivelayer.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.os.Looper;

import com.oblevel.bandsim.Band;
import com.oblevel.interactivelayer.bean.SleepPacket;
import com.oblevel.interactivelayer.bean.SportItemPacket;
import com.oblevel.interactivelayer.bean.SportPacket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeoutException;

@RunWith(RobolectricTestRunner.class)
public class CommandManagerTest {

    private static final String ADDRESS = "C0:11:22:33:44:55";

    /**
     * Each entry is the status and the code joined by a space, such as "true 0".
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Holds sleep and sport packets as received, heart samples as [time, minute, rate] lists, and
     * the string "end" when a sync finishes.
     */
    private final List<Object> reports = new ArrayList<>();
    private Band band;

    private final ConnectCallback connectCallback = new ConnectCallback() {
        @Override
        public void foundDevices(BluetoothDevice device, int rssi, byte[] scanRecord) {
        }

        @Override
        public void connectStatus(boolean status, int code) {
            events.add(status + " " + code);
        }
    };

    private final CommandCallback commandCallback = new CommandCallback() {
        @Override
        public void onSleepDataReceivedIndication(SleepPacket sleepPacket) {
            reports.add(sleepPacket);
        }

        @Override
        public void onSportDataCmdHistorySyncEnd(SportPacket sportPacket) {
            reports.add(sportPacket);
        }

        @Override
        public void onHistoryHrpDataReceivedIndication(long time, int minute, int heartRate) {
            reports.add(Arrays.asList(time, minute, heartRate));
        }

        @Override
        public void onHistoryDataSyncEnd() {
            reports.add("end");
        }
    };

    /** Records what a command's callback is told. */
    private static class Outcome implements SendCommandCallback {
        /**
         * Holds success flags, error classes and "disconnected" in call order, so one Outcome can
         * follow several commands.
         */
        final List<Object> calls = new ArrayList<>();

        @Override
        public void onCommandSend(boolean success) {
            calls.add(success);
        }

        @Override
        public void onError(Throwable throwable) {
            calls.add(throwable.getClass());
        }

        @Override
        public void onDisconnected() {
            calls.add("disconnected");
        }
    }

    @Before
    public void setUp() {
        CommandManager.init(RuntimeEnvironment.getApplication());
        CommandManager.registerCallback(commandCallback);
        ConnectManager.getInstance().registerCallback(connectCallback);
        band = Band.add(Band.K9, ADDRESS, "K9 band");
    }

    @After
    public void tearDown() {
        ConnectManager.getInstance().unbind(null);
        // idle(0) runs only tasks that are due now; here it lets the unbind finish before the band
        // is removed.
        idle(0);
        Band.removeAll();
    }

    private static void idle(int seconds) {
        // Advances the looper's clock by the given seconds and runs every task that falls due, so
        // timeouts fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static long time(int year, int month, int day, int hour, int minute) {
        // clear() zeroes the seconds and milliseconds. The month is given 1-based and shifted to
        // Calendar's 0-based field.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute);
        return calendar.getTimeInMillis();
    }

    @Test
    public void firstConnectBondsThenLogsInAndCommandsReachTheBand() {
        band.firmware = 16300;
        // The five status events must arrive in exactly this order within one idle, and the
        // firmware value set on the band must be read back by CommandManager.
        ConnectManager.getInstance().connect(ADDRESS, "0");
        idle(0);
        assertEquals(Arrays.asList("true 0", "true 1", "true 2", "true 1", "true 3"), events);
        assertEquals(16300, CommandManager.getCurrentFWVersion());

        Outcome outcome = new Outcome();
        CommandManager.setTargetStep(8000, outcome);
        // A null callback is accepted. The values 1320 and 420 reach the band unchanged, with the
        // enabled flag as 1, and only the step target's Outcome records a result, a single true.
        CommandManager.setDontDisturbMode(true, 1320, 420, null);
        idle(0);
        assertEquals(Arrays.<Object>asList(true), outcome.calls);
        assertEquals(8000, band.get("goal"));
        assertTrue(Arrays.equals(new int[]{1, 1320, 420}, (int[]) band.get("dnd")));

        // unbinding ends the link; a later command finds none
        ConnectManager.getInstance().unbind(null);
        // The last status becomes "false 0". A command after that gets onDisconnected, second in
        // the list after the earlier true.
        idle(0);
        assertEquals("false 0", events.get(events.size() - 1));
        CommandManager.readBatteryLevel(outcome);
        idle(0);
        assertEquals("disconnected", outcome.calls.get(1));
    }

    @Test
    public void historySyncDeliversTheBandsRecordsByDayThenTheEnd() {
        // The sleep starts at 23:30 the evening before the steps. Its item minutes of 1410 equal
        // 23*60+30, and the year appears as two digits.
        band.addSleep(time(2024, 3, 5, 23, 30), 2);
        band.addSteps(time(2024, 3, 6, 8, 20), 500, 350, 20);
        band.addHeartRate(time(2024, 3, 6, 9, 0), 72);
        ConnectManager.getInstance().connect(ADDRESS, "0");
        idle(0);

        CommandManager.syncHistoryDataRequest(null);
        idle(0);

        assertEquals(4, reports.size());
        SleepPacket sleep = (SleepPacket) reports.get(0);
        assertEquals(Arrays.asList(24, 3, 5, 1, 1410, 2), Arrays.asList(sleep.getYear(), sleep.getMonth(), sleep.getDay(),
                sleep.getItemCount(), sleep.getSleepItems().get(0).getMinutes(), sleep.getSleepItems().get(0).getMode()));
        SportPacket sport = (SportPacket) reports.get(1);
        SportItemPacket item = sport.getSportItems().get(0);
        // Offset 33 equals the 500 minutes from midnight to 8:20 divided by 15, rounded down. The
        // heart sample reports minute 540 (9*60) beside its full timestamp.
        assertEquals(Arrays.asList(6, 33, 500, 350, 20), Arrays.asList(sport.getDay(), item.getOffset(),
                item.getStepCount(), item.getDistance(), item.getCalory()));
        assertEquals(Arrays.<Object>asList(time(2024, 3, 6, 9, 0), 540, 72), reports.get(2));
        assertEquals("end", reports.get(3));
    }

    @Test
    public void unreachableBandGivesNoLinkAndCommandsTimeOut() {
        // While the band is unreachable, even 40 seconds of looper time bring no status event at
        // all, not even a failure.
        band.setReachable(false);
        ConnectManager.getInstance().connect(ADDRESS, "0");
        idle(40);
        assertEquals(new ArrayList<String>(), events);

        band.setReachable(true);
        ConnectManager.getInstance().connect(ADDRESS, "0");
        idle(0);
        // The link is made first and the band then stops answering, so both commands are queued on
        // a live link.
        band.setReachable(false);
        Outcome first = new Outcome();
        Outcome second = new Outcome();
        CommandManager.readBatteryLevel(first);
        CommandManager.readDfuVersion(second);
        // After 2 s neither command has failed. By 7 s both carry TimeoutException, including the
        // second one sent behind the first.
        idle(2);
        assertEquals(new ArrayList<>(), first.calls);
        idle(5);
        assertEquals(Arrays.<Object>asList(TimeoutException.class), first.calls);
        assertEquals(Arrays.<Object>asList(TimeoutException.class), second.calls);
    }
}
