/*
 * Wraps a band's integer feature mask and answers each feature as a test of one fixed bit. The
 * mask never changes after construction.
 */
package com.oblevel.interactivelayer.bean;

/**
 * The features a band reports, one bit each of its function mask (bit 0 = run ... bit 16 = time
 * mode, in the order of the getters below).
 */
public class FunctionsBean {

    private final int mask;

    public FunctionsBean(int mask) {
        this.mask = mask;
    }

    private boolean bit(int n) {
        // Shift binds tighter than &, so this tests bit n alone; mask 0x0821 sets bits 0, 5 and
        // 11, giving true for run, sleep and heart rate.
        return (mask & 1 << n) != 0;
    }

    public boolean isRun() {
        return bit(0);
    }

    public boolean isPortraitLandscape() {
        return bit(1);
    }

    public boolean isWechat() {
        return bit(2);
    }

    public boolean isRealBP() {
        return bit(3);
    }

    public boolean isFakeBP() {
        return bit(4);
    }

    public boolean isSleep() {
        return bit(5);
    }

    public boolean isStepCounter() {
        return bit(6);
    }

    public boolean isClimb() {
        return bit(7);
    }

    public boolean isCycle() {
        return bit(8);
    }

    public boolean isDnd() {
        return bit(9);
    }

    public boolean isFootball() {
        return bit(10);
    }

    public boolean isHeartRate() {
        return bit(11);
    }

    public boolean isMetric() {
        return bit(12);
    }

    public boolean isNewNotify() {
        return bit(13);
    }

    public boolean isRope() {
        return bit(14);
    }

    public boolean isScreenLight() {
        return bit(15);
    }

    public boolean isTimeMode() {
        // Bits above 16 are read by no getter.
        return bit(16);
    }
}
