/*
 * Holds one sleep item for a day as a plain object that SleepNodeDetailDao stores in
 * SLEEP_NODE_DETAIL. DATE has no unique constraint, so many items can share one day value. The
 * DAO's readEntity calls the full constructor positionally in column order, so its parameter order
 * has to match that order.
 */
package com.oblevel.watchassistant;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One sleep item of a night as the band reports it. Stored by SleepNodeDetailDao.
 */
@Entity
public class SleepNodeDetail {
    @Id(autoincrement = true)
    private Long id;
    private long date; // day, seconds
    private int mode;
    private int minutes; // minute of the day
    /**
     * The only data field that may be null; a null is stored as SQL NULL and read back as null,
     * while an empty string stays an empty string.
     */
    private String firmwareVersion;

    public SleepNodeDetail(Long id, long date, int mode, int minutes, String firmwareVersion) {
        this.id = id;
        this.date = date;
        this.mode = mode;
        this.minutes = minutes;
        this.firmwareVersion = firmwareVersion;
    }

    public SleepNodeDetail() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }
}
