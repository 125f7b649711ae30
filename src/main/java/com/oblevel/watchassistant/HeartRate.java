package com.oblevel.watchassistant;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One day of heart rates. Stored by HeartRateDao.
 */
@Entity
public class HeartRate {
    @Id(autoincrement = true)
    private Long id;
    /**
     * Seconds here, while DeviceRecord.birthday is in milliseconds; mixing the two shifts a time
     * by a factor of 1000.
     */
    private long timestamp; // day, seconds
    /**
     * May be null, in which case it is stored as NULL.
     */
    private String data; // JSON list of {rate, time}, time in seconds after timestamp

    public HeartRate(Long id, long timestamp, String data) {
        this.id = id;
        this.timestamp = timestamp;
        this.data = data;
    }

    public HeartRate() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
