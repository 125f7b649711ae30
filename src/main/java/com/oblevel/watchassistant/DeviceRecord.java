package com.oblevel.watchassistant;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * The local user as the band, the leaderboard and the unit update read it. Stored by DeviceRecordDao.
 */
@Entity
public class DeviceRecord {
    /**
     * id stays null until the first insert; DeviceRecordDao then stores the row id assigned by
     * SQLite back here.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * The String fields may be null and are stored as NULL. Every primitive field maps to a NOT
     * NULL column and is 0 when never set.
     */
    private String name; // user name
    private String address; // display name
    private String country; // avatar id
    private long birthday; // milliseconds
    private int gender; // 0 male
    private int unit; // 0 metric
    private double height;
    private double weight;
    private double distance; // weight target
    private double ratio; // distance target
    private double price; // total distance
    private String province;
    private String imageUrl; // city
    private int status; // step goal

    /**
     * Parameter order follows the column order in DeviceRecordDao.readEntity, which passes values
     * by position. Several doubles sit side by side, so reordering them here without the DAO swaps
     * values with no compile error.
     */
    public DeviceRecord(Long id, String name, String address, String country, long birthday, int gender, int unit, double height, double weight, double distance, double ratio, double price, String province, String imageUrl, int status) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.country = country;
        this.birthday = birthday;
        this.gender = gender;
        this.unit = unit;
        this.height = height;
        this.weight = weight;
        this.distance = distance;
        this.ratio = ratio;
        this.price = price;
        this.province = province;
        this.imageUrl = imageUrl;
        this.status = status;
    }

    /**
     * Builds an empty record to be filled through the setters; numeric fields start at 0 and
     * strings at null.
     */
    public DeviceRecord() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getRatio() {
        return ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
