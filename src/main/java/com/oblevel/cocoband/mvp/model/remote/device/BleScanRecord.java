package com.oblevel.cocoband.mvp.model.remote.device;

import android.os.ParcelUuid;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The service UUIDs of one BLE advertisement. The record is a run of AD structures, each a length
 * byte, a type byte and length - 1 bytes of data; the UUID lists are little-endian.
 */
class BleScanRecord {

    /**
     * The Bluetooth base UUID. A 16-bit UUID goes into bits 32 to 47 of its high half, so 0x180D
     * becomes 0000180d-0000-1000-8000-00805f9b34fb.
     */
    private static final long BASE_LSB = 0x800000805f9b34fbL;
    private static final long BASE_MSB = 0x0000000000001000L;

    private final List<ParcelUuid> serviceUuids;

    private BleScanRecord(List<ParcelUuid> serviceUuids) {
        this.serviceUuids = serviceUuids;
    }

    /**
     * Reads the 16-bit (types 2 and 3) and 128-bit (types 6 and 7) service UUID lists. Parsing
     * stops at a zero length or at a structure that runs past the end.
     */
    static BleScanRecord parseFromBytes(byte[] record) {
        List<ParcelUuid> uuids = new ArrayList<>();
        int pos = 0;
        while (record != null && pos < record.length) {
            // The length counts the type byte and the data but not itself, so a structure takes up
            // length + 1 bytes.
            int length = record[pos] & 0xff;
            // A zero length marks the padding after the last structure.
            if (length == 0 || pos + 1 + length > record.length) {
                break;
            }
            int type = record[pos + 1] & 0xff;
            int start = pos + 2;
            // end is exclusive. A length of 1 leaves a type byte with no data, and both loops then
            // run zero times.
            int end = pos + 1 + length;
            if (type == 0x02 || type == 0x03) {
                for (int i = start; i + 2 <= end; i += 2) {
                    // The bytes 0D 18 give 0x180D. An odd byte left at the end of the list is
                    // ignored.
                    long shortUuid = (record[i] & 0xff) | (record[i + 1] & 0xff) << 8;
                    uuids.add(new ParcelUuid(new UUID(BASE_MSB | shortUuid << 32, BASE_LSB)));
                }
            } else if (type == 0x06 || type == 0x07) {
                for (int i = start; i + 16 <= end; i += 16) {
                    // The UUID is little-endian throughout, so the last 8 bytes form the high
                    // half.
                    uuids.add(new ParcelUuid(new UUID(readLittleEndian(record, i + 8), readLittleEndian(record, i))));
                }
            }
            pos = end;
        }
        // An empty result is stored as null, as getServiceUuids documents.
        return new BleScanRecord(uuids.isEmpty() ? null : uuids);
    }

    /**
     * The byte at offset is the least significant, so the bytes 01 02 .. 08 read as
     * 0x0807060504030201.
     */
    private static long readLittleEndian(byte[] data, int offset) {
        long value = 0;
        for (int i = 7; i >= 0; i--) {
            value = value << 8 | (data[offset + i] & 0xff);
        }
        return value;
    }

    /**
     * @return the advertised service UUIDs, or null when the record lists none
     */
    List<ParcelUuid> getServiceUuids() {
        return serviceUuids;
    }
}
