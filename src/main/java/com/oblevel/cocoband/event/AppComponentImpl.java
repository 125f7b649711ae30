/*
 * Fulfils each AppComponent overload by forwarding to a private injectInto overload of the same
 * parameter type, which constructs a presenter and hands it to the screen through a small
 * per-screen helper class. The helpers come in three call forms: an Injector's injectPresenter, a
 * PresenterInjector's inject and a PresenterSetter's setPresenter. Apart from GuideFragment, which
 * gets nothing, each fragment overload builds its presenter with new on every call, so no
 * presenter instance is shared between screens or between two injections of one screen.
 * BandActivity instead receives a LoginSession from LoginSessionFactory that has first been given
 * a new LoginInfo.
 */
package com.oblevel.cocoband.event;

import com.oblevel.cocoband.dashboard.BloodPressureChartFragment;
import com.oblevel.cocoband.dashboard.BloodPressureChartInjector;
import com.oblevel.cocoband.dashboard.BloodPressureGuideFragment;
import com.oblevel.cocoband.dashboard.BloodPressureGuideInjector;
import com.oblevel.cocoband.dashboard.DashboardFragment;
import com.oblevel.cocoband.dashboard.DashboardInjector;
import com.oblevel.cocoband.dashboard.HeartRateFragment;
import com.oblevel.cocoband.dashboard.HeartRateInjector;
import com.oblevel.cocoband.dashboard.HeartRateRecordFragment;
import com.oblevel.cocoband.dashboard.HeartRateRecordInjector;
import com.oblevel.cocoband.dashboard.MeasureBloodFragment;
import com.oblevel.cocoband.dashboard.MeasureBloodInjector;
import com.oblevel.cocoband.dashboard.ModuleManageFragment;
import com.oblevel.cocoband.dashboard.ModuleManageInjector;
import com.oblevel.cocoband.dashboard.SleepTrendFragment;
import com.oblevel.cocoband.dashboard.SleepTrendInjector;
import com.oblevel.cocoband.dashboard.SportTrendFragment;
import com.oblevel.cocoband.dashboard.SportTrendInjector;
import com.oblevel.cocoband.dashboard.WeightDailyFragment;
import com.oblevel.cocoband.dashboard.WeightDailyInjector;
import com.oblevel.cocoband.dashboard.WeightRecordFragment;
import com.oblevel.cocoband.dashboard.WeightRecordInjector;
import com.oblevel.cocoband.device.BandAlarmFragment;
import com.oblevel.cocoband.device.BandAlarmFragmentInjector;
import com.oblevel.cocoband.device.DNDModeFragment;
import com.oblevel.cocoband.device.DNDModeFragmentInjector;
import com.oblevel.cocoband.device.DNDScheduleFragment;
import com.oblevel.cocoband.device.DNDScheduleFragmentInjector;
import com.oblevel.cocoband.device.DeviceFragment;
import com.oblevel.cocoband.device.DeviceFragmentInjector;
import com.oblevel.cocoband.device.FindDeviceFragment;
import com.oblevel.cocoband.device.FindDeviceFragmentInjector;
import com.oblevel.cocoband.device.HeartRateSettingsFragment;
import com.oblevel.cocoband.device.HeartRateSettingsFragmentInjector;
import com.oblevel.cocoband.device.LightScreenFragment;
import com.oblevel.cocoband.device.LightScreenFragmentInjector;
import com.oblevel.cocoband.device.LostWarningFragment;
import com.oblevel.cocoband.device.LostWarningFragmentInjector;
import com.oblevel.cocoband.device.MessageRemindFragment;
import com.oblevel.cocoband.device.MessageRemindFragmentInjector;
import com.oblevel.cocoband.device.ModifyDeviceNameFragment;
import com.oblevel.cocoband.device.ModifyDeviceNameFragmentInjector;
import com.oblevel.cocoband.device.ScanDeviceFragment;
import com.oblevel.cocoband.device.ScanDeviceFragmentInjector;
import com.oblevel.cocoband.device.ScreenSleepFragment;
import com.oblevel.cocoband.device.ScreenSleepFragmentInjector;
import com.oblevel.cocoband.device.SedentaryFragment;
import com.oblevel.cocoband.device.SedentaryFragmentInjector;
import com.oblevel.cocoband.device.UpdateFirmwareFragment;
import com.oblevel.cocoband.device.UpdateFirmwareFragmentInjector;
import com.oblevel.cocoband.guide.fragment.ChoiceDeviceFragment;
import com.oblevel.cocoband.guide.fragment.ChoiceDeviceInjector;
import com.oblevel.cocoband.guide.fragment.FindPwdByEmailFragment;
import com.oblevel.cocoband.guide.fragment.FindPwdByEmailInjector;
import com.oblevel.cocoband.guide.fragment.FindPwdByPhoneFragment;
import com.oblevel.cocoband.guide.fragment.FindPwdByPhoneInjector;
import com.oblevel.cocoband.guide.fragment.GuideFragment;
import com.oblevel.cocoband.guide.fragment.HelloFragment;
import com.oblevel.cocoband.guide.fragment.HelloFragmentInjector;
import com.oblevel.cocoband.guide.fragment.SetUserInfoFragment;
import com.oblevel.cocoband.guide.fragment.SetUserInfoInjector;
import com.oblevel.cocoband.guide.fragment.SignInFragment;
import com.oblevel.cocoband.guide.fragment.SignInInjector;
import com.oblevel.cocoband.guide.fragment.SignUpFragment;
import com.oblevel.cocoband.guide.fragment.SignUpInjector;
import com.oblevel.cocoband.main.BandActivity;
import com.oblevel.cocoband.main.BandActivityInjector;
import com.oblevel.cocoband.me.GoalFragment;
import com.oblevel.cocoband.me.GoalFragmentPresenterInjector;
import com.oblevel.cocoband.me.LeaderBoardFragment;
import com.oblevel.cocoband.me.LeaderBoardFragmentPresenterInjector;
import com.oblevel.cocoband.me.MedalFragment;
import com.oblevel.cocoband.me.MedalFragmentPresenterInjector;
import com.oblevel.cocoband.me.PersonalInfoFragment;
import com.oblevel.cocoband.me.PersonalInfoPresenterSetter;
import com.oblevel.cocoband.me.SettingsFragment;
import com.oblevel.cocoband.me.SettingsPresenterSetter;
import com.oblevel.cocoband.me.UseHelpFragment;
import com.oblevel.cocoband.me.UseHelpPresenterSetter;
import com.oblevel.cocoband.me.UserInfoFragment;
import com.oblevel.cocoband.me.UserInfoPresenterSetter;
import com.oblevel.cocoband.me.WechatFragment;
import com.oblevel.cocoband.me.WechatPresenterSetter;
import com.oblevel.cocoband.mvp.model.bean.LoginInfo;
import com.oblevel.cocoband.mvp.presenter.AccountInfoPresenter;
import com.oblevel.cocoband.mvp.presenter.AutoLoginPresenter;
import com.oblevel.cocoband.mvp.presenter.BloodPressurePresenter;
import com.oblevel.cocoband.mvp.presenter.DeviceModePresenter;
import com.oblevel.cocoband.mvp.presenter.DeviceNamePresenter;
import com.oblevel.cocoband.mvp.presenter.DevicePresenter;
import com.oblevel.cocoband.mvp.presenter.DndPresenter;
import com.oblevel.cocoband.mvp.presenter.DndTimePresenter;
import com.oblevel.cocoband.mvp.presenter.HeartRateSettingsPresenter;
import com.oblevel.cocoband.mvp.presenter.HomePresenter;
import com.oblevel.cocoband.mvp.presenter.LeaderBoardPresenter;
import com.oblevel.cocoband.mvp.presenter.LoginPresenter;
import com.oblevel.cocoband.mvp.presenter.LoginSession;
import com.oblevel.cocoband.mvp.presenter.LoginSessionFactory;
import com.oblevel.cocoband.mvp.presenter.LoginSessionHelper;
import com.oblevel.cocoband.mvp.presenter.MeasureBloodPressurePresenter;
import com.oblevel.cocoband.mvp.presenter.MeasurePresenter;
import com.oblevel.cocoband.mvp.presenter.MedalPresenter;
import com.oblevel.cocoband.mvp.presenter.MenuPresenter;
import com.oblevel.cocoband.mvp.presenter.MessageRemindPresenter;
import com.oblevel.cocoband.mvp.presenter.ModulePresenter;
import com.oblevel.cocoband.mvp.presenter.NewPasswordPresenter;
import com.oblevel.cocoband.mvp.presenter.ProfilePresenter;
import com.oblevel.cocoband.mvp.presenter.RateChartPresenter;
import com.oblevel.cocoband.mvp.presenter.RatePresenter;
import com.oblevel.cocoband.mvp.presenter.ReconnectPresenter;
import com.oblevel.cocoband.mvp.presenter.RegisterPresenter;
import com.oblevel.cocoband.mvp.presenter.ResetPasswordPresenter;
import com.oblevel.cocoband.mvp.presenter.ScanDevicePresenter;
import com.oblevel.cocoband.mvp.presenter.SedentaryPresenter;
import com.oblevel.cocoband.mvp.presenter.SettingsPresenter;
import com.oblevel.cocoband.mvp.presenter.SettingsSyncPresenter;
import com.oblevel.cocoband.mvp.presenter.SleepChartPresenter;
import com.oblevel.cocoband.mvp.presenter.SportTrendPresenter;
import com.oblevel.cocoband.mvp.presenter.SwitchPresenter;
import com.oblevel.cocoband.mvp.presenter.TargetPresenter;
import com.oblevel.cocoband.mvp.presenter.ToggleSettingPresenter;
import com.oblevel.cocoband.mvp.presenter.UpdateFirmwarePresenter;
import com.oblevel.cocoband.mvp.presenter.UseHelpPresenter;
import com.oblevel.cocoband.mvp.presenter.UserInfoPresenter;
import com.oblevel.cocoband.mvp.presenter.WechatPresenter;
import com.oblevel.cocoband.mvp.presenter.WeightPresenter;
import com.oblevel.cocoband.mvp.presenter.WeightRecordPresenter;

