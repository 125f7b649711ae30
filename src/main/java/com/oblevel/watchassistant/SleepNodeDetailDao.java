/*
 * Maps SleepNodeDetail objects to rows of SLEEP_NODE_DETAIL for greenDAO's AbstractDao. bindValues
 * writes fields at 1-based positions (ordinal + 1), and the two readEntity forms read them back
 * from cursor index ordinal + offset, either into a new object or into an existing one. The
 * Properties ordinals, the CREATE TABLE column order, the bind positions and the cursor indices
 * must stay in step. FIRMWARE_VERSION is the only data column that may hold NULL, so it is the
 * only one whose binding and reading depend on a null check.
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
 * DAO for table "SLEEP_NODE_DETAIL" (SleepNodeDetail).
 */
public class SleepNodeDetailDao extends AbstractDao<SleepNodeDetail, Long> {

    public static final String TABLENAME = "SLEEP_NODE_DETAIL";

    /**
     * Properties of entity SleepNodeDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public static final Property id = new Property(0, Long.class, "id", true, "_id");
        public static final Property date = new Property(1, long.class, "date", false, "DATE");
        public static final Property mode = new Property(2, int.class, "mode", false, "MODE");
        public static final Property minutes = new Property(3, int.class, "minutes", false, "MINUTES");
        /**
         * Ordinal 4 gives bind position 5 and cursor index offset + 4.
         */
        public static final Property firmwareVersion = new Property(4, String.class, "firmwareVersion", false, "FIRMWARE_VERSION");
    }

    public SleepNodeDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true a repeated call does nothing; with false it fails once the table
        // exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // DATE, MODE and MINUTES are NOT NULL to match their primitive fields, and the id is
        // AUTOINCREMENT, so a deleted row's id is never handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"SLEEP_NODE_DETAIL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"DATE\" INTEGER NOT NULL," + // 1: date
                "\"MODE\" INTEGER NOT NULL," + // 2: mode
                "\"MINUTES\" INTEGER NOT NULL," + // 3: minutes
                "\"FIRMWARE_VERSION\" TEXT );"); // 4: firmwareVersion
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SLEEP_NODE_DETAIL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SleepNodeDetail entity) {
        // The statement is reused, so clearing is what turns a skipped id or version into NULL
        // rather than the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // An unbound id stays NULL, and SQLite then picks the next row id for the INTEGER
            // PRIMARY KEY.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDate());
        stmt.bindLong(3, entity.getMode());
        stmt.bindLong(4, entity.getMinutes());

        String firmwareVersion = entity.getFirmwareVersion();
        // A null version leaves position 5 unbound, so the row stores NULL there.
        if (firmwareVersion != null) {
            stmt.bindString(5, firmwareVersion);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SleepNodeDetail entity) {
        // Wraps the platform statement so both overloads use the same binding code.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this table's columns begin in the cursor row; it is non-zero when other
        // columns come first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SleepNodeDetail readEntity(Cursor cursor, int offset) {
        // Arguments follow column order 0 to 4; only id and firmwareVersion need isNull checks,
        // because the other columns are NOT NULL.
        return new SleepNodeDetail( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // date
                cursor.getInt(offset + 2), // mode
                cursor.getInt(offset + 3), // minutes
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // firmwareVersion
        );
    }

    @Override
    public void readEntity(Cursor cursor, SleepNodeDetail entity, int offset) {
        // Overwrites every field of an existing object, including setting null, so none of its
        // earlier state is left.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDate(cursor.getLong(offset + 1));
        entity.setMode(cursor.getInt(offset + 2));
        entity.setMinutes(cursor.getInt(offset + 3));
        entity.setFirmwareVersion(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(SleepNodeDetail entity, long rowId) {
        // Example: the first insert into an empty table returns row id 1, which becomes the
        // entity's id so later updates find that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SleepNodeDetail entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(SleepNodeDetail entity) {
        // True once an id exists, whether the caller set it or an insert did.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
