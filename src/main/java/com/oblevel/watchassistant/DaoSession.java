/*
 * Builds one DAO per entity type over a shared Database. Each DAO gets its own copy of the
 * matching DaoConfig, with an identity scope of the requested type, and is registered under its
 * entity class so AbstractDaoSession's generic calls can route by object type. The constructor
 * must run in three stages, configs, then DAOs, then registration, because each DAO needs its
 * finished config and registration needs the DAO. The getters hand out these same twelve instances
 * for the whole life of the session.
 */
package com.oblevel.watchassistant;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds one DAO per entity of the "assistant_db" database; made by WatchDaoMaster.newSession().
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * These are this session's own copies of the configs, so each DAO's identity scope belongs to
     * this session alone.
     */
    private final DaoConfig historyDataDaoConfig;
    private final DaoConfig sleepDaoConfig;
    private final DaoConfig heartRateDaoConfig;
    private final DaoConfig dbWeightDaoConfig;
    private final DaoConfig bloodPressureDaoConfig;
    private final DaoConfig stepNodeDetailDaoConfig;
    private final DaoConfig sleepNodeDetailDaoConfig;
    private final DaoConfig sportModeDaoConfig;
    private final DaoConfig sportRecordDaoConfig;
    private final DaoConfig pushAppDaoConfig;
    private final DaoConfig deviceRecordDaoConfig;
    private final DaoConfig accountDaoConfig;

    private final HistoryDataDao historyDataDao;
    private final SleepDao sleepDao;
    private final HeartRateDao heartRateDao;
    private final DBWeightDao dbWeightDao;
    private final BloodPressureDao bloodPressureDao;
    private final StepNodeDetailDao stepNodeDetailDao;
    private final SleepNodeDetailDao sleepNodeDetailDao;
    private final SportModeDao sportModeDao;
    private final SportRecordDao sportRecordDao;
    private final PushAppDao pushAppDao;
    private final DeviceRecordDao deviceRecordDao;
    private final AccountDao accountDao;

    /**
     * daoConfigMap must hold an entry for every DAO class read below. A missing one makes get
     * return null, and the clone call then throws a NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so that initIdentityScope acts on this session's copy and not on the shared map
        // entry, which other sessions can also clone.
        historyDataDaoConfig = daoConfigMap.get(HistoryDataDao.class).clone();
        historyDataDaoConfig.initIdentityScope(type);

        sleepDaoConfig = daoConfigMap.get(SleepDao.class).clone();
        sleepDaoConfig.initIdentityScope(type);

        heartRateDaoConfig = daoConfigMap.get(HeartRateDao.class).clone();
        heartRateDaoConfig.initIdentityScope(type);

        dbWeightDaoConfig = daoConfigMap.get(DBWeightDao.class).clone();
        dbWeightDaoConfig.initIdentityScope(type);

        bloodPressureDaoConfig = daoConfigMap.get(BloodPressureDao.class).clone();
        bloodPressureDaoConfig.initIdentityScope(type);

        stepNodeDetailDaoConfig = daoConfigMap.get(StepNodeDetailDao.class).clone();
        stepNodeDetailDaoConfig.initIdentityScope(type);

        sleepNodeDetailDaoConfig = daoConfigMap.get(SleepNodeDetailDao.class).clone();
        sleepNodeDetailDaoConfig.initIdentityScope(type);

        sportModeDaoConfig = daoConfigMap.get(SportModeDao.class).clone();
        sportModeDaoConfig.initIdentityScope(type);

        sportRecordDaoConfig = daoConfigMap.get(SportRecordDao.class).clone();
        sportRecordDaoConfig.initIdentityScope(type);

        pushAppDaoConfig = daoConfigMap.get(PushAppDao.class).clone();
        pushAppDaoConfig.initIdentityScope(type);

        deviceRecordDaoConfig = daoConfigMap.get(DeviceRecordDao.class).clone();
        deviceRecordDaoConfig.initIdentityScope(type);

        accountDaoConfig = daoConfigMap.get(AccountDao.class).clone();
        accountDaoConfig.initIdentityScope(type);

        // Built only after every config is scoped, since each DAO takes its config, and with it
        // the identity scope, at construction.
        historyDataDao = new HistoryDataDao(historyDataDaoConfig, this);
        sleepDao = new SleepDao(sleepDaoConfig, this);
        heartRateDao = new HeartRateDao(heartRateDaoConfig, this);
        dbWeightDao = new DBWeightDao(dbWeightDaoConfig, this);
        bloodPressureDao = new BloodPressureDao(bloodPressureDaoConfig, this);
        stepNodeDetailDao = new StepNodeDetailDao(stepNodeDetailDaoConfig, this);
        sleepNodeDetailDao = new SleepNodeDetailDao(sleepNodeDetailDaoConfig, this);
        sportModeDao = new SportModeDao(sportModeDaoConfig, this);
        sportRecordDao = new SportRecordDao(sportRecordDaoConfig, this);
        pushAppDao = new PushAppDao(pushAppDaoConfig, this);
        deviceRecordDao = new DeviceRecordDao(deviceRecordDaoConfig, this);
        accountDao = new AccountDao(accountDaoConfig, this);

        // The entity-to-DAO pairs do not follow the names: HealthSample goes to dbWeightDao,
        // ConfigEntry to bloodPressureDao and DeviceProfile to accountDao. Generic session calls
        // on those objects therefore use those DAOs and their tables.
        registerDao(HistoryData.class, historyDataDao);
        registerDao(Sleep.class, sleepDao);
        registerDao(HeartRate.class, heartRateDao);
        registerDao(HealthSample.class, dbWeightDao);
        registerDao(ConfigEntry.class, bloodPressureDao);
        registerDao(StepNodeDetail.class, stepNodeDetailDao);
        registerDao(SleepNodeDetail.class, sleepNodeDetailDao);
        registerDao(SportMode.class, sportModeDao);
        registerDao(SportRecord.class, sportRecordDao);
        registerDao(PushApp.class, pushAppDao);
        registerDao(DeviceRecord.class, deviceRecordDao);
        registerDao(DeviceProfile.class, accountDao);
    }

    /**
     * Each getter returns the instance built in the constructor, so repeated calls on one session
     * share one DAO and one identity scope.
     */
    public HistoryDataDao getHistoryDataDao() {
        return historyDataDao;
    }

    public SleepDao getSleepDao() {
        return sleepDao;
    }

    public HeartRateDao getHeartRateDao() {
        return heartRateDao;
    }

    /**
     * Serves HealthSample objects in the HEALTH_SAMPLE table.
     */
    public DBWeightDao getDBWeightDao() {
        return dbWeightDao;
    }

    /**
     * Serves ConfigEntry objects in the CONFIG_ENTRY table.
     */
    public BloodPressureDao getBloodPressureDao() {
        return bloodPressureDao;
    }

    public StepNodeDetailDao getStepNodeDetailDao() {
        return stepNodeDetailDao;
    }

    public SleepNodeDetailDao getSleepNodeDetailDao() {
        return sleepNodeDetailDao;
    }

    public SportModeDao getSportModeDao() {
        return sportModeDao;
    }

    public SportRecordDao getSportRecordDao() {
        return sportRecordDao;
    }

    public PushAppDao getPushAppDao() {
        return pushAppDao;
    }

    public DeviceRecordDao getDeviceRecordDao() {
        return deviceRecordDao;
    }

    /**
     * Serves DeviceProfile objects, the class it was registered under.
     */
    public AccountDao getAccountDao() {
        return accountDao;
    }
}
