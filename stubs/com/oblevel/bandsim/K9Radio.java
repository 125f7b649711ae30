package com.oblevel.bandsim;

import static com.oblevel.interactivelayer.manager.CommandManager.*;

import android.os.Handler;
import android.os.Looper;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.TreeMap;

/**
 * Stand-in for the Bluetooth link to a K9 band and for the band's firmware at its far end. It
 * takes the link layer's packets (format in CommandManager), keeps what they set in the
 * {@link Band}, and answers as the band does. Answers reach the listener on the main thread, as
 * notifications from the radio would.
 */
public class K9Radio implements Band.Listener {

    public interface Listener {
        void onPacket(byte[] packet);

        void onDisconnected();
    }

    private static final Handler main = new Handler(Looper.getMainLooper());

    private final Listener listener;
    private Band band;
    /** False once the app closed the link: nothing more is delivered. */
    private volatile boolean open = true;
    /** False once the band ended the link: nothing more is written. */
    private volatile boolean linked = true;

    private K9Radio(Listener listener) {
        this.listener = listener;
    }

    /**
     * @return the open link, or null when no reachable band has that address
     */
    public static K9Radio connect(String address, Listener listener) {
        K9Radio radio = new K9Radio(listener);
        radio.band = Band.link(address, radio);
        return radio.band == null ? null : radio;
    }

    public void close() {
        open = false;
        band.unlink(this);
    }

    public void write(byte[] packet) {
        if (!open || !linked || !band.isReachable()) {
            return;
        }
        ByteBuffer in = ByteBuffer.wrap(packet, 1, packet.length - 1);
        int command = packet[0];
        boolean accepted = true;
        int value = 0;
        if (command == LOGIN) {
            accepted = Integer.valueOf(1).equals(band.get("bound"));
            value = band.firmware;
        }
        send(ByteBuffer.allocate(7).put((byte) ACK).put((byte) command).put((byte) (accepted ? 1 : 0)).putInt(value).array());
        switch (command) {
            case BIND:
                band.put("bound", 1);
                break;
            case UNBIND:
                band.put("bound", 0);
                endLink();
                break;
            case CLOCKS:
                while (in.remaining() >= 20) {
                    band.put("alarm" + in.getInt(), ints(in, 4));
                }
                break;
            case NOTIFY_MODE: {
                // 1 and 2 switch notifications on and off; the other modes are kept apart.
                int mode = in.getInt();
                band.put(mode > 2 ? "notify" + mode : "notify", mode == 2 ? 0 : 1);
                break;
            }
            case CALL_NOTIFY:
                band.put("call", text(in));
                break;
            case CALL_REJECT:
                band.put("call", null);
                break;
            case OTHER_NOTIFY:
                band.put("message_type", in.getInt());
                band.put("message", text(in));
                break;
            case DEVICE_NAME:
                band.name = text(in);
                band.put("name", band.name);
                break;
            case READ_HRP:
                band.measureHeartRate(true);
                break;
            case STOP_HRP:
                band.measureHeartRate(false);
                break;
            case READ_BP:
                band.measureBloodPressure(true);
                break;
            case STOP_BP:
                band.measureBloodPressure(false);
                send(new byte[]{(byte) BLOOD_PRESSURE_END});
                break;
            case READ_BATTERY:
                send(new byte[]{(byte) BATTERY, (byte) band.battery});
                break;
            case READ_DFU_VERSION:
                send(ByteBuffer.allocate(9).put((byte) VERSION).putInt(band.firmware).putInt(0).array());
                break;
            case FUNCTIONS:
                send(ByteBuffer.allocate(5).put((byte) FUNCTION_MASK).putInt(band.functions).array());
                break;
            case SYNC_HISTORY:
                sendHistory();
                break;
            case DFU_IMAGE:
                // The band restarts with the new image, which ends the link.
                band.install(Arrays.copyOfRange(packet, 1, packet.length));
                endLink();
                break;
            default:
                String key = key(command);
                if (key != null) {
                    int[] values = ints(in, in.remaining() / 4);
                    band.put(key, values.length == 1 ? (Object) values[0] : values);
                }
                break;
        }
    }

    private static String key(int command) {
        switch (command) {
            case DATA_SYNC: return "data_sync";
            case IMMEDIATE_ALERT: return "alert";
            case CAMERA: return "camera";
            case TURN_OVER_WRIST: return "wrist";
            case CONTINUE_HRP: return "hr_schedule";
            case LANGUAGE: return "language";
            case USER_PROFILE: return "profile";
            case LONG_SIT: return "sedentary";
            case DISPLAY_SWITCH: return "screen_light";
            case TIME_STYLE: return "time_style";
            case OFF_SCREEN_TIME: return "screen";
            case UNIT: return "unit";
            case TODAY_STEP: return "today_steps";
            case TODAY_OFFSET_STEP: return "hour_steps";
            case TARGET_STEP: return "goal";
            case DND: return "dnd";
            case SLEEP_GOAL: return "sleep_goal";
            default: return null;
        }
    }

