/*
 * A greenDAO entity for one row of the STEP_NODE_DETAIL table, holding a day value, an hour, and
 * step, distance and calorie figures. StepNodeDetailDao reads and writes its six fields by column
 * position and fills in id after an insert.
 */
package com.oblevel.watchassistant;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Steps of one hour of a day. Stored by StepNodeDetailDao.
 */
@Entity
public class StepNodeDetail {
    /**
     * Null until the row is inserted. Autoincrement lets SQLite choose the key, and
     * updateKeyAfterInsert then copies it back here.
     */
    @Id(autoincrement = true)
    private Long id;
    private long date; // day, seconds
    private int hour;
    private int step;
    private float distance;
    private int calories;

    /**
     * Takes the fields in the same order as the table columns, and the DAO's readEntity calls it
     * in that order.
     */
    public StepNodeDetail(Long id, long date, int hour, int step, float distance, int calories) {
        this.id = id;
        this.date = date;
        this.hour = hour;
        this.step = step;
        this.distance = distance;
        this.calories = calories;
    }

    /**
     * Lets an entity be built empty and filled through the setters.
     */
    public StepNodeDetail() {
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

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public int getCalories() {
        return calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }
}
