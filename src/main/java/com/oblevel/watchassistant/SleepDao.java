/*
 * Maps Sleep objects to rows of the SLEEP table through greenDAO's AbstractDao, which calls these
 * hooks while it inserts, updates and loads. Writing goes through bindValues, which puts each
 * field on a statement at the 1-based position ordinal + 1. Reading goes through readEntity, which
 * takes column ordinal + offset from a cursor row. The Properties ordinals, the CREATE TABLE
 * column order, the bind positions and the cursor indices must all agree, so a new column has to
 * be added at the same index in each place.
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
 * DAO for table "SLEEP" (Sleep).
 */
public class SleepDao extends AbstractDao<Sleep, Long> {

    public static final String TABLENAME = "SLEEP";

    /**
     * Properties of entity Sleep.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property flagged as primary key; its ordinal 0 is why readKey and readEntity
         * take the id from offset + 0.
         */
        public static final Property id = new Property(0, Long.class, "id", true, "_id");
        public static final Property startTime = new Property(1, long.class, "startTime", false, "START_TIME");
        public static final Property totalSleep = new Property(2, int.class, "totalSleep", false, "TOTAL_SLEEP");
        public static final Property deepSleep = new Property(3, int.class, "deepSleep", false, "DEEP_SLEEP");
        public static final Property lightSleep = new Property(4, int.class, "lightSleep", false, "LIGHT_SLEEP");
        public static final Property awakeTime = new Property(5, int.class, "awakeTime", false, "AWAKE_TIME");
    }

    public SleepDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS, so a repeated call
        // does nothing; with false a second call fails because the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT keeps SQLite from reusing ids: with rows 1 to 5 present and row 5 deleted,
        // the next insert still gets 6. The NOT NULL columns match the primitive fields, which is
        // why readEntity reads them without isNull checks.
        db.execSQL("CREATE TABLE " + constraint + "\"SLEEP\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"START_TIME\" INTEGER NOT NULL," + // 1: startTime
                "\"TOTAL_SLEEP\" INTEGER NOT NULL," + // 2: totalSleep
                "\"DEEP_SLEEP\" INTEGER NOT NULL," + // 3: deepSleep
                "\"LIGHT_SLEEP\" INTEGER NOT NULL," + // 4: lightSleep
                "\"AWAKE_TIME\" INTEGER NOT NULL );"); // 5: awakeTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SLEEP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Sleep entity) {
        // SQLite keeps earlier bindings on a statement that is reused, so without this a null id
        // would carry the previous entity's id into the next insert instead of NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // Leaving position 1 unbound inserts NULL into the INTEGER PRIMARY KEY column, which makes
        // SQLite assign the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // bindLong takes a long, so the int totals widen without loss; positions 2 to 6 are
        // ordinals 1 to 5 plus one.
        stmt.bindLong(2, entity.getStartTime());
        stmt.bindLong(3, entity.getTotalSleep());
        stmt.bindLong(4, entity.getDeepSleep());
        stmt.bindLong(5, entity.getLightSleep());
        stmt.bindLong(6, entity.getAwakeTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Sleep entity) {
        // The platform statement is wrapped so that both statement kinds share the one binding
        // routine above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Sleep readEntity(Cursor cursor, int offset) {
        return new Sleep( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // startTime
                cursor.getInt(offset + 2), // totalSleep
                cursor.getInt(offset + 3), // deepSleep
                cursor.getInt(offset + 4), // lightSleep
                cursor.getInt(offset + 5) // awakeTime
        );
    }

    @Override
    public void readEntity(Cursor cursor, Sleep entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStartTime(cursor.getLong(offset + 1));
        entity.setTotalSleep(cursor.getInt(offset + 2));
        entity.setDeepSleep(cursor.getInt(offset + 3));
        entity.setLightSleep(cursor.getInt(offset + 4));
        entity.setAwakeTime(cursor.getInt(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(Sleep entity, long rowId) {
        // Writes the row id SQLite returned back into the entity, so a later update or save of the
        // same object targets that row instead of inserting it again.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Sleep entity) {
        // Tolerates a null entity and returns null for it.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Sleep entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
