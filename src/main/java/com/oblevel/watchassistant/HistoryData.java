package com.oblevel.watchassistant;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One day of step totals. startTime is the day (seconds). Stored by HistoryDataDao.
 */
@Entity
public class HistoryData {
    @Id(autoincrement = true)
    private Long id;
    /**
     * Seconds, like HeartRate.timestamp, not the milliseconds of DeviceRecord.birthday.
     */
    private long startTime; // day, seconds
    private long step; // steps of the day
    /**
     * The float fields are bound as doubles and read back as floats, which round-trips them
     * without change.
     */
    private float distance;
    private float calories;
    /**
     * Stored as a 0/1 INTEGER column; any nonzero value in the table reads back as true.
     */
    private boolean deleted; // step target reached that day

    public HistoryData(Long id, long startTime, long step, float distance, float calories, boolean deleted) {
        this.id = id;
        this.startTime = startTime;
        this.step = step;
        this.distance = distance;
        this.calories = calories;
        this.deleted = deleted;
    }

    public HistoryData() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStep() {
        return step;
    }

    public void setStep(long step) {
        this.step = step;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public float getCalories() {
        return calories;
    }

    public void setCalories(float calories) {
        this.calories = calories;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }
}
