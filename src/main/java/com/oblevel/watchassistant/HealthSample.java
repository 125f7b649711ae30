package com.oblevel.watchassistant;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One weight sample of a user. Stored by DBWeightDao.
 */
@Entity
public class HealthSample {
    /**
     * id stays null until the DAO inserts the sample and assigns the row id.
     */
    @Id(autoincrement = true)
    private Long id;
    private String uid;
    private long date;
    /**
     * weight and calories are floats, so they keep only about seven significant digits.
     */
    private float weight;
    private float calories; // BMI

    public HealthSample(Long id, String uid, long date, float weight, float calories) {
        this.id = id;
        this.uid = uid;
        this.date = date;
        this.weight = weight;
        this.calories = calories;
    }

    public HealthSample() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public float getCalories() {
        return calories;
    }

    public void setCalories(float calories) {
        this.calories = calories;
    }
}
