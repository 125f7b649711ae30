/*
 * Holds one user's account and profile as plain fields. It has a full constructor taking every
 * field in declaration order, a no-argument constructor, and a getter and setter for each field.
 * Nothing here validates or converts, so the formats and units noted on fields are conventions
 * that callers must keep when writing. The boxed numeric types let each value stay null when
 * unknown, unlike primitives, which would default to 0.
 */
package com.oblevel.watchassistant;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * The signed-in user's account and profile, keyed by uid. Stored by AccountDao.
 */
@Entity
public class DeviceProfile {
    /**
     * Left null on a new object; with autoincrement, greenDAO has SQLite assign the key on insert.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * uid is a string separate from the numeric id; nothing here ties the two together or stops
     * two objects from having the same uid.
     */
    private String uid;
    private String token;
    private String deviceId;
    private String title; // account (e-mail or phone)
    private String subtitle; // password
    private String nickname;
    private String avatarPath;
    private String avatarMd5;
    private String backgroundPath;
    private String backgroundMd5;
    /**
     * Because the format is fixed-width, string order equals date order: "1990-05-01" sorts before
     * "1990-12-01".
     */
    private String birthday; // yyyy-MM-dd
    private String bloodType;
    /**
     * Plain strings compare case-sensitively, so "male" would not equal "Male", and the setter
     * accepts any value.
     */
    private String gender; // "Male" or "Female"
    private String unitSystem; // "Metric" or "British"
    private String country;
    private String province;
    private String city;
    /**
     * Null means not set, which is distinct from 0; unboxing a null into an int or double throws a
     * NullPointerException.
     */
    private Integer height; // cm
    private Double weight; // kg
    /**
     * Latitude and longitude are separate boxed values, so one can be null while the other is set.
     */
    private Double latitude;
    private Double longitude;
    private Integer timezone;
    private String language;
    private String osType;
    private String osVersion;
    private String phoneModel;
    /**
     * String.split(",") turns an empty string into one empty element, so "" yields one entry and
     * "a,b" yields two; null must be checked before splitting.
     */
    private String achievements; // comma-separated
    /**
     * maxDaySteps, totalSteps and startExerciseTime are Long, and the others are Integer or
     * Double. Adding to any of them needs a null check first, for example totalSteps = (totalSteps
     * == null ? 0 : totalSteps) + 1200.
     */
    private Long maxDaySteps;
    private Long totalSteps;
    private Double totalCalories;
    private Double totalDistance;
    private Integer totalExerciseDays;
    private Long startExerciseTime;
    /**
     * For example, 480 means eight hours.
     */
    private Integer sleepTarget; // minutes
    private Integer stepTarget;
    private Double weightTarget;
    private String signature;
    private String region;

    /**
     * Assigns every field from the argument of the same name, with no checks or defaults, so
     * positional order matters. Swapping two String arguments, such as title and subtitle, still
     * compiles and stores each in the other's field.
     */
    public DeviceProfile(Long id, String uid, String token, String deviceId, String title, String subtitle, String nickname, String avatarPath, String avatarMd5, String backgroundPath, String backgroundMd5, String birthday, String bloodType, String gender, String unitSystem, String country, String province, String city, Integer height, Double weight, Double latitude, Double longitude, Integer timezone, String language, String osType, String osVersion, String phoneModel, String achievements, Long maxDaySteps, Long totalSteps, Double totalCalories, Double totalDistance, Integer totalExerciseDays, Long startExerciseTime, Integer sleepTarget, Integer stepTarget, Double weightTarget, String signature, String region) {
        this.id = id;
        this.uid = uid;
        this.token = token;
        this.deviceId = deviceId;
        this.title = title;
        this.subtitle = subtitle;
        this.nickname = nickname;
        this.avatarPath = avatarPath;
        this.avatarMd5 = avatarMd5;
        this.backgroundPath = backgroundPath;
        this.backgroundMd5 = backgroundMd5;
        this.birthday = birthday;
        this.bloodType = bloodType;
        this.gender = gender;
        this.unitSystem = unitSystem;
        this.country = country;
        this.province = province;
        this.city = city;
        this.height = height;
        this.weight = weight;
        this.latitude = latitude;
        this.longitude = longitude;
        this.timezone = timezone;
        this.language = language;
        this.osType = osType;
        this.osVersion = osVersion;
        this.phoneModel = phoneModel;
        this.achievements = achievements;
        this.maxDaySteps = maxDaySteps;
        this.totalSteps = totalSteps;
        this.totalCalories = totalCalories;
        this.totalDistance = totalDistance;
        this.totalExerciseDays = totalExerciseDays;
        this.startExerciseTime = startExerciseTime;
        this.sleepTarget = sleepTarget;
        this.stepTarget = stepTarget;
        this.weightTarget = weightTarget;
        this.signature = signature;
        this.region = region;
    }

