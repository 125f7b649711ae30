/*
 * Encodes a byte array as standard Base64 text. Each full 3-byte group is packed into a 24-bit int
 * and split into four 6-bit indexes into ALPHABET. A trailing one or two bytes are padded with
 * "==" or "=".
 */
package com.oblevel.crypto;

public class Base64Encoder
{
    private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();


    public static String encode(byte[] data)
    {
        int start = 0;
        int len = data.length;
        StringBuffer buf = new StringBuffer(data.length * 3 / 2);

        int end = len - 3;
        int i = start;
        int n = 0;

        while (i <= end)
        {
            int d = ((data[i] & 0x0ff) << 16)
                    | ((data[(i + 1)] & 0x0ff) << 8)
                    | (data[(i + 2)] & 0x0ff);

            buf.append(ALPHABET[((d >> 18) & 0x3f)]);
            buf.append(ALPHABET[((d >> 12) & 0x3f)]);
            buf.append(ALPHABET[((d >> 6) & 0x3f)]);
            buf.append(ALPHABET[(d & 0x3f)]);

            i += 3;

            // n counts groups since the last space. The 15th group sees n == 14, so a space
            // follows every 60 output characters, even after the final full group.
            if (n++ >= 14)
            {
                n = 0;
                buf.append(" ");
            }
        }

        // Example: 5 bytes run the loop once and leave i = 3 = len - 2, so three characters and
        // "=" follow. Empty input matches neither branch and yields "".
        if (i == start + len - 2)
        {
            int d = ((data[i] & 0x0ff) << 16)
                    | ((data[(i + 1)] & 255) << 8);

            buf.append(ALPHABET[((d >> 18) & 0x3f)]);
            buf.append(ALPHABET[((d >> 12) & 0x3f)]);
            buf.append(ALPHABET[((d >> 6) & 0x3f)]);
            buf.append("=");
        }
        else if (i == start + len - 1)
        {
            int d = (data[i] & 0x0ff) << 16;

            buf.append(ALPHABET[((d >> 18) & 0x3f)]);
            buf.append(ALPHABET[((d >> 12) & 0x3f)]);
            buf.append("==");
        }

        return buf.toString();
    }
}
