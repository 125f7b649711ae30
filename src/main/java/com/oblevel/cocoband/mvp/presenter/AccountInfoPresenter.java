/*
 * Sends account edits to the server when the cached profile has a uid and the network is up, or
 * saves them locally when there is no uid. The server reply comes back on the EventBus under the
 * tags 125 and 126 given to the request, and is turned into a new DeviceProfile that replaces the
 * cached one. The class also converts weight and height text between unit systems, driven by the
 * static unitSystem flag that the static parseHeight reads too. attachView must run first, because
 * it sets the view and registers for events; start resets the flag and unregisters.
 */
package com.oblevel.cocoband.mvp.presenter;

import com.oblevel.App;
import com.oblevel.cocoband.mvp.BasePresenter;
import com.oblevel.cocoband.mvp.BaseView;
import com.oblevel.cocoband.mvp.model.ModelFacade;
import com.oblevel.cocoband.mvp.model.bean.HandleEvent;
import com.oblevel.cocoband.mvp.model.entity.request.UpdateAccountInfo;
import com.oblevel.cocoband.mvp.model.entity.response.UpdateAccountResponse;
import com.oblevel.cocoband.mvp.model.remote.server.ServerApi;
import com.oblevel.cocoband.mvp.view.HeartRateView;
import com.oblevel.util.HeightUnitConverter;
import com.oblevel.util.NetworkUtil;
import com.oblevel.watchassistant.DeviceProfile;
import com.oblevel.watchassistant.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountInfoPresenter extends BasePresenter {

    /**
     * Static, so one value is shared by every instance and by parseHeight; setUnitSystem writes it
     * through this, and start resets it to 0 for all of them.
     */
    public static int unitSystem=0;
    HeartRateView view;
    /**
     * The tags 125 and 126 passed to the request are the ones onEvent switches on, so changing
     * them here means changing them there. With no network only the progress is hidden, and the
     * edit is neither sent nor stored.
     */
    public void updateAccount(UpdateAccountInfo info){
        String deviceId=ModelFacade.getInstance().getCachedUserInfo().getUid();
        if(deviceId!=null){
            if (NetworkUtil.isNetworkAvailable()) {
                ServerApi.getInstance().updateAccount(info, 125, 126);
            } else {
                view.hideProgress();
            }
        }else {
            // A profile without uid is local only, so the edit is stored directly and success is
            // shown at once, as onEvent does after a server reply with code 0.
            ModelFacade.getInstance().updateAccount(info);
            view.showEmpty();
        }

    }

    /**
     * Delivered on the main thread, so the view can be touched directly. Any other tag is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HandleEvent event){
        switch (event.getTag()){
            case 125: {
                UpdateAccountResponse response = (UpdateAccountResponse) event.getObject();
                // Code 0 means success; any other code is passed to the view as is, for it to pick
                // the text.
                if (response.getCode() == 0) {
                    DeviceProfile profile = toUserProfile(response);
                    // The saved profile replaces the cached one: it keeps the sign-in account,
                    // password and token.
                    DeviceProfile cached = ModelFacade.getInstance().getCachedUserInfo();
                    profile.setTitle(cached.getTitle());
                    profile.setSubtitle(cached.getSubtitle());
                    profile.setToken(cached.getToken());
                    ModelFacade.getInstance().saveUserInfo(profile);

                    view.showEmpty();
                } else {
                    // A failed update leaves the cached profile untouched.
                    view.showTitle(response.getCode());
                }

                break;
            }
            case 126:{
                // Tag 126 carries a plain message string, not a response object.
                String msg=(String)event.getObject();
                view.showMessage(msg);
                break;
            }
        }
    }

    /**
     * Builds a fresh profile from the reply's user data. Each optional block (location, avatar,
     * background, phone info, sport summary, sport target) is read only when present; otherwise
     * its local stays at a sentinel. Null strings, zero numbers and a timezone of -1 are then
     * treated as "not given" and their setters are skipped, so the profile keeps its own defaults.
     * A real value of 0, such as a latitude of exactly 0, is not copied either.
     */
    private DeviceProfile toUserProfile(UpdateAccountResponse response) {
        UpdateAccountResponse.PayloadBean bean=response.getPayload();

        DeviceProfile profile = new DeviceProfile();
        String uid = bean.getUser().getUid();
        String birthday = bean.getUser().getPersonalInfo().getBirthday();
        String bloodType = bean.getUser().getPersonalInfo().getBloodType();
        String city = bean.getUser().getPersonalInfo().getCity();
        String country = bean.getUser().getPersonalInfo().getCountry();
        String gender = bean.getUser().getPersonalInfo().getGender();
        String nickname = bean.getUser().getPersonalInfo().getNickname();
        String province = bean.getUser().getPersonalInfo().getProvince();
        int height = bean.getUser().getPersonalInfo().getHeight();
        double weight = bean.getUser().getPersonalInfo().getWeight();
        String unitSystem = bean.getUser().getPersonalInfo().getUnitSystem();
        double latitude=0,longitude=0;
        if(bean.getUser().getPersonalInfo().getLocation()!=null){
            latitude=bean.getUser().getPersonalInfo().getLocation().getLatitude();
            longitude=bean.getUser().getPersonalInfo().getLocation().getLongitude();
        }
        String path=null,md5=null;
        UpdateAccountResponse.PayloadBean.UserBean.PersonalInfoBean.AvatarBean avatar = bean.getUser().getPersonalInfo().getAvatar();
        if(avatar!=null){
            path=bean.getUser().getPersonalInfo().getAvatar().getPath();
            md5=bean.getUser().getPersonalInfo().getAvatar().getMd5();
        }
        String backPath=null,backmd5=null;
        if(bean.getUser().getPersonalInfo().getBackground()!=null){
            backPath=bean.getUser().getPersonalInfo().getBackground().getPath();
            backmd5=bean.getUser().getPersonalInfo().getBackground().getMd5();
        }
        // -1 marks "no phone info", so the timezone setter below is skipped; any other value, 0
        // included, is copied.
        String phoneModel=null, language=null,osType=null,osVersion=null;int timezone=-1;
        if(bean.getUser().getPhoneInfo()!=null){
            timezone=bean.getUser().getPhoneInfo().getTimezone();
            language=bean.getUser().getPhoneInfo().getLanguage();
            osType=bean.getUser().getPhoneInfo().getOsType();
            osVersion=bean.getUser().getPhoneInfo().getOsVersion();
            phoneModel=bean.getUser().getPhoneInfo().getPhoneModel();
        }
        long maxDaySteps=0,totalSteps=0,startExerciseTime=0;
        double totalCalories=0,totalDistance=0;int totalExerciseDays=0;
        List<String> achievements=null;
        UpdateAccountResponse.PayloadBean.UserBean.SportSummaryBean summary = bean.getUser().getSportSummary();
        if(summary!=null){
            achievements = bean.getUser().getSportSummary().getAchievements();
            maxDaySteps = bean.getUser().getSportSummary().getMaxDaySteps();
            totalSteps=bean.getUser().getSportSummary().getTotalSteps();
            startExerciseTime=bean.getUser().getSportSummary().getStartExerciseTime();
            totalCalories=bean.getUser().getSportSummary().getTotalCalories();
            totalDistance=bean.getUser().getSportSummary().getTotalDistance();
            totalExerciseDays=bean.getUser().getSportSummary().getTotalExerciseDays();
        }

        int stepsTarget=0,sleepTarget=0;double weightTarget=0;
        if(bean.getUser().getSportTarget()!=null){
            sleepTarget=bean.getUser().getSportTarget().getSleepTarget();
            stepsTarget=bean.getUser().getSportTarget().getStepTarget();
            weightTarget=bean.getUser().getSportTarget().getWeightTarget();
        }

        profile.setUid(uid);
        if (path!=null)profile.setAvatarPath(path);
        if (md5!=null)profile.setAvatarMd5(md5);
        if (backPath!=null)profile.setBackgroundPath(backPath);
        if (backmd5!=null)profile.setBackgroundMd5(backmd5);
        if (birthday!=null)profile.setBirthday(birthday);
        if (bloodType!=null)profile.setBloodType(bloodType);
        if (city!=null)profile.setCity(city);
        if (country!=null)profile.setCountry(country);
        if (gender!=null)profile.setGender(gender);
        if (unitSystem!=null)profile.setUnitSystem(unitSystem);
        if (nickname!=null)profile.setNickname(nickname);
        if (province!=null)profile.setProvince(province);
        if (height!=0)profile.setHeight(height);
        if (latitude!=0)profile.setLatitude(latitude);
        if (longitude!=0)profile.setLongitude(longitude);
        if(weight!=0) profile.setWeight(weight);
        if (timezone!=-1)profile.setTimezone(timezone);
        if (language!=null)profile.setLanguage(language);
        if (osType!=null)profile.setOsType(osType);
        if (osVersion!=null)profile.setOsVersion(osVersion);
        if (phoneModel!=null)profile.setPhoneModel(phoneModel);
        // Achievements are joined with a comma after each entry, so ["a","b"] is stored as "a,b,";
        // a null or empty list leaves the field unset.
        if(achievements!=null&& !achievements.isEmpty()){
            StringBuilder stringBuilder=new StringBuilder();
            for(String s: achievements){
                stringBuilder.append(s+",");
            }
            profile.setAchievements(stringBuilder.toString());
        }
        if (maxDaySteps!=0)profile.setMaxDaySteps(maxDaySteps);
        if (totalSteps!=0)profile.setTotalSteps(totalSteps);
        if (totalCalories!=0)profile.setTotalCalories(totalCalories);
        if (totalDistance!=0)profile.setTotalDistance(totalDistance);
        if (totalExerciseDays!=0)profile.setTotalExerciseDays(totalExerciseDays);
        if (startExerciseTime!=0)profile.setStartExerciseTime(startExerciseTime);
        if(sleepTarget!=0)profile.setSleepTarget(sleepTarget);
        if(stepsTarget!=0)profile.setStepTarget(stepsTarget);
        if(weightTarget!=0)profile.setWeightTarget(weightTarget);
        return profile;
    }

    public void setUnitSystem(int unitSystem) {
        this.unitSystem = unitSystem;
    }
    public void convertWeight(String s){
        // 1: the input is in kilograms, otherwise in pounds
        if(unitSystem==1){
            // The number is the text before the last occurrence of the localized kilogram unit;
            // text without that unit makes lastIndexOf return -1 and substring throw.
            String kilograms = s.substring(0, s.lastIndexOf(App.getContext().getString(R.string.kg)));
            // Rounds to one decimal: 70 kg gives 70 × 2.2046225 = 154.32, ×10 = 1543.2, rounded to
            // 1543, /10 = 154.3 lb.
            float pounds = Math.round(Float.parseFloat(kilograms) * 2.2046225f * 10.0f)/10.0f;
            view.showAverage(pounds);
        }else {
            String pounds = s.substring(0, s.lastIndexOf(App.getContext().getString(R.string.lb)));
            // 150 lb gives 150 × 0.4535924 = 68.039, ×10 = 680.39, rounded to 680, /10 = 68.0 kg.
            float kilograms = Math.round(Float.parseFloat(pounds) * 0.4535924f * 10.0f)/10.0f;
            view.showAverage(kilograms);
        }
    }

    public void convertHeight(String s){
        // Here 1 means the input is in centimeters; the feet and inches come back as a list from
        // HeightUnitConverter.
        if(unitSystem==1){
            String centimeters = s.substring(0, s.lastIndexOf(App.getContext().getString(R.string.cm)));
            List<Integer> feetInches = HeightUnitConverter.toFeetInches(Float.parseFloat(centimeters));
            view.showValues(feetInches);
        }else {
            String feet = s.substring(0, s.lastIndexOf(App.getContext().getString(R.string.foot)));
            // The inches are the text between the end of the last foot unit and the last inch
            // unit; both parts must be whole numbers, or Integer.parseInt throws.
            String inch = s.substring(s.lastIndexOf(App.getContext().getString(R.string.foot))
                    +App.getContext().getString(R.string.foot).length(),s.lastIndexOf(App.getContext().getString(R.string.inch_unit)));
            // 5 ft 8 in gives 5 × 30.48 + 8 × 2.54 = 172.72 cm, which rounds to 172.7.
            float height = Math.round((float)(Integer.parseInt(feet) * 30.48 + Integer.parseInt(inch) * 2.54)*10.0f)/10.0f;
            view.showMax(height);
        }
    }

    /**
     * The view must be a HeartRateView, or the cast throws. EventBus throws if the same instance
     * is registered twice without an unregister in between.
     */
    public void attachView(BaseView view) {
        this.view= (HeartRateView) view;
        EventBus.getDefault().register(this);
    }

    @Override
    public void start() {
        // Resets the shared unit flag before unregistering, so a later parseHeight call reads
        // centimeters.
        unitSystem=0;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Static, and reads the shared flag: 0 parses centimeters, anything else feet and inches.
     */
    public static double parseHeight(String s) {
        if(unitSystem==0){
            // A whole number of centimeters has no ".": it is the number before the unit.
            return Double.parseDouble(s.indexOf(".") < 0 ? s.replace(App.getContext().getString(R.string.cm), "")
                    : s.substring(0, s.indexOf(".") + 2));
        }else {
            String feet = s.substring(0, s.lastIndexOf(App.getContext().getString(R.string.foot)));
            String inch = s.substring(s.lastIndexOf(App.getContext().getString(R.string.foot))
                    +App.getContext().getString(R.string.foot).length(),s.lastIndexOf(App.getContext().getString(R.string.inch_unit)));
            // Returns feet, not centimeters: 5 ft 6 in gives 5 + 6/12 = 5.5.
            return Double.parseDouble(feet)+Double.parseDouble(inch)/12.0;
        }
    }

}