    /**
     * Leaves every field null, including id, so a profile can be filled in through the setters
     * before it is first saved.
     */
    public DeviceProfile() {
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

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public String getAvatarMd5() {
        return avatarMd5;
    }

    public void setAvatarMd5(String avatarMd5) {
        this.avatarMd5 = avatarMd5;
    }

    public String getBackgroundPath() {
        return backgroundPath;
    }

    public void setBackgroundPath(String backgroundPath) {
        this.backgroundPath = backgroundPath;
    }

    public String getBackgroundMd5() {
        return backgroundMd5;
    }

    public void setBackgroundMd5(String backgroundMd5) {
        this.backgroundMd5 = backgroundMd5;
    }

    public String getBirthday() {
        return birthday;
    }

    /**
     * Expects the yyyy-MM-dd form noted on the field; any other text is stored as given.
     */
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getBloodType() {
        return bloodType;
    }

    public void setBloodType(String bloodType) {
        this.bloodType = bloodType;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getUnitSystem() {
        return unitSystem;
    }

    public void setUnitSystem(String unitSystem) {
        this.unitSystem = unitSystem;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public Integer getHeight() {
        return height;
    }

    /**
     * Passing null clears the height rather than setting it to 0.
     */
    public void setHeight(Integer height) {
        this.height = height;
    }

    public Double getWeight() {
        return weight;
    }

    /**
     * As a Double, the weight can hold a fractional value such as 72.5; passing null clears it.
     */
    public void setWeight(Double weight) {
        this.weight = weight;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Integer getTimezone() {
        return timezone;
    }

    public void setTimezone(Integer timezone) {
        this.timezone = timezone;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getOsType() {
        return osType;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public String getAchievements() {
        return achievements;
    }

    /**
     * A value written with spaces, such as "a, b", splits on the comma into "a" and " b", keeping
     * the leading space.
     */
    public void setAchievements(String achievements) {
        this.achievements = achievements;
    }

    public Long getMaxDaySteps() {
        return maxDaySteps;
    }

    public void setMaxDaySteps(Long maxDaySteps) {
        this.maxDaySteps = maxDaySteps;
    }

    public Long getTotalSteps() {
        return totalSteps;
    }

    /**
     * Replaces the stored total rather than adding to it, so accumulating steps means reading the
     * old value first.
     */
    public void setTotalSteps(Long totalSteps) {
        this.totalSteps = totalSteps;
    }

    public Double getTotalCalories() {
        return totalCalories;
    }

    public void setTotalCalories(Double totalCalories) {
        this.totalCalories = totalCalories;
    }

    public Double getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(Double totalDistance) {
        this.totalDistance = totalDistance;
    }

    public Integer getTotalExerciseDays() {
        return totalExerciseDays;
    }

    public void setTotalExerciseDays(Integer totalExerciseDays) {
        this.totalExerciseDays = totalExerciseDays;
    }

    public Long getStartExerciseTime() {
        return startExerciseTime;
    }

    public void setStartExerciseTime(Long startExerciseTime) {
        this.startExerciseTime = startExerciseTime;
    }

    public Integer getSleepTarget() {
        return sleepTarget;
    }

    public void setSleepTarget(Integer sleepTarget) {
        this.sleepTarget = sleepTarget;
    }

    /**
     * stepTarget is an Integer, unlike the Long step totals, so a target can go no higher than
     * 2147483647.
     */
    public Integer getStepTarget() {
        return stepTarget;
    }

    public void setStepTarget(Integer stepTarget) {
        this.stepTarget = stepTarget;
    }

    public Double getWeightTarget() {
        return weightTarget;
    }

    /**
     * weightTarget has the same Double form as weight, so the two compare directly once both are
     * non-null.
     */
    public void setWeightTarget(Double weightTarget) {
        this.weightTarget = weightTarget;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getRegion() {
        return region;
    }

    /**
     * region is stored alongside country, province and city, with no link kept between them.
     */
    public void setRegion(String region) {
        this.region = region;
    }
}
