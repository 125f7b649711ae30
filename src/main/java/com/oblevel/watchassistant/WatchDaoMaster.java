/*
 * Central greenDAO master for the app database at schema version 1. Its constructor registers
 * twelve DAO classes so that their configurations sit in daoConfigMap, and each new DaoSession is
 * built from that map and the shared database. createAllTables issues each DAO's CREATE TABLE.
 * UpgradeOpenHelper calls createAllTables only from onCreate, which Android runs when the database
 * is first created.
 */
package com.oblevel.watchassistant;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the app database: creates its tables and opens DaoSessions.
 */
public class WatchDaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to AbstractDaoMaster and to the open helper. Because UpgradeOpenHelper overrides
     * only onCreate, raising this number does not run createAllTables on a database that already
     * exists.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database tables. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Keep this list in step with the constructor's registrations; a registered DAO missing
        // here would have no table on a fresh install.
        HistoryDataDao.createTable(db, ifNotExists);
        SleepDao.createTable(db, ifNotExists);
        HeartRateDao.createTable(db, ifNotExists);
        DBWeightDao.createTable(db, ifNotExists);
        BloodPressureDao.createTable(db, ifNotExists);
        StepNodeDetailDao.createTable(db, ifNotExists);
        SleepNodeDetailDao.createTable(db, ifNotExists);
        SportModeDao.createTable(db, ifNotExists);
        SportRecordDao.createTable(db, ifNotExists);
        PushAppDao.createTable(db, ifNotExists);
        DeviceRecordDao.createTable(db, ifNotExists);
        AccountDao.createTable(db, ifNotExists);
    }

    public WatchDaoMaster(SQLiteDatabase db) {
        // Wraps the raw Android database in greenDAO's Database interface, then registers the DAOs
        // through the other constructor.
        this(new StandardDatabase(db));
    }

    public WatchDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(HistoryDataDao.class);
        registerDaoClass(SleepDao.class);
        registerDaoClass(HeartRateDao.class);
        registerDaoClass(DBWeightDao.class);
        registerDaoClass(BloodPressureDao.class);
        registerDaoClass(StepNodeDetailDao.class);
        registerDaoClass(SleepNodeDetailDao.class);
        registerDaoClass(SportModeDao.class);
        registerDaoClass(SportRecordDao.class);
        registerDaoClass(PushAppDao.class);
        registerDaoClass(DeviceRecordDao.class);
        registerDaoClass(AccountDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Uses the Session identity scope, so within one session, loading the same key returns the
        // same cached object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Opens the database file and creates all tables when the file is new.
     */
    public static class UpgradeOpenHelper extends DatabaseOpenHelper {

        public UpgradeOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Passes false because onCreate runs on a new database, where no table exists yet; a
            // table already present would make CREATE TABLE throw.
            createAllTables(db, false);
        }
    }
}
