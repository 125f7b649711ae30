/*
 * Maps ConfigEntry objects to rows of the CONFIG_ENTRY table for greenDAO's AbstractDao. The base
 * class calls bindValues to fill insert and update statements and the readEntity methods to
 * rebuild objects from query cursors. Column positions are fixed in four places: the Properties
 * ordinals, the createTable text, the bind indexes and the cursor indexes, so a change to one
 * needs the same change in all. The key is the nullable _id column, which updateKeyAfterInsert
 * copies back into the entity once SQLite assigns it.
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
 * DAO for table "CONFIG_ENTRY" (ConfigEntry).
 */
public class BloodPressureDao extends AbstractDao<ConfigEntry, Long> {

    public static final String TABLENAME = "CONFIG_ENTRY";

    /**
     * Properties of entity ConfigEntry.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position within the entity's cursor columns, and the
         * ordinal plus one is its statement bind slot: bloodPressureJson is ordinal 2, so it binds
         * at slot 3.
         */
        public static final Property id = new Property(0, Long.class, "id", true, "_id");
        public static final Property date = new Property(1, long.class, "date", false, "DATE");
        public static final Property bloodPressureJson = new Property(2, String.class, "bloodPressureJson", false, "BLOOD_PRESSURE_JSON");
    }

    public BloodPressureDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CONFIG_ENTRY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"DATE\" INTEGER NOT NULL," + // 1: date
                "\"BLOOD_PRESSURE_JSON\" TEXT );"); // 2: bloodPressureJson
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONFIG_ENTRY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ConfigEntry entity) {
        // Cleared first because the statement is reused across entities. A null field is skipped
        // rather than bound, so without clearing it would keep the previous entity's value instead
        // of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves slot 1 unbound, which means NULL, so SQLite's AUTOINCREMENT picks the
        // next key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDate());

        String bloodPressureJson = entity.getBloodPressureJson();
        if (bloodPressureJson != null) {
            stmt.bindString(3, bloodPressureJson);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ConfigEntry entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ConfigEntry readEntity(Cursor cursor, int offset) {
        // Date has no null check because its column is NOT NULL. The nullable columns turn a SQL
        // NULL into a Java null rather than 0 or an empty string. With offset 3, as when these
        // columns follow three others in a joined query, id is read from column 3, date from
        // column 4 and the JSON from column 5.
        return new ConfigEntry( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // date
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // bloodPressureJson
        );
    }

    @Override
    public void readEntity(Cursor cursor, ConfigEntry entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDate(cursor.getLong(offset + 1));
        entity.setBloodPressureJson(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(ConfigEntry entity, long rowId) {
        // rowId is the key SQLite returned for the insert; storing it lets later updates and
        // deletes of this same object find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ConfigEntry entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ConfigEntry entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
