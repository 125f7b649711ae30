/*
 * Gives the rest of the app one entry point to health data, user profile and settings by routing
 * each call to one of two stores. Health and device queries go to the static HealthDataSource that
 * selectModel picks from DeviceSettings2.getDeviceType(). Profile, weight, credential and target
 * writes go straight to DataManager. getInstance re-runs that selection on every call, so a caller
 * must go through getInstance to have a device type change take effect. convertLoginToUser
 * flattens a login response into a DeviceProfile, and saveLogin persists it.
 */
package com.oblevel.cocoband.mvp.model;

import com.oblevel.cocoband.mvp.model.bean.RateOneDayBean;
import com.oblevel.cocoband.mvp.model.bean.Step;
import com.oblevel.cocoband.mvp.model.entity.DaySleepInfo;
import com.oblevel.cocoband.mvp.model.entity.DayStepInfo;
import com.oblevel.cocoband.mvp.model.entity.LastRate;
import com.oblevel.cocoband.mvp.model.entity.LastSleepData;
import com.oblevel.cocoband.mvp.model.entity.MultiDaySleepInfo;
import com.oblevel.cocoband.mvp.model.entity.MultiDayStepInfo;
import com.oblevel.cocoband.mvp.model.entity.SingleBloodPressure;
import com.oblevel.cocoband.mvp.model.entity.SingleRate;
import com.oblevel.cocoband.mvp.model.entity.request.UpdateAccountInfo;
import com.oblevel.cocoband.mvp.model.entity.response.LogInResponse;
import com.oblevel.cocoband.mvp.model.settings.DeviceSettings2;
import com.oblevel.cocoband.mvp.model.weight.AppInfo;
import com.oblevel.cocoband.mvp.model.weight.DataManager;
import com.oblevel.watchassistant.DeviceProfile;
import com.oblevel.watchassistant.HealthSample;

import java.util.List;

public class ModelFacade {
    /**
     * Lazily created singleton; the facade has no instance state, so every copy would route
     * through the same static model.
     */
    private static ModelFacade instance;
    /**
     * Backend shared by all calls; it is replaced only inside selectModel, and every forwarding
     * method reads it at call time.
     */
    private static HealthDataSource model;
    /**
     * Device type that produced the current model; starting at -1 means the first real type always
     * differs and triggers a selection.
     */
    private static int lastType = -1;

    private ModelFacade() {
    }

    public static ModelFacade getInstance() {
        // Runs before the null check on purpose, so even callers that already hold the singleton
        // get the source for the current device type when they call getInstance again.
        selectModel();

        if (instance == null){
            synchronized (ModelFacade.class){
                if (instance == null){
                    instance = new ModelFacade();
                }
            }
        }
        return instance;
    }

    /**
     * Both fields are static and written under the class lock, so a concurrent getInstance call
     * never sees lastType updated before model.
     */
    private static synchronized void selectModel(){
        int type = DeviceSettings2.getDeviceType();

        // An unset type selects the local source and is remembered, so switching back to a real
        // type selects that type's source again.
        if (type == -1) {
            model = LocalHealthDataSource.getInstance();
            lastType = type;
            return;
        }

        // A source is chosen only when the type changes, so repeated calls with the same type keep
        // the current object. For example, types 2, 2, 4 give Remote once, then Local; a later -1
        // resets lastType, so a following 2 selects Remote again.
        if (lastType != type){
            lastType = type;
            // device type 4 uses the same source as an unset type
            if (type == 4) {
                model = LocalHealthDataSource.getInstance();
            } else {
                model = RemoteHealthDataSource.getInstance();
            }
        }
    }

    /**
     * Every forwarding method below uses whatever model the last getInstance call selected;
     * calling one on a stored reference after the device type changed still reaches the old
     * source.
     */
    public DayStepInfo getDayStepInfo(long timeInMillis) {
        return model.getDayStepInfo(timeInMillis);
    }

    public MultiDayStepInfo getWeekStepInfo(long weekFirstDay) {
        return model.getWeekStepInfo(weekFirstDay);
    }

    public MultiDayStepInfo getMonthStepInfo(long monthFirstDay) {
        return model.getMonthStepInfo(monthFirstDay);
    }

    public DaySleepInfo getDaySleepInfo(long timeInMillis) {
        return model.getDaySleepInfo(timeInMillis);
    }

    public MultiDaySleepInfo getWeekSleepInfo(long weekFirstDay) {
        return model.getWeekSleepInfo(weekFirstDay);
    }

