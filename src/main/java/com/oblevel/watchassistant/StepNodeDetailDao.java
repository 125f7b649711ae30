/*
 * Maps StepNodeDetail objects to and from the STEP_NODE_DETAIL SQLite table for greenDAO's
 * AbstractDao, which runs the insert, load and update calls. Writes go through bindValues, which
 * fills statement parameters 1 to 6 in the column order createTable declares. Reads go through
 * readKey and the two readEntity methods, which read cursor columns offset+0 to offset+5 in that
 * same order. The Properties ordinals, the CREATE TABLE column list, the bind indexes and the
 * cursor offsets must stay aligned, so adding a column means changing all four together.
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
 * DAO for table "STEP_NODE_DETAIL" (StepNodeDetail).
 */
public class StepNodeDetailDao extends AbstractDao<StepNodeDetail, Long> {

    public static final String TABLENAME = "STEP_NODE_DETAIL";

    /**
     * Properties of entity StepNodeDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag marks id as the primary key; its column is named _id,
         * unlike the upper-case names of the others.
         */
        public static final Property id = new Property(0, Long.class, "id", true, "_id");
        public static final Property date = new Property(1, long.class, "date", false, "DATE");
        public static final Property hour = new Property(2, int.class, "hour", false, "HOUR");
        public static final Property step = new Property(3, int.class, "step", false, "STEP");
        public static final Property distance = new Property(4, float.class, "distance", false, "DISTANCE");
        public static final Property calories = new Property(5, int.class, "calories", false, "CALORIES");
    }

    public StepNodeDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing instead of throwing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"STEP_NODE_DETAIL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"DATE\" INTEGER NOT NULL," + // 1: date
                "\"HOUR\" INTEGER NOT NULL," + // 2: hour
                "\"STEP\" INTEGER NOT NULL," + // 3: step
                "\"DISTANCE\" REAL NOT NULL," + // 4: distance
                "\"CALORIES\" INTEGER NOT NULL );"); // 5: calories
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STEP_NODE_DETAIL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StepNodeDetail entity) {
        // The statement is reused, so bindings are cleared first. When id is null, parameter 1 is
        // then left unbound, so it is NULL and SQLite assigns the next autoincrement key instead
        // of keeping an earlier entity's id.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDate());
        stmt.bindLong(3, entity.getHour());
        stmt.bindLong(4, entity.getStep());
        // The float distance is widened to double for the REAL column, and readEntity narrows it
        // back with getFloat.
        stmt.bindDouble(5, entity.getDistance());
        stmt.bindLong(6, entity.getCalories());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StepNodeDetail entity) {
        // Wraps the Android statement so both bind paths share one implementation.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public StepNodeDetail readEntity(Cursor cursor, int offset) {
        return new StepNodeDetail( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // date
                cursor.getInt(offset + 2), // hour
                cursor.getInt(offset + 3), // step
                cursor.getFloat(offset + 4), // distance
                cursor.getInt(offset + 5) // calories
        );
    }

    @Override
    public void readEntity(Cursor cursor, StepNodeDetail entity, int offset) {
        // Refills an existing entity in place, using the same column offsets as the constructing
        // readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDate(cursor.getLong(offset + 1));
        entity.setHour(cursor.getInt(offset + 2));
        entity.setStep(cursor.getInt(offset + 3));
        entity.setDistance(cursor.getFloat(offset + 4));
        entity.setCalories(cursor.getInt(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(StepNodeDetail entity, long rowId) {
        // Copies SQLite's new row id into the entity, so a later update or delete of the same
        // object finds its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(StepNodeDetail entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(StepNodeDetail entity) {
        // Unlike getKey, this throws a NullPointerException on a null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows AbstractDao to issue UPDATE statements for this entity.
        return true;
    }
}
