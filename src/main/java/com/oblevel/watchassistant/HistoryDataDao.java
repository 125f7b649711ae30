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
 * DAO for table "HISTORY_DATA" (HistoryData).
 */
public class HistoryDataDao extends AbstractDao<HistoryData, Long> {

    public static final String TABLENAME = "HISTORY_DATA";

    /**
     * Properties of entity HistoryData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals equal the read offsets, and bind indexes are ordinal + 1. For example, deleted
         * is read at offset + 5 and bound at 6.
         */
        public static final Property id = new Property(0, Long.class, "id", true, "_id");
        public static final Property startTime = new Property(1, long.class, "startTime", false, "START_TIME");
        public static final Property step = new Property(2, long.class, "step", false, "STEP");
        public static final Property distance = new Property(3, float.class, "distance", false, "DISTANCE");
        public static final Property calories = new Property(4, float.class, "calories", false, "CALORIES");
        public static final Property deleted = new Property(5, boolean.class, "deleted", false, "DELETED");
    }

    public HistoryDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as is instead of raising an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"HISTORY_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"START_TIME\" INTEGER NOT NULL," + // 1: startTime
                "\"STEP\" INTEGER NOT NULL," + // 2: step
                "\"DISTANCE\" REAL NOT NULL," + // 3: distance
                "\"CALORIES\" REAL NOT NULL," + // 4: calories
                "\"DELETED\" INTEGER NOT NULL );"); // 5: deleted
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HISTORY_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HistoryData entity) {
        // The statement is reused, and only id may be left unbound here. Clearing keeps a previous
        // entity's id from carrying over into an insert.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id is written as NULL, so SQLite AUTOINCREMENT assigns the key.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getStartTime());
        stmt.bindLong(3, entity.getStep());
        // A float widens to a double exactly, so getFloat in readEntity returns the same value.
        stmt.bindDouble(4, entity.getDistance());
        stmt.bindDouble(5, entity.getCalories());
        // Booleans are written as 1 or 0 to fit the INTEGER column.
        stmt.bindLong(6, entity.isDeleted() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HistoryData entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public HistoryData readEntity(Cursor cursor, int offset) {
        // deleted is true for any nonzero stored value, not only 1.
        return new HistoryData( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // startTime
                cursor.getLong(offset + 2), // step
                cursor.getFloat(offset + 3), // distance
                cursor.getFloat(offset + 4), // calories
                cursor.getShort(offset + 5) != 0 // deleted
        );
    }

    @Override
    public void readEntity(Cursor cursor, HistoryData entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStartTime(cursor.getLong(offset + 1));
        entity.setStep(cursor.getLong(offset + 2));
        entity.setDistance(cursor.getFloat(offset + 3));
        entity.setCalories(cursor.getFloat(offset + 4));
        entity.setDeleted(cursor.getShort(offset + 5) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(HistoryData entity, long rowId) {
        // Copies the SQLite row id into the entity after insert, so later updates and deletes find
        // the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HistoryData entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(HistoryData entity) {
        // Requires a non-null entity, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