    public MultiDaySleepInfo getMonthSleepInfo(long monthFirstDay) {
        return model.getMonthSleepInfo(monthFirstDay);
    }

    public List<SingleRate> getHeartRates(long zeroTime) {
        return model.getHeartRates(zeroTime);
    }

    public Step getStep() {
        return model.getStep();
    }

    public List<RateOneDayBean> getRateOfDay(long timeInMillis) {
        return model.getRateOfDay(timeInMillis);
    }

    public List<SingleBloodPressure> getBloodPressures(long zeroTime) {
        return model.getBloodPressures(zeroTime);
    }

    public LastRate getLastRate(){
        return model.getLastRate();
    }

    public LastSleepData getLastSleepData(){
        return model.getLastSleepData();
    }

    /**
     * Weights do not come from the selected HealthDataSource; they are always read from
     * DataManager, whatever the device type.
     */
    public List<HealthSample> getRecentWeights() {
        return DataManager.getInstance().getRecentWeights();
    }

    public boolean isBandConnected(){
        return model.isBandConnected();
    }

    /**
     * Forwards to the current source only; the source choice itself is made in selectModel from
     * DeviceSettings2, not from this argument.
     */
    public void setDeviceType(int type){
        model.setDeviceType(type);
    }

    public String getDeviceId(){
        return model.getDeviceId();
    }

    public String getAppName() {
        return AppInfo.getAppName();
    }

    public DeviceProfile findUserInfo(String username) {
        return DataManager.getInstance().findUserInfo(username);
    }

    public void saveUserInfo(DeviceProfile userInfo){
        DataManager.getInstance().saveUserInfo(userInfo);
    }

    /**
     * Converts the response first, so any failure in convertLoginToUser happens before anything is
     * saved.
     */
    public void saveLogin(LogInResponse response){
        saveUserInfo(convertLoginToUser(response));
    }

