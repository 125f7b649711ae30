/*
 * Holds one activity record, as read by SportPacket.parse. It cannot be changed once built.
 */
package com.oblevel.interactivelayer.bean;

/**
 * The activity of one quarter hour: offset is the quarter's index in the day (0 to 95), distance
 * in metres.
 */
public class SportItemPacket {

    private final int offset;
    private final int mode;
    private final int stepCount;
    private final int activeTime;
    private final int calory;
    private final int distance;

    /**
     * Package-private, so instances come from this package's parser, which passes the fields in
     * wire order.
     */
    SportItemPacket(int offset, int mode, int stepCount, int activeTime, int calory, int distance) {
        this.offset = offset;
        this.mode = mode;
        this.stepCount = stepCount;
        this.activeTime = activeTime;
        this.calory = calory;
        this.distance = distance;
    }

    public int getOffset() {
        // Quarter index from 0 to 95; multiplied by 15 it gives the minute of the day, so offset
        // 34 starts at 08:30.
        return offset;
    }

    public int getMode() {
        return mode;
    }

    public int getStepCount() {
        return stepCount;
    }

    public int getActiveTime() {
        return activeTime;
    }

    public int getCalory() {
        return calory;
    }

    public int getDistance() {
        return distance;
    }
}