/**
 * Creates the presenters and hands them to each screen.
 */
public final class AppComponentImpl extends AppComponent {

    /**
     * Reads nothing from the builder, so all instances behave identically; being private, it is
     * reachable only from this class and its nested Builder.
     */
    private AppComponentImpl(Builder builder) {
    }

    /**
     * Returns a new Builder on each call; the builder holds no settings, so build can be called on
     * it at once.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Gets a session from LoginSessionFactory, then passes it through the LoginSession injectInto
     * so it already holds a new LoginInfo by the time BandActivity receives it.
     */
    private LoginSession providePresenter() {
        return injectInto(LoginSessionFactory.newLoginSession());
    }

    /**
     * Each public override only forwards; the compiler picks the private injectInto overload from
     * the parameter's declared type, so each override must pass its own parameter, since a
     * variable of a wider type would match no overload and fail to compile.
     */
    @Override
    public void inject(BandActivity bandActivity) {
        injectInto(bandActivity);
    }

    /**
     * Applies to a session the caller already holds the same step providePresenter applies to
     * factory-made ones: a new LoginInfo is set every time this is called.
     */
    @Override
    public void inject(LoginSession loginSession) {
        injectInto(loginSession);
    }

    /**
     * The dashboard is served by HomePresenter, whose name does not follow the screen's, so look
     * up the pairing in the injectInto below rather than by name.
     */
    @Override
    public void inject(DashboardFragment dashboardFragment) {
        injectInto(dashboardFragment);
    }

