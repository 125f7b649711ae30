/*
 * Runs the band protocol on the main-looper handler. Public setters build a packet with packet(),
 * enqueue posts it, and next() writes one packet at a time and arms the timeout runnable. The
 * current field holds the single command in flight until onPacket sees its ACK, the timeout fires,
 * or onLinkDown fails it along with everything queued. ConnectManager reports the link through
 * onLinkUp, onLinkDown, onLoginState and onPacket, and onPacket decodes band reports for the one
 * registered CommandCallback. Firmware checks and downloads run on their own threads and post
 * their results back to the handler.
 */
package com.oblevel.interactivelayer.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.oblevel.bandsim.K9Radio;
import com.oblevel.common.net.FirmwareRelease;
import com.oblevel.dfu.OtaProxy;
import com.oblevel.interactivelayer.bean.AlarmClockBean;
import com.oblevel.interactivelayer.bean.BloodPressurePacket;
import com.oblevel.interactivelayer.bean.FunctionsBean;
import com.oblevel.interactivelayer.bean.SleepPacket;
import com.oblevel.interactivelayer.bean.SportPacket;
import com.oblevel.protocollayer.applicationlayer.ApplicationLayerSportModePacket;
import com.oblevel.protocollayer.applicationlayer.ApplicationLayerStepPacket;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeoutException;

/**
 * Commands to the K9 band and the reports it sends back, over the link that {@link ConnectManager}
 * opens. Commands go out one at a time: each waits for the band's answer, or for
 * {@link #COMMAND_TIMEOUT}, before the next is written. Callbacks run on the main thread.
 * <p>
 * Wire format. App to band: the command id, then the arguments as 4-byte big-endian ints
 * (booleans as 1/0), then any text in UTF-8. Band to app: a packet type, then the body given at
 * each type below.
 */
public class CommandManager {

    /**
     * Command ids fill the first byte of each outgoing packet, and an ACK echoes that byte so
     * onPacket can match the answer to current.
     */
    public static final int LOGIN = 1;
    public static final int BIND = 2;
    public static final int UNBIND = 3;
    public static final int DATA_SYNC = 4;
    public static final int IMMEDIATE_ALERT = 5;
    public static final int CAMERA = 6;
    public static final int TURN_OVER_WRIST = 7;
    public static final int CONTINUE_HRP = 8;
    public static final int READ_HRP = 9;
    public static final int STOP_HRP = 10;
    /** Five ints per alarm: slot, hour, minute, repeat, on. */
    public static final int CLOCKS = 11;
    public static final int LANGUAGE = 12;
    public static final int SYNC_HISTORY = 13;
    public static final int USER_PROFILE = 14;
    public static final int NOTIFY_MODE = 15;
    public static final int LONG_SIT = 16;
    public static final int DISPLAY_SWITCH = 17;
    public static final int READ_BATTERY = 18;
    public static final int TIME_STYLE = 19;
    public static final int OFF_SCREEN_TIME = 20;
    public static final int CALL_REJECT = 21;
    public static final int CALL_NOTIFY = 22;
    public static final int OTHER_NOTIFY = 23;
    public static final int UNIT = 24;
    public static final int DEVICE_NAME = 25;
    public static final int READ_DFU_VERSION = 26;
    public static final int TODAY_STEP = 27;
    public static final int TODAY_OFFSET_STEP = 28;
    public static final int READ_BP = 29;
    public static final int STOP_BP = 30;
    public static final int FUNCTIONS = 31;
    public static final int TARGET_STEP = 32;
    public static final int DND = 33;
    public static final int SLEEP_GOAL = 34;
    /** The firmware image as the body. */
    public static final int DFU_IMAGE = 35;

