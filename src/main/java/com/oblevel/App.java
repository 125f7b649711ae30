package com.oblevel;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.view.accessibility.AccessibilityManager;

import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.AVObject;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.DiskLogAdapter;
import com.oblevel.cocoband.mvp.model.bean.HeartRateHistory;
import com.oblevel.cocoband.mvp.model.bean.History;
import com.oblevel.cocoband.mvp.model.bean.SleepHistory;
import com.oblevel.cocoband.mvp.model.weight.DataManager;
import com.oblevel.cocoband.services.MNotificationListenerService;
import com.oblevel.util.CommonUtil;
import com.oblevel.util.Logger;
import com.oblevel.util.SettingsPrefs;
import com.oblevel.watchassistant.AccountDao;
import com.oblevel.watchassistant.BloodPressureDao;
import com.oblevel.watchassistant.DBWeightDao;
import com.oblevel.watchassistant.DaoSession;
import com.oblevel.watchassistant.HeartRateDao;
import com.oblevel.watchassistant.HistoryDataDao;
import com.oblevel.watchassistant.PushAppDao;
import com.oblevel.watchassistant.R;
import com.oblevel.watchassistant.SleepDao;
import com.oblevel.watchassistant.SleepNodeDetailDao;
import com.oblevel.watchassistant.SportModeDao;
import com.oblevel.watchassistant.StepNodeDetailDao;
import com.oblevel.watchassistant.WatchDaoMaster;
import com.oblevel.watchassistant.wxapi.ShareBlock;
import com.oblevel.watchassistant.wxapi.ShareBlockConfig;
import com.facebook.stetho.Stetho;
import com.squareup.leakcanary.LeakCanary;
import com.meituan.android.walle.WalleChannelReader;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class App extends MultiDexApplication {
    public static boolean factoryMode;
    private static App instance;
    private static AccessibilityManager accessibilityManager;
    private static DaoSession daoSession;

    @Override public void onCreate() {
        super.onCreate();
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        com.orhanobut.logger.Logger.addLogAdapter(new AndroidLogAdapter());
        com.orhanobut.logger.Logger.addLogAdapter(new DiskLogAdapter());

        // config default font
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setFontAttrId(R.attr.fontPath)
                .build());
        instance = this;

        // Factory mode depends only on the process name, so the same APK behaves differently when
        // launched in the "com.oblevel.factory" process.
        factoryMode = getApplicationInfo().processName.equals("com.oblevel.factory");
        Logger.logInfo("App", "isFactoryMode ---> " + factoryMode);

        // In LeakCanary's analyzer process onCreate stops here, so the database,
        // cloud, sharing and accessibility setup below never run in that process.
        if (LeakCanary.isInAnalyzerProcess(this)) {
            return;
        }
        LeakCanary.install(this);

        // Stetho is only initialized when the APK carries no channel.
        if (WalleChannelReader.getChannel(getContext()) == null) {
            Stetho.initializeWithDefaults(this);
        }

        // The database is opened before the cloud subclasses are registered and before any static
        // DAO getter can be used; those getters throw if daoSession is still null.
        initDatabase();
        // 注册实体类对应的子类
        AVObject.registerSubclass(History.class);
        AVObject.registerSubclass(HeartRateHistory.class);
        AVObject.registerSubclass(SleepHistory.class);

        // Subclasses must be registered before AVOSCloud.initialize so that queries return
        // History, HeartRateHistory and SleepHistory instances.
        AVOSCloud.initialize(this, "YOUR_LEANCLOUD_APP_ID",
                "YOUR_LEANCLOUD_APP_KEY");

        AVOSCloud.setLastModifyEnabled(true);
        // These three cached totals are cleared on every cold start, so they never survive a
        // process restart.
        SettingsPrefs.removeValue("calories");
        SettingsPrefs.removeValue("distance");
        SettingsPrefs.removeValue("steps");
        initShareBlock();
        // restart notification listener
        restartNotificationListener();

        initAccessibilityManager();
    }

    private void initShareBlock() {
        ShareBlockConfig config = new ShareBlockConfig.Builder()
                .weiXin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET")
                .qq("YOUR_QQ_APP_ID")
                .build();
        ShareBlock.init(config);
    }

    @Override public void onTerminate() {
        super.onTerminate();
    }

    @Override protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install must run in attachBaseContext, before onCreate, so classes in secondary
        // dex files can be loaded.
        MultiDex.install(this);
    }

    public static App getInstance() {
        return instance;
    }

    /**
     * Returns null until onCreate has set the instance.
     */
    public static Context getContext() {
        return instance;
    }

    private void initDatabase() {
        // regular SQLite database
        WatchDaoMaster.UpgradeOpenHelper helper = new WatchDaoMaster.UpgradeOpenHelper(this, "assistant_db", null);
        // getWritableDatabase opens or creates "assistant_db" synchronously on the main thread
        // during app start.
        SQLiteDatabase db = helper.getWritableDatabase();

        WatchDaoMaster daoMaster = new WatchDaoMaster(db);
        daoSession = daoMaster.newSession();
        DataManager.init(this, daoSession);
    }

    public static DaoSession getDaoSession() {
        return daoSession;
    }

    public static HistoryDataDao getHistoryDataDao() {
        return daoSession.getHistoryDataDao();
    }

    public static SleepDao getSleepDao() {
        return daoSession.getSleepDao();
    }

    public static HeartRateDao getHeartRateDao() {
        return daoSession.getHeartRateDao();
    }

    public static DBWeightDao getDBWeightDao() {
        return daoSession.getDBWeightDao();
    }

    public static PushAppDao getPushAppDao() {
        return daoSession.getPushAppDao();
    }

    public static StepNodeDetailDao getStepNodeDetailDao() {
        return daoSession.getStepNodeDetailDao();
    }

    public static SleepNodeDetailDao getSleepNodeDetailDao() {
        return daoSession.getSleepNodeDetailDao();
    }

    public static BloodPressureDao getBloodPressureDao() {
        return daoSession.getBloodPressureDao();
    }

    public static AccountDao getAccountDao() {
        return daoSession.getAccountDao();
    }

    public static SportModeDao getSportModeDao() {
        return daoSession.getSportModeDao();
    }

    public static String getLanguage() {
        // Only two language codes are produced; any non-Chinese locale maps to "EN".
        return CommonUtil.isChineseLocale() ? "zh_CN" : "EN";
    }

    private void restartNotificationListener() {
        PackageManager pm = getPackageManager();
        // Disabling and then re-enabling the listener component makes the system rebind the
        // notification listener. DONT_KILL_APP keeps this process alive while the state changes.
        pm.setComponentEnabledSetting(new ComponentName(this, MNotificationListenerService.class),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(new ComponentName(this, MNotificationListenerService.class),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    public static boolean isAccessibilityServiceEnabled() {
        // This throws if called before initAccessibilityManager has run, and also in a process
        // where onCreate returned early.
        List<AccessibilityServiceInfo> serviceInfos = accessibilityManager.getEnabledAccessibilityServiceList(
                AccessibilityServiceInfo.FEEDBACK_GENERIC);
        for (AccessibilityServiceInfo info : serviceInfos) {
            com.orhanobut.logger.Logger.d("accessibility service ---> " + info.getId());
            // Only an exact match on the full component id of PushMonitorAccessibilityService
            // counts; other enabled services are only logged.
            if (info.getId()
                    .equals("com.oblevel.watchassistant/com.oblevel.cocoband.services.PushMonitorAccessibilityService")) {
                return true;
            }
        }
        return false;
    }

    private void initAccessibilityManager() {
        accessibilityManager = (AccessibilityManager) getSystemService(Context.ACCESSIBILITY_SERVICE);
    }
}
