package com.oblevel.interactivelayer.bean;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * One blood-pressure reading. The time is split into the minute of the day and the second within
 * that minute.
 */
public class BloodPressurePacket {

    /** Bytes of one reading on the wire: minute (4), second, high, low, heart rate. */
    private static final int LENGTH = 8;

    private int bpHigh;
    private int bpLow;
    private long timeStamp;
    private int second;
    private int heartRate;

    /**
     * Reads the readings of a blood-pressure packet body; a trailing partial reading is ignored.
     */
    public static ArrayList<BloodPressurePacket> parse(byte[] body) {
        ArrayList<BloodPressurePacket> packets = new ArrayList<>();
        ByteBuffer in = ByteBuffer.wrap(body);
        // Stops once fewer than 8 bytes remain. A 20-byte body gives two readings and leaves 4
        // unread.
        while (in.remaining() >= LENGTH) {
            BloodPressurePacket packet = new BloodPressurePacket();
            // ByteBuffer reads big-endian by default. getInt is signed and is sign-extended into
            // the long.
            packet.timeStamp = in.getInt();
            // & 0xff reads each byte unsigned, from 0 to 255.
            packet.second = in.get() & 0xff;
            packet.bpHigh = in.get() & 0xff;
            packet.bpLow = in.get() & 0xff;
            packet.heartRate = in.get() & 0xff;
            packets.add(packet);
        }
        return packets;
    }

    public int getBpHigh() {
        return bpHigh;
    }

    public void setBpHigh(int bpHigh) {
        this.bpHigh = bpHigh;
    }

    public int getBpLow() {
        return bpLow;
    }

    public void setBpLow(int bpLow) {
        this.bpLow = bpLow;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public int getHeartRate() {
        return heartRate;
    }
}
