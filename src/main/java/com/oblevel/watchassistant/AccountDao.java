/*
 * Maps DeviceProfile objects to rows of one SQLite table through greenDAO. Properties gives each
 * field an ordinal and a column name, and createTable and dropTable manage the table. bindValues
 * writes an object into a statement, and the two readEntity methods build or refill an object from
 * a cursor row. All of them depend on one column order: ordinal N is cursor offset N and bind
 * index N + 1, so adding or moving a field means changing every one together. The row id in column
 * _id is the key. greenDAO reads it through readKey and getKey and stores it back after an insert.
 */
package com.oblevel.watchassistant;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DEVICE_PROFILE" (DeviceProfile).
 */
public class AccountDao extends AbstractDao<DeviceProfile, Long> {

    /**
     * createTable and dropTable write the table name as a literal, so renaming the table means
     * changing those strings too.
     */
    public static final String TABLENAME = "DEVICE_PROFILE";

    /**
     * Properties of entity DeviceProfile.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the only property flagged as primary key. Its column is named _id, the name
         * Android cursor adapters look for.
         */
        public static final Property id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The first argument, the ordinal, must equal the column's position in createTable and in
         * readEntity. The Java type is the boxed one the entity uses, so every field may be null.
         */
        public static final Property uid = new Property(1, String.class, "uid", false, "UID");
        public static final Property token = new Property(2, String.class, "token", false, "TOKEN");
        /**
         * Every column except _id is nullable, and createTable adds no NOT NULL or UNIQUE, so
         * duplicates such as the same uid in two rows are accepted.
         */
        public static final Property deviceId = new Property(3, String.class, "deviceId", false, "DEVICE_ID");
        public static final Property title = new Property(4, String.class, "title", false, "TITLE");
        public static final Property subtitle = new Property(5, String.class, "subtitle", false, "SUBTITLE");
        public static final Property nickname = new Property(6, String.class, "nickname", false, "NICKNAME");
        public static final Property avatarPath = new Property(7, String.class, "avatarPath", false, "AVATAR_PATH");
        /**
         * Path and checksum are separate String columns, and nothing in this class keeps them in
         * step.
         */
        public static final Property avatarMd5 = new Property(8, String.class, "avatarMd5", false, "AVATAR_MD5");
        public static final Property backgroundPath = new Property(9, String.class, "backgroundPath", false, "BACKGROUND_PATH");
        public static final Property backgroundMd5 = new Property(10, String.class, "backgroundMd5", false, "BACKGROUND_MD5");
        public static final Property birthday = new Property(11, String.class, "birthday", false, "BIRTHDAY");
        public static final Property bloodType = new Property(12, String.class, "bloodType", false, "BLOOD_TYPE");
        public static final Property gender = new Property(13, String.class, "gender", false, "GENDER");
        public static final Property unitSystem = new Property(14, String.class, "unitSystem", false, "UNIT_SYSTEM");
        public static final Property country = new Property(15, String.class, "country", false, "COUNTRY");
        public static final Property province = new Property(16, String.class, "province", false, "PROVINCE");
        public static final Property city = new Property(17, String.class, "city", false, "CITY");
        /**
         * Integer in Java and an INTEGER column in SQLite. It is read with getInt and bound with
         * bindLong, which widens it.
         */
        public static final Property height = new Property(18, Integer.class, "height", false, "HEIGHT");
        /**
         * Double fields map to REAL columns and go through bindDouble and getDouble.
         */
        public static final Property weight = new Property(19, Double.class, "weight", false, "WEIGHT");
        public static final Property latitude = new Property(20, Double.class, "latitude", false, "LATITUDE");
        public static final Property longitude = new Property(21, Double.class, "longitude", false, "LONGITUDE");
        public static final Property timezone = new Property(22, Integer.class, "timezone", false, "TIMEZONE");
        public static final Property language = new Property(23, String.class, "language", false, "LANGUAGE");
        public static final Property osType = new Property(24, String.class, "osType", false, "OS_TYPE");
        public static final Property osVersion = new Property(25, String.class, "osVersion", false, "OS_VERSION");
        public static final Property phoneModel = new Property(26, String.class, "phoneModel", false, "PHONE_MODEL");
        public static final Property achievements = new Property(27, String.class, "achievements", false, "ACHIEVEMENTS");
        /**
         * Long rather than Integer, so step totals are read with getLong and never narrowed to
         * int.
         */
        public static final Property maxDaySteps = new Property(28, Long.class, "maxDaySteps", false, "MAX_DAY_STEPS");
        public static final Property totalSteps = new Property(29, Long.class, "totalSteps", false, "TOTAL_STEPS");
        public static final Property totalCalories = new Property(30, Double.class, "totalCalories", false, "TOTAL_CALORIES");
        public static final Property totalDistance = new Property(31, Double.class, "totalDistance", false, "TOTAL_DISTANCE");
        public static final Property totalExerciseDays = new Property(32, Integer.class, "totalExerciseDays", false, "TOTAL_EXERCISE_DAYS");
        public static final Property startExerciseTime = new Property(33, Long.class, "startExerciseTime", false, "START_EXERCISE_TIME");
        /**
         * sleepTarget and stepTarget are Integer and weightTarget is Double, so each needs its
         * matching bind and read call.
         */
        public static final Property sleepTarget = new Property(34, Integer.class, "sleepTarget", false, "SLEEP_TARGET");
        public static final Property stepTarget = new Property(35, Integer.class, "stepTarget", false, "STEP_TARGET");
        public static final Property weightTarget = new Property(36, Double.class, "weightTarget", false, "WEIGHT_TARGET");
        public static final Property signature = new Property(37, String.class, "signature", false, "SIGNATURE");
        /**
         * Ordinal 38 is the last, so the table has 39 columns, bindValues uses indices 1 to 39 and
         * readEntity uses offsets 0 to 38.
         */
        public static final Property region = new Property(38, String.class, "region", false, "REGION");
    }

    /**
     * Both arguments go straight to AbstractDao, which takes this table's columns and statements
     * from config.
     */
    public AccountDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS lets this run on a database that already has the table; without it SQLite
        // raises an error when the table exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Identifiers are double-quoted so they match the Properties column names exactly.
        // AUTOINCREMENT on _id makes SQLite never reuse the id of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_PROFILE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"UID\" TEXT," + // 1: uid
                "\"TOKEN\" TEXT," + // 2: token
                "\"DEVICE_ID\" TEXT," + // 3: deviceId
                "\"TITLE\" TEXT," + // 4: title
                "\"SUBTITLE\" TEXT," + // 5: subtitle
                "\"NICKNAME\" TEXT," + // 6: nickname
                "\"AVATAR_PATH\" TEXT," + // 7: avatarPath
                "\"AVATAR_MD5\" TEXT," + // 8: avatarMd5
                "\"BACKGROUND_PATH\" TEXT," + // 9: backgroundPath
                "\"BACKGROUND_MD5\" TEXT," + // 10: backgroundMd5
                "\"BIRTHDAY\" TEXT," + // 11: birthday
                "\"BLOOD_TYPE\" TEXT," + // 12: bloodType
                "\"GENDER\" TEXT," + // 13: gender
                "\"UNIT_SYSTEM\" TEXT," + // 14: unitSystem
                "\"COUNTRY\" TEXT," + // 15: country
                "\"PROVINCE\" TEXT," + // 16: province
                "\"CITY\" TEXT," + // 17: city
                "\"HEIGHT\" INTEGER," + // 18: height
                "\"WEIGHT\" REAL," + // 19: weight
                "\"LATITUDE\" REAL," + // 20: latitude
                "\"LONGITUDE\" REAL," + // 21: longitude
                "\"TIMEZONE\" INTEGER," + // 22: timezone
                "\"LANGUAGE\" TEXT," + // 23: language
                "\"OS_TYPE\" TEXT," + // 24: osType
                "\"OS_VERSION\" TEXT," + // 25: osVersion
                "\"PHONE_MODEL\" TEXT," + // 26: phoneModel
                "\"ACHIEVEMENTS\" TEXT," + // 27: achievements
                "\"MAX_DAY_STEPS\" INTEGER," + // 28: maxDaySteps
                "\"TOTAL_STEPS\" INTEGER," + // 29: totalSteps
                "\"TOTAL_CALORIES\" REAL," + // 30: totalCalories
                "\"TOTAL_DISTANCE\" REAL," + // 31: totalDistance
                "\"TOTAL_EXERCISE_DAYS\" INTEGER," + // 32: totalExerciseDays
                "\"START_EXERCISE_TIME\" INTEGER," + // 33: startExerciseTime
                "\"SLEEP_TARGET\" INTEGER," + // 34: sleepTarget
                "\"STEP_TARGET\" INTEGER," + // 35: stepTarget
                "\"WEIGHT_TARGET\" REAL," + // 36: weightTarget
                "\"SIGNATURE\" TEXT," + // 37: signature
                "\"REGION\" TEXT );"); // 38: region
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table deletes every stored profile with it. IF EXISTS turns a call on a
        // database without the table into a no-op instead of an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_PROFILE\"";
        db.execSQL(sql);
    }

    /**
     * Writes every field into a prepared insert or update statement. Bind indices start at 1, one
     * above the ordinal, so id goes to 1 and region to 39. A null field is not bound at all, which
     * leaves that parameter NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceProfile entity) {
        // The statement is reused between calls. Clearing it first is what makes a skipped null
        // field NULL rather than the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves _id NULL, so on insert SQLite picks the next row id, which
        // updateKeyAfterInsert then stores in the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uid = entity.getUid();
        // Each String field follows this pattern: it is read through its getter and bound only
        // when not null.
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String token = entity.getToken();
        // An empty string is bound as empty TEXT, not as NULL; only null skips the bind.
        if (token != null) {
            stmt.bindString(3, token);
        }

        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(4, deviceId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }

        String subtitle = entity.getSubtitle();
        if (subtitle != null) {
            stmt.bindString(6, subtitle);
        }

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(7, nickname);
        }

        String avatarPath = entity.getAvatarPath();
        if (avatarPath != null) {
            stmt.bindString(8, avatarPath);
        }

        String avatarMd5 = entity.getAvatarMd5();
        if (avatarMd5 != null) {
            stmt.bindString(9, avatarMd5);
        }

        String backgroundPath = entity.getBackgroundPath();
        if (backgroundPath != null) {
            stmt.bindString(10, backgroundPath);
        }

        String backgroundMd5 = entity.getBackgroundMd5();
        if (backgroundMd5 != null) {
            stmt.bindString(11, backgroundMd5);
        }

        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(12, birthday);
        }

        String bloodType = entity.getBloodType();
        if (bloodType != null) {
            stmt.bindString(13, bloodType);
        }

        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(14, gender);
        }

        String unitSystem = entity.getUnitSystem();
        if (unitSystem != null) {
            stmt.bindString(15, unitSystem);
        }

        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(16, country);
        }

        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(17, province);
        }

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(18, city);
        }

        Integer height = entity.getHeight();
        // Integer fields are unboxed and widened, because the statement binds whole numbers only
        // as long.
        if (height != null) {
            stmt.bindLong(19, height);
        }

        Double weight = entity.getWeight();
        // Double fields are unboxed and bound into their REAL column through bindDouble.
        if (weight != null) {
            stmt.bindDouble(20, weight);
        }

        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(21, latitude);
        }

        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(22, longitude);
        }

        Integer timezone = entity.getTimezone();
        if (timezone != null) {
            stmt.bindLong(23, timezone);
        }

        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(24, language);
        }

        String osType = entity.getOsType();
        if (osType != null) {
            stmt.bindString(25, osType);
        }

        String osVersion = entity.getOsVersion();
        if (osVersion != null) {
            stmt.bindString(26, osVersion);
        }

        String phoneModel = entity.getPhoneModel();
        if (phoneModel != null) {
            stmt.bindString(27, phoneModel);
        }

        String achievements = entity.getAchievements();
        if (achievements != null) {
            stmt.bindString(28, achievements);
        }

        Long maxDaySteps = entity.getMaxDaySteps();
        // Long counters bind directly with bindLong, so large totals are kept in full.
        if (maxDaySteps != null) {
            stmt.bindLong(29, maxDaySteps);
        }

        Long totalSteps = entity.getTotalSteps();
        if (totalSteps != null) {
            stmt.bindLong(30, totalSteps);
        }

        Double totalCalories = entity.getTotalCalories();
        if (totalCalories != null) {
            stmt.bindDouble(31, totalCalories);
        }

        Double totalDistance = entity.getTotalDistance();
        if (totalDistance != null) {
            stmt.bindDouble(32, totalDistance);
        }

        Integer totalExerciseDays = entity.getTotalExerciseDays();
        if (totalExerciseDays != null) {
            stmt.bindLong(33, totalExerciseDays);
        }

        Long startExerciseTime = entity.getStartExerciseTime();
        if (startExerciseTime != null) {
            stmt.bindLong(34, startExerciseTime);
        }

        Integer sleepTarget = entity.getSleepTarget();
        if (sleepTarget != null) {
            stmt.bindLong(35, sleepTarget);
        }

        Integer stepTarget = entity.getStepTarget();
        if (stepTarget != null) {
            // The targets use the same null skip, so an unset target stays NULL rather than
            // becoming 0.
            stmt.bindLong(36, stepTarget);
        }

        Double weightTarget = entity.getWeightTarget();
        if (weightTarget != null) {
            stmt.bindDouble(37, weightTarget);
        }

        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(38, signature);
        }

        String region = entity.getRegion();
        if (region != null) {
            // Index 39 is the last parameter; a new column would take index 40 here and the
            // matching position everywhere else.
            stmt.bindString(39, region);
        }
    }

    /**
     * The plain SQLite statement is wrapped so that both overloads share one binding routine.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceProfile entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row. It is 0 for a plain query
        // and larger when the row also holds another table's columns. A NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DeviceProfile readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the constructor that takes all 39 values in ordinal order. A
        // swap between two fields of the same type would still compile but mix their values. Each
        // column is tested with isNull first because the typed getters cannot return null, so the
        // check keeps an unset field null instead of turning it into a number.
        return new DeviceProfile( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // token
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // deviceId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // subtitle
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // nickname
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // avatarPath
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // avatarMd5
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // backgroundPath
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // backgroundMd5
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // birthday
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // bloodType
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // gender
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // unitSystem
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // country
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // province
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // city
                cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // height
                cursor.isNull(offset + 19) ? null : cursor.getDouble(offset + 19), // weight
                cursor.isNull(offset + 20) ? null : cursor.getDouble(offset + 20), // latitude
                cursor.isNull(offset + 21) ? null : cursor.getDouble(offset + 21), // longitude
                cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // timezone
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // language
                cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // osType
                cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // osVersion
                cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // phoneModel
                cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // achievements
                cursor.isNull(offset + 28) ? null : cursor.getLong(offset + 28), // maxDaySteps
                cursor.isNull(offset + 29) ? null : cursor.getLong(offset + 29), // totalSteps
                cursor.isNull(offset + 30) ? null : cursor.getDouble(offset + 30), // totalCalories
                cursor.isNull(offset + 31) ? null : cursor.getDouble(offset + 31), // totalDistance
                cursor.isNull(offset + 32) ? null : cursor.getInt(offset + 32), // totalExerciseDays
                cursor.isNull(offset + 33) ? null : cursor.getLong(offset + 33), // startExerciseTime
                cursor.isNull(offset + 34) ? null : cursor.getInt(offset + 34), // sleepTarget
                cursor.isNull(offset + 35) ? null : cursor.getInt(offset + 35), // stepTarget
                cursor.isNull(offset + 36) ? null : cursor.getDouble(offset + 36), // weightTarget
                cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // signature
                cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38) // region
        );
    }

    /**
     * Refills an existing entity in place from the same row layout, so an object already held
     * elsewhere picks up the stored values. Every field is overwritten, with null where the column
     * is NULL.
     */
    @Override
    public void readEntity(Cursor cursor, DeviceProfile entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setToken(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeviceId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSubtitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNickname(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAvatarPath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAvatarMd5(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBackgroundPath(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBackgroundMd5(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setBirthday(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setBloodType(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setGender(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUnitSystem(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCountry(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setProvince(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCity(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        // getInt is used for the Integer columns, as readEntity above does for height, timezone,
        // totalExerciseDays and the two Integer targets.
        entity.setHeight(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setWeight(cursor.isNull(offset + 19) ? null : cursor.getDouble(offset + 19));
        entity.setLatitude(cursor.isNull(offset + 20) ? null : cursor.getDouble(offset + 20));
        entity.setLongitude(cursor.isNull(offset + 21) ? null : cursor.getDouble(offset + 21));
        entity.setTimezone(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setLanguage(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setOsType(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setOsVersion(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setPhoneModel(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setAchievements(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        // getLong for the Long columns keeps step counts and startExerciseTime from being
        // narrowed.
        entity.setMaxDaySteps(cursor.isNull(offset + 28) ? null : cursor.getLong(offset + 28));
        entity.setTotalSteps(cursor.isNull(offset + 29) ? null : cursor.getLong(offset + 29));
        entity.setTotalCalories(cursor.isNull(offset + 30) ? null : cursor.getDouble(offset + 30));
        entity.setTotalDistance(cursor.isNull(offset + 31) ? null : cursor.getDouble(offset + 31));
        entity.setTotalExerciseDays(cursor.isNull(offset + 32) ? null : cursor.getInt(offset + 32));
        entity.setStartExerciseTime(cursor.isNull(offset + 33) ? null : cursor.getLong(offset + 33));
        entity.setSleepTarget(cursor.isNull(offset + 34) ? null : cursor.getInt(offset + 34));
        entity.setStepTarget(cursor.isNull(offset + 35) ? null : cursor.getInt(offset + 35));
        entity.setWeightTarget(cursor.isNull(offset + 36) ? null : cursor.getDouble(offset + 36));
        entity.setSignature(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        // Offset 38 is the last column; a new field needs a line here as well as in the
        // constructor call above and in bindValues.
        entity.setRegion(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
    }

    /**
     * Called after an insert with SQLite's new row id. Writing it into the entity lets a later
     * update or delete find the same row, and the id is returned as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(DeviceProfile entity, long rowId) {
        // The id is set before it is returned, so the entity and the key greenDAO keeps for it
        // agree.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DeviceProfile entity) {
        // A null entity gives a null key, as does an entity that has not been inserted yet.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(DeviceProfile entity) {
        // Unlike getKey, this reads the id directly, so the entity must not be null. It is true
        // only once an id is set, by the caller or after an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True because the entity has setters: updateKeyAfterInsert and the in-place readEntity
        // both write into an existing object.
        return true;
    }
}