    /**
     * Requires a non-null payload and user, which are dereferenced without checks. The personal,
     * phone, sport summary and sport target sections are each optional and skipped when null. Each
     * value is copied to the profile only when it differs from its sentinel (null, 0 or -1), so a
     * genuine value equal to the sentinel, such as a weight of 0, is left at the DeviceProfile
     * default.
     */
    public DeviceProfile convertLoginToUser(LogInResponse response) {
        DeviceProfile userInfo = new DeviceProfile();

        LogInResponse.PayloadBean payloadBean = response.getPayload();
        String token = payloadBean.getToken();
        String deviceID = payloadBean.getUser().getDid();
        String uid = payloadBean.getUser().getUid();
        // 用户信息
        String avatarPath = null;
        String country = null;
        String unitSystem = null;
        String nickname = null;
        String gender = null;
        String avatarMd5 = null;
        String backgroundPath = null;
        String backgroundMd5 = null;
        String birthday = null;
        String bloodType = null;
        String city = null;
        int height = 0;
        double weight = 0;
        double latitude = 0;
        double longitude = 0;
        String province = null;
        if (payloadBean.getUser().getPersonalInfo() != null) {
            birthday = payloadBean.getUser().getPersonalInfo().getBirthday();
            bloodType = payloadBean.getUser().getPersonalInfo().getBloodType();
            city = payloadBean.getUser().getPersonalInfo().getCity();
            country = payloadBean.getUser().getPersonalInfo().getCountry();
            gender = payloadBean.getUser().getPersonalInfo().getGender();
            nickname = payloadBean.getUser().getPersonalInfo().getNickname();
            province = payloadBean.getUser().getPersonalInfo().getProvince();
            height = payloadBean.getUser().getPersonalInfo().getHeight();
            weight = payloadBean.getUser().getPersonalInfo().getWeight();
            unitSystem = payloadBean.getUser().getPersonalInfo().getUnitSystem();
            // Location, avatar and background are nested optional parts of personal info and get
            // their own null checks so a partial profile still converts.
            if (payloadBean.getUser().getPersonalInfo().getLocation() != null) {
                latitude = payloadBean.getUser().getPersonalInfo().getLocation().getLatitude();
                longitude = payloadBean.getUser().getPersonalInfo().getLocation().getLongitude();
            }
            if (payloadBean.getUser().getPersonalInfo().getAvatar() != null) {
                avatarPath = payloadBean.getUser().getPersonalInfo().getAvatar().getPath();
                avatarMd5 = payloadBean.getUser().getPersonalInfo().getAvatar().getMd5();
            }
            if (payloadBean.getUser().getPersonalInfo().getBackground() != null) {
                backgroundPath = payloadBean.getUser().getPersonalInfo().getBackground().getPath();
                backgroundMd5 = payloadBean.getUser().getPersonalInfo().getBackground().getMd5();
            }
        }

        // Uses -1 rather than 0 as the absent marker, so a reported timezone of 0 is still copied
        // to the profile.
        int timezone = -1;
        String userLanguage = null;
        String osType = null;
        String osVersion = null;
        String phoneModel = null;
        if (payloadBean.getUser().getPhoneInfo() != null) {
            timezone = payloadBean.getUser().getPhoneInfo().getTimezone();
            userLanguage = payloadBean.getUser().getPhoneInfo().getLanguage();
            osType = payloadBean.getUser().getPhoneInfo().getOsType();
            osVersion = payloadBean.getUser().getPhoneInfo().getOsVersion();
            phoneModel = payloadBean.getUser().getPhoneInfo().getPhoneModel();
        }

        long startExerciseTime = 0;
        long maxDaySteps = 0;
        long totalSteps = 0;
        double totalCalories = 0;
        double totalDistance = 0;
        int totalExerciseDays = 0;
        List<String> achievements = null;
        if (payloadBean.getUser().getSportSummary() != null) {
            achievements = payloadBean.getUser().getSportSummary().getAchievements();
            maxDaySteps = payloadBean.getUser().getSportSummary().getMaxDaySteps();
            totalSteps = payloadBean.getUser().getSportSummary().getTotalSteps();
            startExerciseTime = payloadBean.getUser().getSportSummary().getStartExerciseTime();
            totalCalories = payloadBean.getUser().getSportSummary().getTotalCalories();
            totalDistance = payloadBean.getUser().getSportSummary().getTotalDistance();
            totalExerciseDays = payloadBean.getUser().getSportSummary().getTotalExerciseDays();
        }

        int sleepTarget = 0;
        int stepTarget = 0;
        double weightTarget = 0;
        if (payloadBean.getUser().getSportTarget() != null) {
            sleepTarget = payloadBean.getUser().getSportTarget().getSleepTarget();
            stepTarget = payloadBean.getUser().getSportTarget().getStepTarget();
            weightTarget = payloadBean.getUser().getSportTarget().getWeightTarget();
        }

        // Token and uid are the only fields set without a null check, so a missing value
        // overwrites the profile field with null.
        userInfo.setToken(token);
        userInfo.setUid(uid);
        if (deviceID != null) {
            userInfo.setDeviceId(deviceID);
        }

        if (avatarPath != null) {
            userInfo.setAvatarPath(avatarPath);
        }

        if (avatarMd5 != null) {
            userInfo.setAvatarMd5(avatarMd5);
        }

        if (backgroundPath != null) {
            userInfo.setBackgroundPath(backgroundPath);
        }

        if (backgroundMd5 != null) {
            userInfo.setBackgroundMd5(backgroundMd5);
        }

        if (birthday != null) {
            userInfo.setBirthday(birthday);
        }

        if (bloodType != null) {
            userInfo.setBloodType(bloodType);
        }

        if (city != null) {
            userInfo.setCity(city);
        }

        if (country != null) {
            userInfo.setCountry(country);
        }

        if (gender != null) {
            userInfo.setGender(gender);
        }

        if (unitSystem != null) {
            userInfo.setUnitSystem(unitSystem);
        }

        if (nickname != null) {
            userInfo.setNickname(nickname);
        }

        if (province != null) {
            userInfo.setProvince(province);
        }

        if (height != 0) {
            userInfo.setHeight(height);
        }

        if (latitude != 0) {
            userInfo.setLatitude(latitude);
        }

        if (longitude != 0) {
            userInfo.setLongitude(longitude);
        }

        if (weight != 0) {
            userInfo.setWeight(weight);
        }

        if (timezone != -1) {
            userInfo.setTimezone(timezone);
        }

        if (userLanguage != null) {
            userInfo.setLanguage(userLanguage);
        }

        if (osType != null) {
            userInfo.setOsType(osType);
        }

        if (osVersion != null) {
            userInfo.setOsVersion(osVersion);
        }

        if (phoneModel != null) {
            userInfo.setPhoneModel(phoneModel);
        }

        // Joins with a trailing comma: ["a","b"] becomes "a,b,". An empty list is treated like
        // null and leaves achievements unset.
        if (achievements != null && !achievements.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (String achievement : achievements) {
                builder.append(achievement + ",");
            }
            userInfo.setAchievements(builder.toString());
        }

        if (maxDaySteps != 0) {
            userInfo.setMaxDaySteps(maxDaySteps);
        }

        if (totalSteps != 0) {
            userInfo.setTotalSteps(totalSteps);
        }

        if (totalCalories != 0) {
            userInfo.setTotalCalories(totalCalories);
        }

        if (totalDistance != 0) {
            userInfo.setTotalDistance(totalDistance);
        }

        if (totalExerciseDays != 0) {
            userInfo.setTotalExerciseDays(totalExerciseDays);
        }

        if (startExerciseTime != 0) {
            userInfo.setStartExerciseTime(startExerciseTime);
        }

        if (sleepTarget != 0) {
            userInfo.setSleepTarget(sleepTarget);
        }

        if (stepTarget != 0) {
            userInfo.setStepTarget(stepTarget);
        }

        if (weightTarget != 0) {
            userInfo.setWeightTarget(weightTarget);
        }

        return userInfo;
    }

