/*
 * Produces random strings of a fixed length drawn from digits and lowercase letters, using
 * java.util.Random.
 */
package com.oblevel.crypto;

import java.util.Random;

/**
 * 生成制定范围的随机字符串
 */
public class RandomString {

    /**
     * 小写字母 + 数字
     */
    private static final char[] ALPHANUMERIC;

    static {
        StringBuilder tmp = new StringBuilder();
        for (char ch = '0'; ch <= '9'; ++ch)
            tmp.append(ch);
        for (char ch = 'a'; ch <= 'z'; ++ch)
            tmp.append(ch);
        // 36 characters, '0' to '9' then 'a' to 'z', each equally likely at every position in
        // next().
        ALPHANUMERIC = tmp.toString().toCharArray();
    }

    private final Random random = new Random();
    /**
     * Filled in place on each next() call; new String copies it, so returned values don't change
     * afterwards.
     */
    private final char[] buffer;


    public RandomString(int length) {
        if (length < 1)
            throw new IllegalArgumentException("length < 1: " + length);
        buffer = new char[length];
    }

    /**
     * 获取指定长度的随机字符串
     */
    public String next() {
        for (int idx = 0; idx < buffer.length; ++idx)
            buffer[idx] = ALPHANUMERIC[random.nextInt(ALPHANUMERIC.length)];
        return new String(buffer);
    }
}