    /** Command id, 1 accepted or 0 refused, an int (LOGIN: the firmware version). */
    public static final int ACK = 0x81;
    /** Battery level, one byte. */
    public static final int BATTERY = 0x82;
    /** Firmware version and patch version, two ints. */
    public static final int VERSION = 0x83;
    /** The {@link FunctionsBean} mask, an int. */
    public static final int FUNCTION_MASK = 0x84;
    /** A {@link SleepPacket}. */
    public static final int SLEEP_DAY = 0x85;
    /** A {@link SportPacket} of stored activity. */
    public static final int SPORT_DAY = 0x86;
    /** Live heart rate: minute of the day (int), rate (byte). */
    public static final int HRP = 0x87;
    /** The band ended a heart-rate reading. */
    public static final int HRP_END = 0x88;
    /** Stored heart rate: time in ms (long), minute of the day (int), rate (byte). */
    public static final int HISTORY_HRP = 0x89;
    /** {@link BloodPressurePacket} readings. */
    public static final int BLOOD_PRESSURE = 0x8a;
    /** The band ended a blood-pressure measurement. */
    public static final int BLOOD_PRESSURE_END = 0x8b;
    /** All stored records have been sent. */
    public static final int HISTORY_END = 0x8c;
    /** An {@link ApplicationLayerSportModePacket}: the stored sport-mode sessions of a day. */
    public static final int SPORT_MODE_DAY = 0x8d;
    /** The band's button was pressed in camera mode. */
    public static final int TAKE_PHOTO = 0x8e;

    /**
     * Milliseconds next() allows for an ACK before the timeout runnable fails the command and
     * moves on, so a silent band holds up the queue for at most 3 s per command.
     */
    static final long COMMAND_TIMEOUT = 3000;
    /**
     * Both checkNewVersion and downloadFirmware pass this family to FirmwareRelease.latest, so the
     * check and the download ask about the same family.
     */
    private static final String FIRMWARE_FAMILY = "K9";

    /**
     * Runs enqueue's queue work, the timeout and the posted listener calls on the main thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Commands waiting behind current, in the order enqueue added them; next() takes them one at a
     * time.
     */
    private static final ArrayDeque<Command> queue = new ArrayDeque<>();
    /**
     * The command that has been written and still awaits its ACK, or null when none is in flight;
     * next() writes nothing while it is set.
     */
    private static Command current;
    /**
     * Set by onLinkUp and cleared by onLinkDown; while it is null, enqueue answers onDisconnected
     * at once and next() writes nothing.
     */
    private static K9Radio link;
    /**
     * Starts as a listener whose methods all do nothing, so reports that arrive before
     * registerCallback are dropped.
     */
    private static CommandCallback callback = new CommandCallback() {
    };
    private static Context context;
    /**
     * Seeded by onLinkUp with the version the app last knew, then replaced by the value in an
     * accepted LOGIN ACK.
     */
    private static int firmwareVersion;
    /**
     * onLinkUp resets this to -1, so a level from an earlier link is never reported as current.
     */
    private static int batteryLevel = -1;

    /**
     * Pairs the bytes to write with the caller's callback; packet[0] is the id that an incoming
     * ACK must match.
     */
    private static final class Command {
        final byte[] packet;
        final SendCommandCallback callback;

        Command(byte[] packet, SendCommandCallback callback) {
            this.packet = packet;
            this.callback = callback;
        }
    }

