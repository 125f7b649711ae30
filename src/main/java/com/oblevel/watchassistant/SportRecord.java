/*
 * Holds one dated card as a plain object that SportRecordDao stores in SPORT_RECORD. Apart from
 * the key, only timestamp is a primitive and a NOT NULL column; type, title, minHeart and duration
 * may be null and are stored as SQL NULL. The DAO's readEntity calls the full constructor
 * positionally in column order.
 */
package com.oblevel.watchassistant;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A sport card of a day. Stored by SportRecordDao.
 */
@Entity
public class SportRecord {
    @Id(autoincrement = true)
    private Long id;
    /**
     * Milliseconds, unlike the second-based day values in Sleep and SleepNodeDetail, so a value in
     * seconds is multiplied by 1000 before comparing, e.g. 86400 becomes 86400000.
     */
    private long timestamp; // milliseconds
    private Integer type; // card type
    private String title;
    private Integer minHeart; // steps of the day
    private Integer duration; // steps short of the goal

    /**
     * Parameter order must match columns 0 to 5, because SportRecordDao.readEntity passes them by
     * position.
     */
    public SportRecord(Long id, long timestamp, Integer type, String title, Integer minHeart, Integer duration) {
        this.id = id;
        this.timestamp = timestamp;
        this.type = type;
        this.title = title;
        this.minHeart = minHeart;
        this.duration = duration;
    }

    public SportRecord() {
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

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getMinHeart() {
        return minHeart;
    }

    public void setMinHeart(Integer minHeart) {
        this.minHeart = minHeart;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }
}
