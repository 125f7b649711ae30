package com.oblevel.bandsim;

import android.bluetooth.BluetoothAdapter;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the wristband itself, a Bluetooth LE device that is not at hand. A run or a test
 * adds bands ({@link #add}); a scan finds them ({@link #advertise}); the K9 link ({@link K9Radio})
 * and the UTE SDK stand-in (com.yc.pedometer) link to them instead of the radio. A band keeps what
 * the app writes to it ({@link #get}) and holds the activity it is fed until the app syncs or
 * measures it. It has no data of its own.
 */
public class Band {

    /** The families, numbered as the app's scanner types them. */
    public static final int K9 = 4;
    public static final int UTE = 5;

    private static final UUID K9_SERVICE = UUID.fromString("000001ff-3c17-d293-8e48-14fe2e4da212");
    private static final short UTE_SERVICE = (short) 0xfee7;

    /** What the linked app hears from the band unprompted: the result of a measurement, a button press. */
    public interface Listener {
        void onHeartRate(long time, int bpm);

        void onBloodPressure(long time, int high, int low, int heartRate);

        void onButton();
    }

    private static final Map<String, Band> bands = new LinkedHashMap<>();

    public final int family;
    public final String address;
    public volatile String name;
    public volatile int battery;
    /** Firmware version the band reports. */
    public volatile int firmware;
    /** Feature bits the band reports; all by default. */
    public volatile int functions = -1;
    public volatile int rssi = -60;

    private boolean reachable = true;
    private Listener link;
    private boolean measuringHeartRate;
    private boolean measuringBloodPressure;
    private final Map<String, Object> settings = new HashMap<>();
    private final List<long[]> steps = new ArrayList<>();
    private final List<long[]> sleep = new ArrayList<>();
    private final List<long[]> heartRates = new ArrayList<>();
    private final List<long[]> bloodPressures = new ArrayList<>();
    private final List<long[]> sportSessions = new ArrayList<>();

    private Band(int family, String address, String name) {
        this.family = family;
        this.address = address;
        this.name = name;
    }

    /**
     * Puts a band in range. The address must be a Bluetooth address ("AA:BB:CC:DD:EE:FF").
     */
    public static synchronized Band add(int family, String address, String name) {
        Band band = new Band(family, address, name);
        bands.put(address, band);
        return band;
    }

    public static synchronized void removeAll() {
        bands.clear();
    }

    /**
     * Hands the advertisement of every reachable band to an LE scan callback, as the radio does
     * while a scan runs. A test passes the callbacks the scan registered with the adapter.
     */
    public static void advertise(BluetoothAdapter.LeScanCallback callback) {
        List<Band> inRange;
        synchronized (Band.class) {
            inRange = new ArrayList<>(bands.values());
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        for (Band band : inRange) {
            if (band.isReachable()) {
                callback.onLeScan(adapter.getRemoteDevice(band.address), band.rssi, band.scanRecord());
            }
        }
    }

    /**
     * Flags, the family's service UUID (128-bit for K9, 16-bit for UTE) and the complete name.
     */
    private byte[] scanRecord() {
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        ByteBuffer out = ByteBuffer.allocate(23 + nameBytes.length).order(ByteOrder.LITTLE_ENDIAN);
        out.put((byte) 2).put((byte) 0x01).put((byte) 0x06);
        if (family == K9) {
            out.put((byte) 17).put((byte) 0x07).putLong(K9_SERVICE.getLeastSignificantBits())
                    .putLong(K9_SERVICE.getMostSignificantBits());
        } else {
            out.put((byte) 3).put((byte) 0x03).putShort(UTE_SERVICE);
        }
        out.put((byte) (nameBytes.length + 1)).put((byte) 0x09).put(nameBytes);
        return Arrays.copyOf(out.array(), out.position());
    }

    /**
     * Opens a link to the band at address, replacing any earlier link to it.
     *
     * @return the band, or null when no reachable band has that address
     */
    public static synchronized Band link(String address, Listener listener) {
        Band band = bands.get(address);
        if (band == null || !band.isReachable()) {
            return null;
        }
        synchronized (band) {
            band.link = listener;
        }
        return band;
    }

    public synchronized void unlink(Listener listener) {
        if (link == listener) {
            link = null;
            measuringHeartRate = false;
            measuringBloodPressure = false;
        }
    }

    /**
     * An unreachable band accepts no link and answers nothing on a link it already has, so the
     * app's timeouts run out.
     */
    public synchronized void setReachable(boolean reachable) {
        this.reachable = reachable;
    }

    public synchronized boolean isReachable() {
        return reachable;
    }

    /**
     * A setting the app wrote, under the key its link stores it: an Integer, a String or an int[]
     * (booleans as 1/0); null if never written.
     */
    public synchronized Object get(String key) {
        return settings.get(key);
    }

    public synchronized void put(String key, Object value) {
        settings.put(key, value);
    }

    /**
     * Flashes a firmware image, which begins with its version (a 4-byte big-endian int); the band then runs
     * that version.
     */
    public synchronized void install(byte[] image) {
        firmware = ByteBuffer.wrap(image).getInt();
    }

    /** Activity of the quarter hour at time (ms); distance in metres. */
    public synchronized void addSteps(long time, int steps, int distance, int calories) {
        this.steps.add(new long[]{time, steps, distance, calories});
    }

    /**
     * A sport-mode session of a kind (0 run, 1 climb, 2 football, 3 cycling, 4 rope) started at time (ms) and
     * lasting seconds; distance in metres, calories in thousandths of a kcal.
     */
    public synchronized void addSportSession(long time, int kind, int seconds, int steps, int distance, int calories) {
        sportSessions.add(new long[]{time, kind, seconds, steps, distance, calories});
    }

    /** A change to sleep mode at time (ms). */
    public synchronized void addSleep(long time, int mode) {
        sleep.add(new long[]{time, mode});
    }

    /**
     * A heart rate taken at time (ms). It is the result of a reading in progress, or else kept for
     * the next sync.
     */
    public synchronized void addHeartRate(long time, int bpm) {
        if (measuringHeartRate && link != null && reachable) {
            measuringHeartRate = false;
            link.onHeartRate(time, bpm);
        } else {
            heartRates.add(new long[]{time, bpm});
        }
    }

    /**
     * A blood pressure taken at time (ms). It is the result of the measurement in progress, or of
     * the next one.
     */
    public synchronized void addBloodPressure(long time, int high, int low, int heartRate) {
        bloodPressures.add(new long[]{time, high, low, heartRate});
        deliverBloodPressure();
    }

    public synchronized void measureHeartRate(boolean on) {
        measuringHeartRate = on;
    }

    public synchronized void measureBloodPressure(boolean on) {
        measuringBloodPressure = on;
        deliverBloodPressure();
    }

    /** A press of the band's button, which the linked app hears (in camera mode it is the shutter). */
    public synchronized void pressButton() {
        if (link != null && reachable) {
            link.onButton();
        }
    }

    private void deliverBloodPressure() {
        if (measuringBloodPressure && link != null && reachable && !bloodPressures.isEmpty()) {
            measuringBloodPressure = false;
            long[] reading = bloodPressures.remove(0);
            link.onBloodPressure(reading[0], (int) reading[1], (int) reading[2], (int) reading[3]);
        }
    }

    /** Rows {time, steps, distance, calories} not synced yet; they count as synced now. */
    public synchronized List<long[]> takeSteps() {
        return take(steps);
    }

    /** Rows {time, kind, seconds, steps, distance, calories}. */
    public synchronized List<long[]> takeSportSessions() {
        return take(sportSessions);
    }

    /** Rows {time, mode}. */
    public synchronized List<long[]> takeSleep() {
        return take(sleep);
    }

    /** Rows {time, bpm}. */
    public synchronized List<long[]> takeHeartRates() {
        return take(heartRates);
    }

    private static List<long[]> take(List<long[]> rows) {
        List<long[]> taken = new ArrayList<>(rows);
        rows.clear();
        return taken;
    }

    /** Forgets all activity not synced yet. */
    public synchronized void clearData() {
        steps.clear();
        sleep.clear();
        heartRates.clear();
        bloodPressures.clear();
        sportSessions.clear();
    }
}
