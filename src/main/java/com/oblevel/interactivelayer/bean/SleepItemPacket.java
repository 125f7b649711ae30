package com.oblevel.interactivelayer.bean;

/**
 * One sleep-state change: the minute of the day it starts at and the sleep mode from then on.
 */
public class SleepItemPacket {

    private final int minutes;
    private final int mode;

    /**
     * Package-private, so only code in this package builds these.
     */
    SleepItemPacket(int minutes, int mode) {
        this.minutes = minutes;
        this.mode = mode;
    }

    public int getMinutes() {
        return minutes;
    }

    public int getMode() {
        return mode;
    }
}
