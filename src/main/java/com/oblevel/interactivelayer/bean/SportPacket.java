/*
 * Decodes one day's activity body into its date and a list of SportItemPacket records. parse reads
 * the 4-byte header from the array directly, then reads items through a ByteBuffer from offset 4.
 * Results are reached only through getters.
 */
package com.oblevel.interactivelayer.bean;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * One day of activity records, with the day header of {@link SleepPacket}. Each item is 16 bytes:
 * quarter-hour offset (1), mode (1), steps (4), active minutes (2), calories (4), distance (4).
 */
public class SportPacket {

    private int year;
    private int month;
    private int day;
    private int itemCount;
    private final ArrayList<SportItemPacket> sportItems = new ArrayList<>();

    public static SportPacket parse(byte[] data) {
        SportPacket packet = new SportPacket();
        ByteBuffer in = ByteBuffer.wrap(data);
        // Header bytes 0 and 1 of 0x31 and 0x4F give year 24, month (1 << 3) | 2 = 10 and day 15.
        // Byte 2 is not read.
        packet.year = (data[0] & 0x7e) >> 1;
        // The & 0x07 removes sign bits that >> copies down from a negative byte.
        packet.month = (data[0] & 0x01) << 3 | (data[1] >> 5) & 0x07;
        packet.day = data[1] & 0x1f;
        // Needs a body of at least 4 bytes.
        packet.itemCount = data[3] & 0xff;
        // Items begin after the header, and ByteBuffer reads them big-endian.
        in.position(4);
        // Stops at itemCount or when less than one whole 16-byte item is left, so a short body
        // yields fewer items than itemCount says.
        for (int i = 0; i < packet.itemCount && in.remaining() >= 16; i++) {
            // Java evaluates arguments left to right, so the reads consume the bytes in wire
            // order. Steps, calories and distance are read as signed ints.
            packet.sportItems.add(new SportItemPacket(in.get() & 0xff, in.get() & 0xff, in.getInt(),
                    in.getShort() & 0xffff, in.getInt(), in.getInt()));
        }
        return packet;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getItemCount() {
        return itemCount;
    }

    public ArrayList<SportItemPacket> getSportItems() {
        return sportItems;
    }
}
