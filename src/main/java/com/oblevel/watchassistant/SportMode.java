/*
 * Holds one sport-mode session as a plain object that SportModeDao stores in SPORT_MODE. Every
 * data field is a nullable Integer, and no column besides the key has a NOT NULL constraint, so
 * any value can be missing and is kept as null rather than 0. Each field maps to the upper-case
 * column of the same name. The DAO's readEntity calls the full constructor positionally, so its
 * parameter order has to match the column order.
 */
package com.oblevel.watchassistant;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One sport-mode session. The sport-mode screens read each column under the
 * name given here; the comment says what it holds. Stored by SportModeDao.
 */
@Entity
public class SportMode {
    @Id(autoincrement = true)
    private Long id;
    /**
     * Queries filter through SportModeDao.Properties under the field name, e.g. Properties.type
     * against column TYPE, whatever the field holds.
     */
    private Integer type; // year
    private Integer steps; // month
    private Integer distance; // day of month
    /**
     * The code range is not checked here; any integer, including one outside 0 to 4, is stored
     * unchanged.
     */
    private Integer calories; // sport kind: 0 run, 1 climb, 2 football, 3 cycling, 4 rope
    private Integer avgHeartRate; // steps
    private Integer minHeartRate; // distance, metres
    /**
     * The column holds integers, so a fractional value is scaled before it is set and divided
     * after it is read; e.g. 12.345 becomes 12345.
     */
    private Integer maxHeartRate; // calories x 1000
    /**
     * Example: 7:30 in the morning is 7 × 60 + 30 = 450.
     */
    private Integer avgPace; // start, minute of the day
    private Integer cadence; // duration: hours
    private Integer altitude; // duration: minutes
    private Integer speed; // duration: seconds

    /**
     * readEntity passes cursor columns 0 to 11 in this order, and because all eleven data
     * parameters are Integer, reordering them without changing that call would swap fields with no
     * compile error.
     */
    public SportMode(Long id, Integer type, Integer steps, Integer distance, Integer calories, Integer avgHeartRate, Integer minHeartRate, Integer maxHeartRate, Integer avgPace, Integer cadence, Integer altitude, Integer speed) {
        this.id = id;
        this.type = type;
        this.steps = steps;
        this.distance = distance;
        this.calories = calories;
        this.avgHeartRate = avgHeartRate;
        this.minHeartRate = minHeartRate;
        this.maxHeartRate = maxHeartRate;
        this.avgPace = avgPace;
        this.cadence = cadence;
        this.altitude = altitude;
        this.speed = speed;
    }

    public SportMode() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getSteps() {
        return steps;
    }

    public void setSteps(Integer steps) {
        this.steps = steps;
    }

    public Integer getDistance() {
        return distance;
    }

    public void setDistance(Integer distance) {
        this.distance = distance;
    }

    public Integer getCalories() {
        return calories;
    }

    public void setCalories(Integer calories) {
        this.calories = calories;
    }

    public Integer getAvgHeartRate() {
        return avgHeartRate;
    }

    public void setAvgHeartRate(Integer avgHeartRate) {
        this.avgHeartRate = avgHeartRate;
    }

    public Integer getMinHeartRate() {
        return minHeartRate;
    }

    public void setMinHeartRate(Integer minHeartRate) {
        this.minHeartRate = minHeartRate;
    }

    public Integer getMaxHeartRate() {
        return maxHeartRate;
    }

    public void setMaxHeartRate(Integer maxHeartRate) {
        this.maxHeartRate = maxHeartRate;
    }

    public Integer getAvgPace() {
        return avgPace;
    }

    public void setAvgPace(Integer avgPace) {
        this.avgPace = avgPace;
    }

    public Integer getCadence() {
        return cadence;
    }

    public void setCadence(Integer cadence) {
        this.cadence = cadence;
    }

    public Integer getAltitude() {
        return altitude;
    }

    public void setAltitude(Integer altitude) {
        this.altitude = altitude;
    }

    public Integer getSpeed() {
        return speed;
    }

    public void setSpeed(Integer speed) {
        this.speed = speed;
    }
}