    private static int[] ints(ByteBuffer in, int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = in.getInt();
        }
        return values;
    }

    private static String text(ByteBuffer in) {
        return new String(in.array(), in.position(), in.remaining(), StandardCharsets.UTF_8);
    }

    /**
     * Sleep, activity and sport-mode sessions by day, then each stored heart rate, then the end mark.
     */
    private void sendHistory() {
        for (List<long[]> day : byDay(band.takeSleep())) {
            ByteBuffer out = dayHeader(SLEEP_DAY, day, 3);
            for (long[] row : day) {
                out.putShort((short) minuteOfDay(row[0])).put((byte) row[1]);
            }
            send(out.array());
        }
        for (List<long[]> day : byDay(band.takeSteps())) {
            ByteBuffer out = dayHeader(SPORT_DAY, day, 16);
            for (long[] row : day) {
                out.put((byte) (minuteOfDay(row[0]) / 15)).put((byte) 0).putInt((int) row[1])
                        .putShort((short) 0).putInt((int) row[3]).putInt((int) row[2]);
            }
            send(out.array());
        }
        for (List<long[]> day : byDay(band.takeSportSessions())) {
            ByteBuffer out = dayHeader(SPORT_MODE_DAY, day, 20);
            for (long[] row : day) {
                out.put((byte) 0).putShort((short) minuteOfDay(row[0])).put((byte) calendar(row[0]).get(Calendar.SECOND))
                        .put((byte) row[1]).put((byte) (row[2] / 3600)).put((byte) (row[2] / 60 % 60)).put((byte) (row[2] % 60))
                        .putInt((int) row[3]).putInt((int) row[4]).putInt((int) row[5]);
            }
            send(out.array());
        }
        for (long[] row : band.takeHeartRates()) {
            send(ByteBuffer.allocate(14).put((byte) HISTORY_HRP).putLong(row[0]).putInt(minuteOfDay(row[0]))
                    .put((byte) row[1]).array());
        }
        send(new byte[]{(byte) HISTORY_END});
    }

    private static Collection<List<long[]>> byDay(List<long[]> rows) {
        TreeMap<Integer, List<long[]>> days = new TreeMap<>();
        for (long[] row : rows) {
            Calendar calendar = calendar(row[0]);
            int day = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
            if (!days.containsKey(day)) {
                days.put(day, new ArrayList<long[]>());
            }
            days.get(day).add(row);
        }
        return days.values();
    }

    private static ByteBuffer dayHeader(int type, List<long[]> day, int itemLength) {
        Calendar calendar = calendar(day.get(0)[0]);
        int year = calendar.get(Calendar.YEAR) % 100;
        int month = calendar.get(Calendar.MONTH) + 1;
        return ByteBuffer.allocate(5 + day.size() * itemLength).put((byte) type)
                .put((byte) (year << 1 | month >> 3))
                .put((byte) ((month & 7) << 5 | calendar.get(Calendar.DAY_OF_MONTH)))
                .put((byte) 0).put((byte) day.size());
    }

    private static Calendar calendar(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar;
    }

    private static int minuteOfDay(long time) {
        Calendar calendar = calendar(time);
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
    }

    @Override
    public void onHeartRate(long time, int bpm) {
        send(ByteBuffer.allocate(6).put((byte) HRP).putInt(minuteOfDay(time)).put((byte) bpm).array());
        send(new byte[]{(byte) HRP_END});
    }

    @Override
    public void onBloodPressure(long time, int high, int low, int heartRate) {
        Calendar calendar = calendar(time);
        send(ByteBuffer.allocate(9).put((byte) BLOOD_PRESSURE).putInt(minuteOfDay(time))
                .put((byte) calendar.get(Calendar.SECOND)).put((byte) high).put((byte) low).put((byte) heartRate).array());
        send(new byte[]{(byte) BLOOD_PRESSURE_END});
    }

    /** In camera mode the button is the shutter. */
    @Override
    public void onButton() {
        if (Integer.valueOf(1).equals(band.get("camera"))) {
            send(new byte[]{(byte) TAKE_PHOTO});
        }
    }

    private void endLink() {
        linked = false;
        band.unlink(this);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (open) {
                    listener.onDisconnected();
                }
            }
        });
    }

    private void send(final byte[] packet) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (open) {
                    listener.onPacket(packet);
                }
            }
        });
    }
}