    @Override
    public void inject(LeaderBoardFragment leaderBoardFragment) {
        injectInto(leaderBoardFragment);
    }

    @Override
    public void inject(ModuleManageFragment moduleManageFragment) {
        injectInto(moduleManageFragment);
    }

    @Override
    public void inject(SportTrendFragment sportTrendFragment) {
        injectInto(sportTrendFragment);
    }

    @Override
    public void inject(SleepTrendFragment sleepTrendFragment) {
        injectInto(sleepTrendFragment);
    }

    @Override
    public void inject(ScanDeviceFragment scanDeviceFragment) {
        injectInto(scanDeviceFragment);
    }

    @Override
    public void inject(DeviceFragment deviceFragment) {
        injectInto(deviceFragment);
    }

    @Override
    public void inject(ModifyDeviceNameFragment modifyDeviceNameFragment) {
        injectInto(modifyDeviceNameFragment);
    }

    @Override
    public void inject(UpdateFirmwareFragment updateFirmwareFragment) {
        injectInto(updateFirmwareFragment);
    }

    @Override
    public void inject(LightScreenFragment lightScreenFragment) {
        injectInto(lightScreenFragment);
    }

    @Override
    public void inject(ScreenSleepFragment screenSleepFragment) {
        injectInto(screenSleepFragment);
    }

