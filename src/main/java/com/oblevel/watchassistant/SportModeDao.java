/*
 * Maps SportMode objects to rows of SPORT_MODE for greenDAO's AbstractDao. bindValues writes
 * fields onto a statement at positions 2 to 12 after the optional key at 1, and the two readEntity
 * forms read them back from cursor index ordinal + offset, either into a new object or into an
 * existing one. Because every data column may be NULL, each field is null-checked on the way in
 * and isNull-checked on the way out. Properties ordinals, CREATE TABLE order, bind positions and
 * cursor indices must all agree, so a new column has to be added at the same index in each place.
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
 * DAO for table "SPORT_MODE" (SportMode).
 */
public class SportModeDao extends AbstractDao<SportMode, Long> {

    public static final String TABLENAME = "SPORT_MODE";

    /**
     * Properties of entity SportMode.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public static final Property id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinals 1 to 11 follow SportMode's field order; each ordinal + 1 is the bind position
         * and ordinal + offset the cursor index, e.g. speed at ordinal 11 binds to 12 and is read
         * from offset + 11.
         */
        public static final Property type = new Property(1, Integer.class, "type", false, "TYPE");
        public static final Property steps = new Property(2, Integer.class, "steps", false, "STEPS");
        public static final Property distance = new Property(3, Integer.class, "distance", false, "DISTANCE");
        public static final Property calories = new Property(4, Integer.class, "calories", false, "CALORIES");
        public static final Property avgHeartRate = new Property(5, Integer.class, "avgHeartRate", false, "AVG_HEART_RATE");
        public static final Property minHeartRate = new Property(6, Integer.class, "minHeartRate", false, "MIN_HEART_RATE");
        public static final Property maxHeartRate = new Property(7, Integer.class, "maxHeartRate", false, "MAX_HEART_RATE");
        public static final Property avgPace = new Property(8, Integer.class, "avgPace", false, "AVG_PACE");
        public static final Property cadence = new Property(9, Integer.class, "cadence", false, "CADENCE");
        public static final Property altitude = new Property(10, Integer.class, "altitude", false, "ALTITUDE");
        public static final Property speed = new Property(11, Integer.class, "speed", false, "SPEED");
    }

    public SportModeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true a repeated call does nothing; with false it fails once the table
        // exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No data column is NOT NULL, so a row may hold NULL anywhere, which is why every read
        // below goes through isNull; AUTOINCREMENT keeps deleted ids from being reused.
        db.execSQL("CREATE TABLE " + constraint + "\"SPORT_MODE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"TYPE\" INTEGER," + // 1: type
                "\"STEPS\" INTEGER," + // 2: steps
                "\"DISTANCE\" INTEGER," + // 3: distance
                "\"CALORIES\" INTEGER," + // 4: calories
                "\"AVG_HEART_RATE\" INTEGER," + // 5: avgHeartRate
                "\"MIN_HEART_RATE\" INTEGER," + // 6: minHeartRate
                "\"MAX_HEART_RATE\" INTEGER," + // 7: maxHeartRate
                "\"AVG_PACE\" INTEGER," + // 8: avgPace
                "\"CADENCE\" INTEGER," + // 9: cadence
                "\"ALTITUDE\" INTEGER," + // 10: altitude
                "\"SPEED\" INTEGER );"); // 11: speed
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPORT_MODE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SportMode entity) {
        // Any of the twelve positions may be skipped, and the statement is reused, so clearing is
        // what makes a skipped position NULL rather than the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // An unbound id inserts NULL into the INTEGER PRIMARY KEY column, so SQLite assigns the
        // next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer type = entity.getType();
        // Each Integer is unboxed and widened to long only after the null check; unboxing a null
        // would throw a NullPointerException.
        if (type != null) {
            stmt.bindLong(2, type);
        }

        Integer steps = entity.getSteps();
        if (steps != null) {
            stmt.bindLong(3, steps);
        }

        Integer distance = entity.getDistance();
        if (distance != null) {
            stmt.bindLong(4, distance);
        }

        Integer calories = entity.getCalories();
        if (calories != null) {
            stmt.bindLong(5, calories);
        }

        Integer avgHeartRate = entity.getAvgHeartRate();
        if (avgHeartRate != null) {
            stmt.bindLong(6, avgHeartRate);
        }

        Integer minHeartRate = entity.getMinHeartRate();
        if (minHeartRate != null) {
            stmt.bindLong(7, minHeartRate);
        }

        Integer maxHeartRate = entity.getMaxHeartRate();
        if (maxHeartRate != null) {
            stmt.bindLong(8, maxHeartRate);
        }

        Integer avgPace = entity.getAvgPace();
        if (avgPace != null) {
            stmt.bindLong(9, avgPace);
        }

        Integer cadence = entity.getCadence();
        if (cadence != null) {
            stmt.bindLong(10, cadence);
        }

        Integer altitude = entity.getAltitude();
        if (altitude != null) {
            stmt.bindLong(11, altitude);
        }

        Integer speed = entity.getSpeed();
        if (speed != null) {
            // Position 12 is the last of the twelve column positions, matching speed's ordinal 11
            // plus one.
            stmt.bindLong(12, speed);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SportMode entity) {
        // Wraps the platform statement so both overloads share the binding code above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor row; it is non-zero when other
        // columns come first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SportMode readEntity(Cursor cursor, int offset) {
        // On Android getInt on a NULL column returns 0, so without the isNull checks a row whose
        // STEPS is NULL would give steps 0; with them it gives null.
        return new SportMode( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // type
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // steps
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // distance
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // calories
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // avgHeartRate
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // minHeartRate
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // maxHeartRate
                cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // avgPace
                cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // cadence
                cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // altitude
                cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11) // speed
        );
    }

    @Override
    public void readEntity(Cursor cursor, SportMode entity, int offset) {
        // Overwrites all twelve fields, setting null where the column is NULL, so no earlier value
        // of the object is left.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setSteps(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setDistance(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setCalories(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setAvgHeartRate(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setMinHeartRate(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setMaxHeartRate(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setAvgPace(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setCadence(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setAltitude(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setSpeed(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
    }

    @Override
    protected final Long updateKeyAfterInsert(SportMode entity, long rowId) {
        // Example: after rows 1 to 3 exist, an insert returns 4, which becomes the entity's id so
        // a later update targets row 4.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SportMode entity) {
        // Tolerates a null entity and returns null for it.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(SportMode entity) {
        // True once an id exists, whether the caller set it or updateKeyAfterInsert did.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
