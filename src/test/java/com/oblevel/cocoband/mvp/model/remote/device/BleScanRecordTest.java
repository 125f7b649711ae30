/*
 * Feeds raw advertising records to BleScanRecord.parseFromBytes and checks the service UUID list
 * it reports. When the record carries UUIDs, they come back in record order; when it has no UUID
 * list or is cut short, the result is null.
 */
package com.oblevel.cocoband.mvp.model.remote.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.ParcelUuid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BleScanRecordTest {

    /**
     * Each int is cast to a byte, so values above 0x7f can be written without a cast each.
     */
    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }

    @Test
    public void readsSixteenAndOneHundredTwentyEightBitServiceUuids() {
        // flags; two 16-bit UUIDs (fee7, 5554); one 128-bit UUID, little-endian; a name
        byte[] record = bytes(0x02, 0x01, 0x06,
                0x05, 0x03, 0xe7, 0xfe, 0x54, 0x55,
                0x11, 0x07, 0x12, 0xa2, 0x4d, 0x2e, 0xfe, 0x14, 0x48, 0x8e, 0x93, 0xd2, 0x17, 0x3c, 0xff, 0x01, 0x00, 0x00,
                0x03, 0x09, 'K', '9');

        // The 16-bit UUIDs are expected expanded onto the Bluetooth base UUID. The list must match
        // in record order.
        assertEquals(Arrays.asList(
                ParcelUuid.fromString("0000fee7-0000-1000-8000-00805f9b34fb"),
                ParcelUuid.fromString("00005554-0000-1000-8000-00805f9b34fb"),
                ParcelUuid.fromString("000001ff-3c17-d293-8e48-14fe2e4da212")),
                BleScanRecord.parseFromBytes(record).getServiceUuids());
    }

    @Test
    public void recordWithoutServiceListOrCutShortGivesNoUuids() {
        // This record holds only flags and a name, so the result is null rather than an empty
        // list.
        assertNull(BleScanRecord.parseFromBytes(bytes(0x02, 0x01, 0x06, 0x03, 0x09, 'K', '9')).getServiceUuids());
        // the UUID structure claims 17 bytes but only 4 follow; the trailing zero padding ends parsing
        assertNull(BleScanRecord.parseFromBytes(bytes(0x11, 0x07, 0x12, 0xa2, 0x4d)).getServiceUuids());
        // A zero length byte first ends parsing at once, so the UUID structure after it is never
        // read.
        assertNull(BleScanRecord.parseFromBytes(bytes(0x00, 0x03, 0x03, 0xe7, 0xfe)).getServiceUuids());
    }
}