    @Override
    public void inject(SedentaryFragment sedentaryFragment) {
        injectInto(sedentaryFragment);
    }

    @Override
    public void inject(BandAlarmFragment bandAlarmFragment) {
        injectInto(bandAlarmFragment);
    }

    @Override
    public void inject(LostWarningFragment lostWarningFragment) {
        injectInto(lostWarningFragment);
    }

    @Override
    public void inject(UserInfoFragment userInfoFragment) {
        injectInto(userInfoFragment);
    }

    @Override
    public void inject(WeightDailyFragment weightDailyFragment) {
        injectInto(weightDailyFragment);
    }

    @Override
    public void inject(SettingsFragment settingsFragment) {
        injectInto(settingsFragment);
    }

    @Override
    public void inject(UseHelpFragment useHelpFragment) {
        injectInto(useHelpFragment);
    }

    @Override
    public void inject(SignUpFragment signUpFragment) {
        injectInto(signUpFragment);
    }

    @Override
    public void inject(SetUserInfoFragment setUserInfoFragment) {
        injectInto(setUserInfoFragment);
    }

    @Override
    public void inject(FindPwdByEmailFragment findPwdByEmailFragment) {
        injectInto(findPwdByEmailFragment);
    }

    @Override
    public void inject(SignInFragment signInFragment) {
        injectInto(signInFragment);
    }

    @Override
    public void inject(ChoiceDeviceFragment choiceDeviceFragment) {
        injectInto(choiceDeviceFragment);
    }

    /**
     * Unlike every other override this one wires nothing, so injecting a GuideFragment has no
     * effect and it receives no presenter from this component.
     */
    @Override
    public void inject(GuideFragment guideFragment) {
        // do nothing
    }

    @Override
    public void inject(HelloFragment helloFragment) {
        injectInto(helloFragment);
    }

    @Override
    public void inject(HeartRateFragment heartRateFragment) {
        injectInto(heartRateFragment);
    }

    @Override
    public void inject(WeightRecordFragment weightRecordFragment) {
        injectInto(weightRecordFragment);
    }

    @Override
    public void inject(PersonalInfoFragment personalInfoFragment) {
        injectInto(personalInfoFragment);
    }

    @Override
    public void inject(FindDeviceFragment findDeviceFragment) {
        injectInto(findDeviceFragment);
    }

    @Override
    public void inject(HeartRateRecordFragment heartRateRecordFragment) {
        injectInto(heartRateRecordFragment);
    }

    @Override
    public void inject(DNDModeFragment dndModeFragment) {
        injectInto(dndModeFragment);
    }

    @Override
    public void inject(DNDScheduleFragment dndScheduleFragment) {
        injectInto(dndScheduleFragment);
    }

    @Override
    public void inject(HeartRateSettingsFragment heartRateSettingsFragment) {
        injectInto(heartRateSettingsFragment);
    }

    @Override
    public void inject(WechatFragment wechatFragment) {
        injectInto(wechatFragment);
    }

    @Override
    public void inject(BloodPressureGuideFragment bloodPressureGuideFragment) {
        injectInto(bloodPressureGuideFragment);
    }

    @Override
    public void inject(BloodPressureChartFragment bloodPressureChartFragment) {
        injectInto(bloodPressureChartFragment);
    }

    @Override
    public void inject(MeasureBloodFragment measureBloodFragment) {
        injectInto(measureBloodFragment);
    }

    @Override
    public void inject(MedalFragment medalFragment) {
        injectInto(medalFragment);
    }

    @Override
    public void inject(GoalFragment goalFragment) {
        injectInto(goalFragment);
    }

    @Override
    public void inject(FindPwdByPhoneFragment findPwdByPhoneFragment) {
        injectInto(findPwdByPhoneFragment);
    }

    @Override
    public void inject(MessageRemindFragment messageRemindFragment) {
        injectInto(messageRemindFragment);
    }

    /**
     * Returns the session it was given so providePresenter can inject and return it in one
     * expression.
     */
    private LoginSession injectInto(LoginSession loginSession) {
        // The LoginInfo comes from its no-argument constructor, so the session starts with only
        // that constructor's defaults; a repeated call hands over yet another new LoginInfo.
        LoginSessionHelper.setLoginInfo(loginSession, new LoginInfo());
        return loginSession;
    }

