package com.oblevel.interactivelayer.bean;

/**
 * One of the band's three alarm slots (0 to 2). The repeat byte has one bit per weekday.
 */
public class AlarmClockBean {

    private final int hour;
    private final int minute;
    private final byte repeat;
    private final int index;
    private final boolean on;

    /**
     * Immutable, so a changed alarm needs a new bean. Values are stored exactly as given.
     */
    public AlarmClockBean(int hour, int minute, byte repeat, int index, boolean on) {
        this.hour = hour;
        this.minute = minute;
        this.repeat = repeat;
        this.index = index;
        this.on = on;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public byte getRepeat() {
        return repeat;
    }

    public int getIndex() {
        return index;
    }

    public boolean isOn() {
        return on;
    }
}
