/*
 * Holds one night's sleep totals as a plain object that SleepDao writes to and reads from the
 * SLEEP table. SleepDao.readEntity calls the full constructor positionally, passing columns id,
 * START_TIME, TOTAL_SLEEP, DEEP_SLEEP, LIGHT_SLEEP and AWAKE_TIME in that order. Reordering the
 * parameters without changing that call would swap values silently, because four of them share the
 * type int.
 */
package com.oblevel.watchassistant;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One night of sleep totals, in minutes. startTime is the day (seconds). Stored by SleepDao.
 */
@Entity
public class Sleep {
    /**
     * Null until the row is inserted, when SleepDao.updateKeyAfterInsert stores the SQLite row id
     * here; from then on hasKey reports true for this object.
     */
    @Id(autoincrement = true)
    private Long id;
    private long startTime; // day, seconds
    private int totalSleep;
    private int deepSleep;
    private int lightSleep;
    private int awakeTime; // number of times awake

    public Sleep(Long id, long startTime, int totalSleep, int deepSleep, int lightSleep, int awakeTime) {
        this.id = id;
        this.startTime = startTime;
        this.totalSleep = totalSleep;
        this.deepSleep = deepSleep;
        this.lightSleep = lightSleep;
        this.awakeTime = awakeTime;
    }

    public Sleep() {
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

    public int getTotalSleep() {
        return totalSleep;
    }

    public void setTotalSleep(int totalSleep) {
        this.totalSleep = totalSleep;
    }

    public int getDeepSleep() {
        return deepSleep;
    }

    public void setDeepSleep(int deepSleep) {
        this.deepSleep = deepSleep;
    }

    public int getLightSleep() {
        return lightSleep;
    }

    public void setLightSleep(int lightSleep) {
        this.lightSleep = lightSleep;
    }

    public int getAwakeTime() {
        return awakeTime;
    }

    public void setAwakeTime(int awakeTime) {
        this.awakeTime = awakeTime;
    }
}