    /**
     * Each call goes through providePresenter again, so the session handed over has just been
     * given a new LoginInfo, even on a repeated injection of the same activity.
     */
    private BandActivity injectInto(BandActivity bandActivity) {
        // Java evaluates the arguments first, so providePresenter, including its LoginInfo step,
        // has finished before BandActivityInjector sees the session.
        BandActivityInjector.injectPresenter(bandActivity, providePresenter());
        return bandActivity;
    }

    private DashboardFragment injectInto(DashboardFragment dashboardFragment) {
        // DashboardInjector.injectPresenter must accept a HomePresenter for this line to compile,
        // so changing the presenter class means checking that helper's parameter type as well.
        DashboardInjector.injectPresenter(dashboardFragment, new HomePresenter());
        return dashboardFragment;
    }

    private LeaderBoardFragment injectInto(LeaderBoardFragment leaderBoardFragment) {
        // The leaderboard, medal and goal screens go through a PresenterInjector's inject method
        // instead of injectPresenter, so a search for injectPresenter will not find them.
        LeaderBoardFragmentPresenterInjector.inject(leaderBoardFragment, new LeaderBoardPresenter());
        return leaderBoardFragment;
    }

    private ModuleManageFragment injectInto(ModuleManageFragment moduleManageFragment) {
        ModuleManageInjector.injectPresenter(moduleManageFragment, new ModulePresenter());
        return moduleManageFragment;
    }

    private SportTrendFragment injectInto(SportTrendFragment sportTrendFragment) {
        // SportTrendPresenter is built anew per call; the sport and sleep trend screens get
        // different presenter types.
        SportTrendInjector.injectPresenter(sportTrendFragment, new SportTrendPresenter());
        return sportTrendFragment;
    }

    private SleepTrendFragment injectInto(SleepTrendFragment sleepTrendFragment) {
        // The sleep trend screen is paired with SleepChartPresenter; the names differ, so trace
        // the pairing here rather than by name.
        SleepTrendInjector.injectPresenter(sleepTrendFragment, new SleepChartPresenter());
        return sleepTrendFragment;
    }

    private ScanDeviceFragment injectInto(ScanDeviceFragment scanDeviceFragment) {
        // The scanning screen gets its own ScanDevicePresenter, separate from the DevicePresenter
        // of the device screen below.
        ScanDeviceFragmentInjector.injectPresenter(scanDeviceFragment, new ScanDevicePresenter());
        return scanDeviceFragment;
    }

    private DeviceFragment injectInto(DeviceFragment deviceFragment) {
        DeviceFragmentInjector.injectPresenter(deviceFragment, new DevicePresenter());
        return deviceFragment;
    }

    private ModifyDeviceNameFragment injectInto(ModifyDeviceNameFragment modifyDeviceNameFragment) {
        // Renaming the device is handled by DeviceNamePresenter, not by the DevicePresenter used
        // for the main device screen.
        ModifyDeviceNameFragmentInjector.injectPresenter(modifyDeviceNameFragment, new DeviceNamePresenter());
        return modifyDeviceNameFragment;
    }

    private UpdateFirmwareFragment injectInto(UpdateFirmwareFragment updateFirmwareFragment) {
        UpdateFirmwareFragmentInjector.injectPresenter(updateFirmwareFragment, new UpdateFirmwarePresenter());
        return updateFirmwareFragment;
    }

    /**
     * This screen is paired with SwitchPresenter, not a presenter named after the screen.
     */
    private LightScreenFragment injectInto(LightScreenFragment lightScreenFragment) {
        LightScreenFragmentInjector.injectPresenter(lightScreenFragment, new SwitchPresenter());
        return lightScreenFragment;
    }

    private ScreenSleepFragment injectInto(ScreenSleepFragment screenSleepFragment) {
        // Screen sleep gets DeviceModePresenter, a name that does not follow the screen's.
        ScreenSleepFragmentInjector.injectPresenter(screenSleepFragment, new DeviceModePresenter());
        return screenSleepFragment;
    }

    private SedentaryFragment injectInto(SedentaryFragment sedentaryFragment) {
        SedentaryFragmentInjector.injectPresenter(sedentaryFragment, new SedentaryPresenter());
        return sedentaryFragment;
    }

