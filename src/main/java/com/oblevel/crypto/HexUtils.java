package com.oblevel.crypto;

public class HexUtils {

    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * Two upper-case digits per byte, no separators: {0x01, 0x2C} gives "012C".
     */
    public static String bytesToHex(byte[] data) {
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            // & 0x0f drops the sign bits that >> copies from negative bytes. The byte 0xF0 (-16)
            // >> 4 is -1, and masking gives 15, which is "F".
            out[i * 2] = DIGITS[(data[i] >> 4) & 0x0f];
            out[i * 2 + 1] = DIGITS[data[i] & 0x0f];
        }
        return new String(out);
    }
}