    /**
     * next() posts this once for each command it writes; it is removed when the matching ACK
     * arrives or the link drops.
     */
    private static final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            Command command = current;
            // Clearing current before next() lets the queued command go out; a late ACK for this
            // command then meets another or no current and is dropped.
            current = null;
            if (command.callback != null) {
                command.callback.onError(new TimeoutException("no answer to command " + command.packet[0]));
            }
            next();
        }
    };

    public static void init(Context context) {
        // Stores the application context, which outlives any Activity passed in; getContext and
        // the firmware threads read it.
        CommandManager.context = context.getApplicationContext();
    }

    static Context getContext() {
        return context;
    }

    /**
     * Sets the one listener for the band's reports, replacing any earlier one.
     */
    public static void registerCallback(CommandCallback commandCallback) {
        callback = commandCallback;
    }

    public static int getCurrentFWVersion() {
        return firmwareVersion;
    }

    /**
     * @return the level the band last reported on this link, or -1 before it has
     */
    public static int getBatteryLevel() {
        return batteryLevel;
    }

    public static void setDataSync(boolean on, SendCommandCallback cb) {
        // One int argument, so the packet is the id byte plus 1 or 0 as four bytes: five bytes in
        // all.
        send(DATA_SYNC, cb, flag(on));
    }

    public static void enableImmediateAlert(boolean on, SendCommandCallback cb) {
        send(IMMEDIATE_ALERT, cb, flag(on));
    }

    public static void sendCameraControlCommand(boolean on, SendCommandCallback cb) {
        send(CAMERA, cb, flag(on));
    }

    public static void setTurnOverWrist(boolean on, SendCommandCallback cb) {
        send(TURN_OVER_WRIST, cb, flag(on));
    }

    public static void setContinueHrp(boolean on, int mode, SendCommandCallback cb) {
        // Flag then mode, so the packet is 1 + 8 = 9 bytes.
        send(CONTINUE_HRP, cb, flag(on), mode);
    }

    public static void readHrpValue(SendCommandCallback cb) {
        send(READ_HRP, cb);
    }

    public static void stopReadHrpValue(SendCommandCallback cb) {
        send(STOP_HRP, cb);
    }

    public static void setClocks(ArrayList<AlarmClockBean> alarms, SendCommandCallback cb) {
        // Five slots per alarm: two alarms fill ten ints and a 1 + 40 = 41-byte packet, and an
        // empty list sends only the id byte.
        int[] values = new int[alarms.size() * 5];
        for (int i = 0; i < alarms.size(); i++) {
            AlarmClockBean alarm = alarms.get(i);
            values[i * 5] = alarm.getIndex();
            values[i * 5 + 1] = alarm.getHour();
            values[i * 5 + 2] = alarm.getMinute();
            // & 0xff keeps the low 8 bits as a value from 0 to 255, so a repeat byte of -127 is
            // sent as 129.
            values[i * 5 + 3] = alarm.getRepeat() & 0xff;
            values[i * 5 + 4] = flag(alarm.isOn());
        }
        send(CLOCKS, cb, values);
    }

    public static void setLanguage(int language, SendCommandCallback cb) {
        send(LANGUAGE, cb, language);
    }

    /**
     * Asks for every stored record. They arrive as sleep, activity, sport-mode and heart-rate reports, then
     * {@link CommandCallback#onHistoryDataSyncEnd()}.
     */
    public static void syncHistoryDataRequest(SendCommandCallback cb) {
        send(SYNC_HISTORY, cb);
    }

    public static void setUserProfile(boolean male, int age, int heightCm, int weightKg, SendCommandCallback cb) {
        send(USER_PROFILE, cb, flag(male), age, heightCm, weightKg);
    }

    public static void setNotifyMode(int mode, SendCommandCallback cb) {
        send(NOTIFY_MODE, cb, mode);
    }

    public static void setLongSit(boolean on, int minutes, int startHour, int endHour, byte days, SendCommandCallback cb) {
        // The days byte is widened the same way: -1 goes out as 255.
        send(LONG_SIT, cb, flag(on), minutes, startHour, endHour, days & 0xff);
    }

    public static void sendDisplaySwitchSetting(int mode, SendCommandCallback cb) {
        send(DISPLAY_SWITCH, cb, mode);
    }

    public static void readBatteryLevel(SendCommandCallback cb) {
        send(READ_BATTERY, cb);
    }

    public static void setTimeStyle(boolean on, SendCommandCallback cb) {
        send(TIME_STYLE, cb, flag(on));
    }

    public static void setOffScreenTime(int seconds, SendCommandCallback cb) {
        send(OFF_SCREEN_TIME, cb, seconds);
    }

    public static void sendCallRejectNotifyInfo(SendCommandCallback cb) {
        send(CALL_REJECT, cb);
    }

    public static void sendCallNotifyInfo(String caller, SendCommandCallback cb) {
        // Text commands call packet() directly, with the UTF-8 bytes as the tail after any ints.
        enqueue(packet(CALL_NOTIFY, utf8(caller)), cb);
    }

    public static void sendOtherNotifyInfo(int type, String content, SendCommandCallback cb) {
        // The type int comes before the text: id byte, then four bytes of type, then the UTF-8
        // content.
        enqueue(packet(OTHER_NOTIFY, utf8(content), type), cb);
    }

    public static void sendUnitToDevice(int unit, SendCommandCallback cb) {
        send(UNIT, cb, unit);
    }

    public static void setDeviceName(String name, SendCommandCallback cb) {
        enqueue(packet(DEVICE_NAME, utf8(name)), cb);
    }

    public static void readDfuVersion(SendCommandCallback cb) {
        send(READ_DFU_VERSION, cb);
    }

    public static void sendSyncTodayStepCommand(long time, long distance, int steps, SendCommandCallback cb) {
        // (int) keeps the low 32 bits of each long, so a value above Integer.MAX_VALUE wraps
        // before it is sent.
        send(TODAY_STEP, cb, (int) time, (int) distance, steps);
    }

    public static void sendSyncTodayNearlyOffsetStepCommand(int offset, int mode, int steps, int distance, int calories, SendCommandCallback cb) {
        send(TODAY_OFFSET_STEP, cb, offset, mode, steps, distance, calories);
    }

    public static void readBPValue(SendCommandCallback cb) {
        send(READ_BP, cb);
    }

    public static void stopReadBPValue(SendCommandCallback cb) {
        send(STOP_BP, cb);
    }

    /**
     * Asks which features the band has; the answer arrives through
     * {@link CommandCallback#onFunctions}.
     */
    public static void setFunctionsRequest(SendCommandCallback cb) {
        send(FUNCTIONS, cb);
    }

    public static void setTargetStep(int steps, SendCommandCallback cb) {
        // The step packet's own bytes form the whole tail, with no int arguments.
        enqueue(packet(TARGET_STEP, new ApplicationLayerStepPacket(steps).getPacket()), cb);
    }

    public static void setDontDisturbMode(boolean on, int start, int end, SendCommandCallback cb) {
        send(DND, cb, flag(on), start, end);
    }

    public static void setSleepGoal(int minutes, SendCommandCallback cb) {
        send(SLEEP_GOAL, cb, minutes);
    }

    /**
     * Compares the band's firmware with the newest that the server publishes for K9 bands. The answer is
     * {@link CommandCallback#onHasNewVersion} (with no file yet: {@link #downloadFirmware} fetches it) or
     * {@link CommandCallback#onNoNewVersion}; a server that cannot be reached answers nothing.
     */
    public static void checkNewVersion() {
        // Captures the version when the call is made, so a LOGIN ACK that lands during the network
        // request does not change the comparison.
        final int current = firmwareVersion;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final FirmwareRelease release = FirmwareRelease.latest(context, FIRMWARE_FAMILY);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A null release, or one that is not newer, answers onNoNewVersion: a
                            // band at 12 with the server at 12 gets no update, while a server at
                            // 13 gets one.
                            if (release != null && release.version > current) {
                                String version = String.valueOf(release.version);
                                // Both version arguments carry the release number, and the path
                                // stays empty until downloadFirmware writes the file.
                                callback.onHasNewVersion(version, version, "");
                            } else {
                                callback.onNoNewVersion(current, String.valueOf(current));
                            }
                        }
                    });
                } catch (IOException unreachable) {
                    // The caller's own timeout reports it.
                }
            }
        }).start();
    }

    /**
     * Downloads the newest K9 firmware into the cache, then answers {@link CommandCallback#downloadComplete} or
     * {@link CommandCallback#getNewFirmwareError}.
     */
    public static void downloadFirmware() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each download writes to the same cache file, replacing the last one.
                final File file = new File(context.getCacheDir(), "firmware-k9.bin");
                try {
                    FirmwareRelease release = FirmwareRelease.latest(context, FIRMWARE_FAMILY);
                    if (release == null) {
                        throw new IOException("no firmware published");
                    }
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        // The whole image is written before downloadComplete is posted; a failed
                        // write, or no published release, is posted to getNewFirmwareError
                        // instead.
                        out.write(release.download());
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.downloadComplete(file.getPath());
                        }
                    });
                } catch (final IOException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Reads firmwareVersion on the main thread when the error is
                            // delivered, not when the download started.
                            callback.getNewFirmwareError(e, firmwareVersion);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Writes the firmware image at path to the band, which restarts with it.
     *
     * @return false without an update handle, a link or a readable file
     */
    public static boolean startOTA(final OtaProxy proxy, String path) {
        // Without an update handle or a link, this returns false at once and queues nothing.
        if (proxy == null || link == null) {
            return false;
        }
        byte[] image;
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            // The length is cast to int and the whole image is read into memory before anything is
            // sent.
            image = new byte[(int) file.length()];
            file.readFully(image);
        } catch (IOException e) {
            return false;
        }
        // Progress is set to 0 here; the image then goes out as one DFU_IMAGE command, and the
        // outcome arrives through onTransferEnd.
        proxy.onProgress(0);
        // The command still has the 3 s ACK timeout, and all three outcomes end the transfer: the
        // accepted flag from the ACK, or false on a timeout or a dropped link.
        enqueue(packet(DFU_IMAGE, image), new SendCommandCallback() {
            @Override
            public void onCommandSend(boolean flashed) {
                proxy.onTransferEnd(flashed);
            }

            @Override
            public void onError(Throwable throwable) {
                proxy.onTransferEnd(false);
            }

            @Override
            public void onDisconnected() {
                proxy.onTransferEnd(false);
            }
        });
        return true;
    }

    /**
     * Package-private so that ConnectManager sends LOGIN, BIND and UNBIND through the same queue
     * as every other command.
     */
    static void send(int id, SendCommandCallback cb, int... values) {
        enqueue(packet(id, new byte[0], values), cb);
    }

    private static int flag(boolean on) {
        return on ? 1 : 0;
    }

    private static byte[] utf8(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] packet(int id, byte[] tail, int... values) {
        // The size is exact: one id byte, four bytes per int, then the tail. USER_PROFILE with
        // four ints makes 1 + 16 = 17 bytes, and ByteBuffer writes each int big-endian by default.
        ByteBuffer out = ByteBuffer.allocate(1 + 4 * values.length + tail.length).put((byte) id);
        for (int value : values) {
            out.putInt(value);
        }
        // Because the capacity matches what is put, the backing array returned is completely
        // filled.
        return out.put(tail).array();
    }

    private static void enqueue(final byte[] packet, final SendCommandCallback cb) {
        // Posting moves the link check and the queue change onto the main thread in call order; a
        // command sent while there is no link is refused there, not held for later.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (link == null) {
                    if (cb != null) {
                        cb.onDisconnected();
                    }
                    return;
                }
                queue.add(new Command(packet, cb));
                next();
            }
        });
    }

    private static void next() {
        // Only one command may be in flight, and nothing is written without a link or with an
        // empty queue.
        if (current != null || link == null || queue.isEmpty()) {
            return;
        }
        current = queue.poll();
        // The timeout is armed before the write, so an ACK delivered during the write can still
        // cancel it.
        handler.postDelayed(timeout, COMMAND_TIMEOUT);
        link.write(current.packet);
    }

    static void onLinkUp(K9Radio radio, int knownFirmwareVersion) {
        link = radio;
        firmwareVersion = knownFirmwareVersion;
        // Reset so that getBatteryLevel reports -1 until this link's first BATTERY report.
        batteryLevel = -1;
        callback.onConnectionStateChange(true);
    }

    /**
     * Fails the command in flight and every queued one with onDisconnected.
     */
    static void onLinkDown() {
        link = null;
        // Removing the pending timeout stops it from firing on a null current after the command in
        // flight is failed below.
        handler.removeCallbacks(timeout);
        // Copies the queue and puts the command in flight first, so callbacks hear onDisconnected
        // in send order.
        ArrayList<Command> dropped = new ArrayList<>(queue);
        if (current != null) {
            dropped.add(0, current);
        }
        // State is cleared before any callback runs, so a callback that sends again finds no link
        // and gets onDisconnected from enqueue.
        current = null;
        queue.clear();
        for (Command command : dropped) {
            if (command.callback != null) {
                command.callback.onDisconnected();
            }
        }
        callback.onConnectionStateChange(false);
    }

    static void onLoginState(int state) {
        callback.onLoginStateChange(state);
    }

    static void onPacket(byte[] packet) {
        // in starts after the type byte for reading fixed fields; body copies those same bytes for
        // the parse methods that take an array.
        ByteBuffer in = ByteBuffer.wrap(packet, 1, packet.length - 1);
        byte[] body = Arrays.copyOfRange(packet, 1, packet.length);
        switch (packet[0] & 0xff) {
            case ACK: {
                // The ACK body is the command byte, the accepted byte and an int: six bytes.
                byte command = in.get();
                boolean accepted = in.get() == 1;
                int value = in.getInt();
                // An answer that arrives after its command timed out is dropped.
                if (current == null || current.packet[0] != command) {
                    return;
                }
                // Only an accepted LOGIN updates the version; other ACKs read the int just to
                // consume it.
                if (command == LOGIN && accepted) {
                    firmwareVersion = value;
                }
                // The timeout belongs to this command, so it is cancelled before current is
                // cleared and next() arms a new one.
                handler.removeCallbacks(timeout);
                Command done = current;
                current = null;
                if (done.callback != null) {
                    done.callback.onCommandSend(accepted);
                }
                next();
                break;
            }
            case BATTERY:
                // & 0xff reads the level unsigned: a byte of 0xC8 is 200 here, not -56.
                batteryLevel = in.get() & 0xff;
                callback.onBatteryRead(batteryLevel);
                break;
            case VERSION:
                // Java evaluates arguments left to right, so the first int is the version and the
                // second the patch version.
                callback.onVersionRead(in.getInt(), in.getInt());
                break;
            case FUNCTION_MASK:
                callback.onFunctions(new FunctionsBean(in.getInt()));
                break;
            case SLEEP_DAY:
                callback.onSleepDataReceivedIndication(SleepPacket.parse(body));
                break;
            case SPORT_DAY:
                // Stored daily activity is delivered through onSportDataCmdHistorySyncEnd, not
                // onSportDataReceivedIndication.
                callback.onSportDataCmdHistorySyncEnd(SportPacket.parse(body));
                break;
            case HRP:
                // Reads the four-byte minute first, then the rate byte as 0 to 255.
                callback.onHrpDataReceivedIndication(in.getInt(), in.get() & 0xff);
                break;
            case HRP_END:
                callback.onDeviceCancelSingleHrpRead();
                break;
            case HISTORY_HRP:
                // Reads a long time, an int minute and a rate byte: a 13-byte body.
                callback.onHistoryHrpDataReceivedIndication(in.getLong(), in.getInt(), in.get() & 0xff);
                break;
            case BLOOD_PRESSURE:
                callback.onBloodPressureDataReceived(BloodPressurePacket.parse(body));
                break;
            case BLOOD_PRESSURE_END:
                callback.onBloodPressureMeasurementStopped();
                break;
            case HISTORY_END:
                callback.onHistoryDataSyncEnd();
                break;
            case SPORT_MODE_DAY: {
                // The packet object is built empty and filled by parseData from the body.
                ApplicationLayerSportModePacket sportModes = new ApplicationLayerSportModePacket();
                sportModes.parseData(body);
                callback.onSportModeDataReceived(sportModes);
                break;
            }
            case TAKE_PHOTO:
                callback.onTakePhotoRsp();
                break;
            // Packet types not listed here are ignored.
            default:
                break;
        }
    }
}