    /**
     * The alarm screen uses SettingsSyncPresenter.
     */
    private BandAlarmFragment injectInto(BandAlarmFragment bandAlarmFragment) {
        BandAlarmFragmentInjector.injectPresenter(bandAlarmFragment, new SettingsSyncPresenter());
        return bandAlarmFragment;
    }

    private LostWarningFragment injectInto(LostWarningFragment lostWarningFragment) {
        // Lost warning is wired to ToggleSettingPresenter, built fresh on each call.
        LostWarningFragmentInjector.injectPresenter(lostWarningFragment, new ToggleSettingPresenter());
        return lostWarningFragment;
    }

    private UserInfoFragment injectInto(UserInfoFragment userInfoFragment) {
        // UserInfo, Settings, UseHelp, PersonalInfo and Wechat screens receive their presenter
        // through a PresenterSetter's setPresenter rather than an injector class.
        UserInfoPresenterSetter.setPresenter(userInfoFragment, new UserInfoPresenter());
        return userInfoFragment;
    }

    private WeightDailyFragment injectInto(WeightDailyFragment weightDailyFragment) {
        // The daily weight screen gets WeightPresenter and the weight record screen further down
        // gets WeightRecordPresenter, so the two hold separate presenter instances of different
        // types.
        WeightDailyInjector.injectPresenter(weightDailyFragment, new WeightPresenter());
        return weightDailyFragment;
    }

    private SettingsFragment injectInto(SettingsFragment settingsFragment) {
        SettingsPresenterSetter.setPresenter(settingsFragment, new SettingsPresenter());
        return settingsFragment;
    }

    private UseHelpFragment injectInto(UseHelpFragment useHelpFragment) {
        UseHelpPresenterSetter.setPresenter(useHelpFragment, new UseHelpPresenter());
        return useHelpFragment;
    }

    private SignUpFragment injectInto(SignUpFragment signUpFragment) {
        // The setup-flow screens here each map to a presenter whose name differs from the
        // screen's: sign-up to RegisterPresenter, user info to AccountInfoPresenter, password by
        // email to NewPasswordPresenter, sign-in to LoginPresenter, device choice to MenuPresenter
        // and hello to AutoLoginPresenter.
        SignUpInjector.injectPresenter(signUpFragment, new RegisterPresenter());
        return signUpFragment;
    }

    private SetUserInfoFragment injectInto(SetUserInfoFragment setUserInfoFragment) {
        SetUserInfoInjector.injectPresenter(setUserInfoFragment, new AccountInfoPresenter());
        return setUserInfoFragment;
    }

    private FindPwdByEmailFragment injectInto(FindPwdByEmailFragment findPwdByEmailFragment) {
        FindPwdByEmailInjector.injectPresenter(findPwdByEmailFragment, new NewPasswordPresenter());
        return findPwdByEmailFragment;
    }

    private SignInFragment injectInto(SignInFragment signInFragment) {
        SignInInjector.injectPresenter(signInFragment, new LoginPresenter());
        return signInFragment;
    }

    private ChoiceDeviceFragment injectInto(ChoiceDeviceFragment choiceDeviceFragment) {
        ChoiceDeviceInjector.injectPresenter(choiceDeviceFragment, new MenuPresenter());
        return choiceDeviceFragment;
    }

    private HelloFragment injectInto(HelloFragment helloFragment) {
        HelloFragmentInjector.injectPresenter(helloFragment, new AutoLoginPresenter());
        return helloFragment;
    }

    private HeartRateFragment injectInto(HeartRateFragment heartRateFragment) {
        // HeartRateFragment gets RatePresenter and HeartRateRecordFragment gets
        // RateChartPresenter, while HeartRateSettingsFragment gets HeartRateSettingsPresenter; all
        // three are separate instances.
        HeartRateInjector.injectPresenter(heartRateFragment, new RatePresenter());
        return heartRateFragment;
    }

    private WeightRecordFragment injectInto(WeightRecordFragment weightRecordFragment) {
        WeightRecordInjector.injectPresenter(weightRecordFragment, new WeightRecordPresenter());
        return weightRecordFragment;
    }

    private PersonalInfoFragment injectInto(PersonalInfoFragment personalInfoFragment) {
        // PersonalInfoFragment is given ProfilePresenter through its setter.
        PersonalInfoPresenterSetter.setPresenter(personalInfoFragment, new ProfilePresenter());
        return personalInfoFragment;
    }

