/*
 * Declares one inject overload per screen, plus one for LoginSession, and keeps a single lazily
 * built instance behind getInstance. Callers hand an already created object to the overload that
 * matches its type, and the concrete AppComponentImpl decides what is placed into it. Overloads
 * are picked at compile time from the argument's declared type, so the caller's reference must be
 * typed as one of the listed classes; a variable of a wider type finds no match and does not
 * compile.
 */
package com.oblevel.cocoband.event;

import com.oblevel.cocoband.dashboard.BloodPressureChartFragment;
import com.oblevel.cocoband.dashboard.BloodPressureGuideFragment;
import com.oblevel.cocoband.dashboard.DashboardFragment;
import com.oblevel.cocoband.dashboard.HeartRateFragment;
import com.oblevel.cocoband.dashboard.HeartRateRecordFragment;
import com.oblevel.cocoband.dashboard.MeasureBloodFragment;
import com.oblevel.cocoband.dashboard.ModuleManageFragment;
import com.oblevel.cocoband.dashboard.SleepTrendFragment;
import com.oblevel.cocoband.dashboard.SportTrendFragment;
import com.oblevel.cocoband.dashboard.WeightDailyFragment;
import com.oblevel.cocoband.dashboard.WeightRecordFragment;
import com.oblevel.cocoband.device.BandAlarmFragment;
import com.oblevel.cocoband.device.DNDModeFragment;
import com.oblevel.cocoband.device.DNDScheduleFragment;
import com.oblevel.cocoband.device.DeviceFragment;
import com.oblevel.cocoband.device.FindDeviceFragment;
import com.oblevel.cocoband.device.HeartRateSettingsFragment;
import com.oblevel.cocoband.device.LightScreenFragment;
import com.oblevel.cocoband.device.LostWarningFragment;
import com.oblevel.cocoband.device.MessageRemindFragment;
import com.oblevel.cocoband.device.ModifyDeviceNameFragment;
import com.oblevel.cocoband.device.ScanDeviceFragment;
import com.oblevel.cocoband.device.ScreenSleepFragment;
import com.oblevel.cocoband.device.SedentaryFragment;
import com.oblevel.cocoband.device.UpdateFirmwareFragment;
import com.oblevel.cocoband.guide.fragment.ChoiceDeviceFragment;
import com.oblevel.cocoband.guide.fragment.FindPwdByEmailFragment;
import com.oblevel.cocoband.guide.fragment.FindPwdByPhoneFragment;
import com.oblevel.cocoband.guide.fragment.GuideFragment;
import com.oblevel.cocoband.guide.fragment.HelloFragment;
import com.oblevel.cocoband.guide.fragment.SetUserInfoFragment;
import com.oblevel.cocoband.guide.fragment.SignInFragment;
import com.oblevel.cocoband.guide.fragment.SignUpFragment;
import com.oblevel.cocoband.main.BandActivity;
import com.oblevel.cocoband.me.GoalFragment;
import com.oblevel.cocoband.me.LeaderBoardFragment;
import com.oblevel.cocoband.me.MedalFragment;
import com.oblevel.cocoband.me.PersonalInfoFragment;
import com.oblevel.cocoband.me.SettingsFragment;
import com.oblevel.cocoband.me.UseHelpFragment;
import com.oblevel.cocoband.me.UserInfoFragment;
import com.oblevel.cocoband.me.WechatFragment;
import com.oblevel.cocoband.mvp.presenter.LoginSession;

/**
 * Being abstract, it cannot be created directly; getInstance supplies the AppComponentImpl made by
 * its builder. Each overload added here must also be overridden in AppComponentImpl, which is
 * final and concrete, or that class will not compile.
 */
public abstract class AppComponent {

    /**
     * Null until the first getInstance call; after that every call returns this same object.
     */
    private static AppComponent instance;

    public static AppComponent getInstance() {
        // The check takes no lock; if two threads reach it first together, each may build a
        // component and the last write is kept, and since the builder keeps no state the two
        // behave alike.
        if (instance == null) {
            instance = AppComponentImpl.builder().build();
        }
        return instance;
    }

    /**
     * Each override receives an object that already exists and only fills in its dependencies;
     * none of these methods creates or returns the target.
     */
    public abstract void inject(BandActivity bandActivity);

    /**
     * The one target here that is not a screen; the implementation gives the session a new
     * LoginInfo.
     */
    public abstract void inject(LoginSession loginSession);

    /**
     * In the implementation, each fragment overload builds its presenter with new on every call,
     * so repeated calls never reuse a presenter from an earlier call.
     */
    public abstract void inject(DashboardFragment dashboardFragment);

    /**
     * The leaderboard, medal and goal screens are wired through an inject method on their helper
     * rather than injectPresenter; callers of this API see no difference.
     */
    public abstract void inject(LeaderBoardFragment leaderBoardFragment);

    public abstract void inject(ModuleManageFragment moduleManageFragment);

    public abstract void inject(SportTrendFragment sportTrendFragment);

    public abstract void inject(SleepTrendFragment sleepTrendFragment);

    public abstract void inject(ScanDeviceFragment scanDeviceFragment);

    public abstract void inject(DeviceFragment deviceFragment);

    public abstract void inject(ModifyDeviceNameFragment modifyDeviceNameFragment);

    public abstract void inject(UpdateFirmwareFragment updateFirmwareFragment);

    public abstract void inject(LightScreenFragment lightScreenFragment);

    public abstract void inject(ScreenSleepFragment screenSleepFragment);

    public abstract void inject(SedentaryFragment sedentaryFragment);

    public abstract void inject(BandAlarmFragment bandAlarmFragment);

    public abstract void inject(LostWarningFragment lostWarningFragment);

    public abstract void inject(UserInfoFragment userInfoFragment);

    public abstract void inject(WeightDailyFragment weightDailyFragment);

    public abstract void inject(SettingsFragment settingsFragment);

    public abstract void inject(UseHelpFragment useHelpFragment);

    public abstract void inject(SignUpFragment signUpFragment);

    public abstract void inject(SetUserInfoFragment setUserInfoFragment);

    public abstract void inject(FindPwdByEmailFragment findPwdByEmailFragment);

    public abstract void inject(SignInFragment signInFragment);

    public abstract void inject(ChoiceDeviceFragment choiceDeviceFragment);

    /**
     * The implementation leaves this overload empty, so calling it changes nothing on the
     * fragment.
     */
    public abstract void inject(GuideFragment guideFragment);

    public abstract void inject(HelloFragment helloFragment);

    public abstract void inject(HeartRateFragment heartRateFragment);

    public abstract void inject(WeightRecordFragment weightRecordFragment);

    public abstract void inject(PersonalInfoFragment personalInfoFragment);

    public abstract void inject(FindDeviceFragment findDeviceFragment);

    public abstract void inject(HeartRateRecordFragment heartRateRecordFragment);

    public abstract void inject(DNDModeFragment dndModeFragment);

    public abstract void inject(DNDScheduleFragment dndScheduleFragment);

    public abstract void inject(HeartRateSettingsFragment heartRateSettingsFragment);

    public abstract void inject(WechatFragment wechatFragment);

    public abstract void inject(BloodPressureGuideFragment bloodPressureGuideFragment);

    public abstract void inject(BloodPressureChartFragment bloodPressureChartFragment);

    public abstract void inject(MeasureBloodFragment measureBloodFragment);

    public abstract void inject(MedalFragment medalFragment);

    public abstract void inject(GoalFragment goalFragment);

    public abstract void inject(FindPwdByPhoneFragment findPwdByPhoneFragment);

    public abstract void inject(MessageRemindFragment messageRemindFragment);

}