    /**
     * Stored in DeviceSettings2, where getUid reads it back.
     */
    public void setUid(String uid) {
        DeviceSettings2.setUid(uid);
    }

    public String getUid() {
        return DeviceSettings2.getUid();
    }

    public DeviceProfile getCachedUserInfo() {
        // Falls back to an empty DeviceProfile, so callers never have to null-check the result.
        DeviceProfile userInfo = DataManager.getInstance().getLocalAccount();
        if (userInfo == null) {
            userInfo = new DeviceProfile();
        }

        return userInfo;
    }

    /**
     * Returns 1 only when the current source reports a unit system equal to "British"
     * (case-sensitive), and 0 for any other value, a null unit system or a null profile.
     */
    public int getBritishFlag() {
        // Reads the profile from the selected HealthDataSource, not from DataManager's cached
        // account used by getCachedUserInfo.
        DeviceProfile userInfo = model.getUserInfo();
        if (userInfo == null) {
            return 0;
        }

        return "British".equals(userInfo.getUnitSystem())?1:0;
    }

    /**
     * Goes to the selected source, while setStepTarget below writes to DataManager; the two paths
     * update different stores.
     */
    public void updateTargets(int stepTarget, int sleepTarget, double weightTarget) {
        model.updateTargets(stepTarget, sleepTarget, weightTarget);
    }

    public long getSyncTime() {
        return model.getSyncTime();
    }

    /**
     * From here on, setters bypass the selected source and write straight to DataManager, so they
     * behave the same for every device type.
     */
    public void setToken(String token) {
        DataManager.getInstance().setToken(token);
    }

    public void setWeight(double weight) {
        DataManager.getInstance().setWeight(weight);
    }

    public void saveWeightRecord(long timestamp, double weight) {
        DataManager.getInstance().saveWeightRecord(timestamp, weight);
    }

    public void setUnitSystem(String unitSystem) {
        DataManager.getInstance().setUnitSystem(unitSystem);
    }

    public void setStepTarget(int target) {
        DataManager.getInstance().setStepTarget(target);
    }

    public void setBirthday(String birthday) {
        DataManager.getInstance().setBirthday(birthday);
    }

    public void saveCredentials(String account, String password) {
        DataManager.getInstance().saveCredentials(account, password);
    }

    /**
     * Stores a token together with a device id, separately from setToken, which takes only the
     * token.
     */
    public void saveBandInfo(String token, String deviceId) {
        DataManager.getInstance().saveBandInfo(token, deviceId);
    }

    public void setNickname(String nickname) {
        DataManager.getInstance().setNickname(nickname);
    }

    public void setHeight(int height) {
        DataManager.getInstance().setHeight(height);
    }

    public void setSignature(String signature) {
        DataManager.getInstance().setSignature(signature);
    }

    public void setRegion(String region) {
        DataManager.getInstance().setRegion(region);
    }

    public void setAvatar(String path, String md5) {
        DataManager.getInstance().setAvatar(path, md5);
    }

    public void setBackground(String path, String md5) {
        DataManager.getInstance().setBackground(path, md5);
    }

    public void updateAccount(UpdateAccountInfo info) {
        DataManager.getInstance().updateAccount(info);
    }

    /**
     * Written to DataManager, but getSyncTime reads from the selected HealthDataSource, so the two
     * reads only agree if that source reads the same store.
     */
    public void setSyncTime(long timestamp) {
        DataManager.getInstance().setSyncTime(timestamp);
    }

    /**
     * Returns the raw device type that drives selectModel, including -1 for unset and 4, both of
     * which map to the local source.
     */
    public int getPlatformType() {
        return DeviceSettings2.getDeviceType();
    }
}