    private FindDeviceFragment injectInto(FindDeviceFragment findDeviceFragment) {
        // FindDeviceFragment is given ReconnectPresenter, not a presenter named after the screen.
        FindDeviceFragmentInjector.injectPresenter(findDeviceFragment, new ReconnectPresenter());
        return findDeviceFragment;
    }

    private HeartRateRecordFragment injectInto(HeartRateRecordFragment heartRateRecordFragment) {
        HeartRateRecordInjector.injectPresenter(heartRateRecordFragment, new RateChartPresenter());
        return heartRateRecordFragment;
    }

    private DNDModeFragment injectInto(DNDModeFragment dndModeFragment) {
        // The two do-not-disturb screens get separate presenter types, DndPresenter and
        // DndTimePresenter, each created on its own injection.
        DNDModeFragmentInjector.injectPresenter(dndModeFragment, new DndPresenter());
        return dndModeFragment;
    }

    private DNDScheduleFragment injectInto(DNDScheduleFragment dndScheduleFragment) {
        DNDScheduleFragmentInjector.injectPresenter(dndScheduleFragment, new DndTimePresenter());
        return dndScheduleFragment;
    }

    private HeartRateSettingsFragment injectInto(HeartRateSettingsFragment heartRateSettingsFragment) {
        HeartRateSettingsFragmentInjector.injectPresenter(heartRateSettingsFragment, new HeartRateSettingsPresenter());
        return heartRateSettingsFragment;
    }

    private WechatFragment injectInto(WechatFragment wechatFragment) {
        WechatPresenterSetter.setPresenter(wechatFragment, new WechatPresenter());
        return wechatFragment;
    }

    private BloodPressureGuideFragment injectInto(BloodPressureGuideFragment bloodPressureGuideFragment) {
        // The three blood pressure screens each get their own type: the guide gets
        // MeasurePresenter, the chart gets BloodPressurePresenter and the measuring screen gets
        // MeasureBloodPressurePresenter.
        BloodPressureGuideInjector.injectPresenter(bloodPressureGuideFragment, new MeasurePresenter());
        return bloodPressureGuideFragment;
    }

    private BloodPressureChartFragment injectInto(BloodPressureChartFragment bloodPressureChartFragment) {
        BloodPressureChartInjector.injectPresenter(bloodPressureChartFragment, new BloodPressurePresenter());
        return bloodPressureChartFragment;
    }

    private MeasureBloodFragment injectInto(MeasureBloodFragment measureBloodFragment) {
        MeasureBloodInjector.injectPresenter(measureBloodFragment, new MeasureBloodPressurePresenter());
        return measureBloodFragment;
    }

    private MedalFragment injectInto(MedalFragment medalFragment) {
        MedalFragmentPresenterInjector.inject(medalFragment, new MedalPresenter());
        return medalFragment;
    }

    private GoalFragment injectInto(GoalFragment goalFragment) {
        // GoalFragment is served by TargetPresenter.
        GoalFragmentPresenterInjector.inject(goalFragment, new TargetPresenter());
        return goalFragment;
    }

    private FindPwdByPhoneFragment injectInto(FindPwdByPhoneFragment findPwdByPhoneFragment) {
        // Password reset by phone uses ResetPasswordPresenter, while reset by email uses
        // NewPasswordPresenter; the two flows do not share a presenter type.
        FindPwdByPhoneInjector.injectPresenter(findPwdByPhoneFragment, new ResetPasswordPresenter());
        return findPwdByPhoneFragment;
    }

    private MessageRemindFragment injectInto(MessageRemindFragment messageRemindFragment) {
        // MessageRemindFragment gets a new MessageRemindPresenter on each call, like the other
        // screens.
        MessageRemindFragmentInjector.injectPresenter(messageRemindFragment, new MessageRemindPresenter());
        return messageRemindFragment;
    }

    /**
     * Holds no options; builder().build() is the only way to obtain a component.
     */
    public static final class Builder {
        /**
         * Private, so code outside AppComponentImpl cannot create one and must call builder().
         */
        private Builder() {
        }

        /**
         * Declared to return AppComponent so callers see only the abstract API; each call makes a
         * new component, and only AppComponent.getInstance keeps one.
         */
        public AppComponent build() {
            return new AppComponentImpl(this);
        }
    }

}
