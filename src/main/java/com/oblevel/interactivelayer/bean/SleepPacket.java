package com.oblevel.interactivelayer.bean;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * One day of sleep records. The 4-byte header is the one the band uses for all day records: year
 * (two digits) in bits 6..1 of byte 0, the 1-based month in bit 0 of byte 0 and bits 7..5 of byte
 * 1, the day in bits 4..0 of byte 1, and the item count in byte 3. Each item is the minute of the
 * day (2 bytes) and the mode (1 byte).
 */
public class SleepPacket {

    private int year;
    private int month;
    private int day;
    private int itemCount;
    private final ArrayList<SleepItemPacket> sleepItems = new ArrayList<>();

    public static SleepPacket parse(byte[] data) {
        SleepPacket packet = new SleepPacket();
        ByteBuffer in = ByteBuffer.wrap(data);
        // Year is 0 to 63. Byte 2 is never read.
        packet.year = (data[0] & 0x7e) >> 1;
        // The month's top bit comes from byte 0. Example: byte 0 ending in 1 and byte 1 = 0x43
        // give month 8 | 2 = 10 and day 3. The mask after the shift drops the sign bits of a
        // negative byte.
        packet.month = (data[0] & 0x01) << 3 | (data[1] >> 5) & 0x07;
        packet.day = data[1] & 0x1f;
        packet.itemCount = data[3] & 0xff;
        in.position(4);
        // Only whole 3-byte items are read, so the list can be shorter than itemCount. A body
        // under 4 bytes throws.
        for (int i = 0; i < packet.itemCount && in.remaining() >= 3; i++) {
            packet.sleepItems.add(new SleepItemPacket(in.getShort() & 0xffff, in.get() & 0xff));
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

    /**
     * This is the list itself, not a copy.
     */
    public ArrayList<SleepItemPacket> getSleepItems() {
        return sleepItems;
    }
}
