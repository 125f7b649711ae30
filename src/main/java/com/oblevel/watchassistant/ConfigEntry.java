/*
 * Holds one CONFIG_ENTRY row: a key, a day value and that day's readings as a single JSON text,
 * which BloodPressureDao reads and writes through these accessors.
 */
package com.oblevel.watchassistant;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One day of blood-pressure readings. Stored by BloodPressureDao.
 */
@Entity
public class ConfigEntry {
    @Id(autoincrement = true)
    private Long id;
    private long date; // day, seconds
    private String bloodPressureJson; // JSON list of {heartRate, highPressure, lowPressure, time}

    /**
     * Argument order matches the column order that BloodPressureDao.readEntity passes: id, date,
     * JSON. The DAO's hasKey treats a null id as having no key.
     */
    public ConfigEntry(Long id, long date, String bloodPressureJson) {
        this.id = id;
        this.date = date;
        this.bloodPressureJson = bloodPressureJson;
    }

    public ConfigEntry() {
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

    public String getBloodPressureJson() {
        return bloodPressureJson;
    }

    public void setBloodPressureJson(String bloodPressureJson) {
        this.bloodPressureJson = bloodPressureJson;
    }
}
