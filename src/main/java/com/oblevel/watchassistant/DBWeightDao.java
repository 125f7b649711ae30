/*
 * Maps HealthSample objects to rows of the HEALTH_SAMPLE table for greenDAO's AbstractDao.
 * bindValues fills insert and update statements, and the readEntity methods rebuild objects from a
 * cursor, starting at a given column offset. updateKeyAfterInsert copies SQLite's new row id back
 * into the object. Column order is shared by the Properties ordinals, the CREATE TABLE text and
 * every bind and cursor index, so a change to one needs the same change in all.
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
 * DAO for table "HEALTH_SAMPLE" (HealthSample).
 */
public class DBWeightDao extends AbstractDao<HealthSample, Long> {

    public static final String TABLENAME = "HEALTH_SAMPLE";

    /**
     * Properties of entity HealthSample.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public static final Property id = new Property(0, Long.class, "id", true, "_id");
        public static final Property uid = new Property(1, String.class, "uid", false, "UID");
        public static final Property date = new Property(2, long.class, "date", false, "DATE");
        /**
         * Weight and calories are primitive floats stored in REAL NOT NULL columns, so an unset
         * value is saved as 0 rather than as NULL.
         */
        public static final Property weight = new Property(3, float.class, "weight", false, "WEIGHT");
        public static final Property calories = new Property(4, float.class, "calories", false, "CALORIES");
    }

    public DBWeightDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"HEALTH_SAMPLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"UID\" TEXT," + // 1: uid
                "\"DATE\" INTEGER NOT NULL," + // 2: date
                "\"WEIGHT\" REAL NOT NULL," + // 3: weight
                "\"CALORIES\" REAL NOT NULL );"); // 4: calories
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEALTH_SAMPLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HealthSample entity) {
        // Reset before binding because the nullable fields, id and uid, are skipped when null and
        // must end up NULL rather than holding the previous entity's values.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
        stmt.bindLong(3, entity.getDate());
        // The floats widen to double for binding, so 0.1f is stored as 0.10000000149011612.
        // getFloat in readEntity narrows it back to 0.1f, so values round-trip, but raw SQL
        // comparisons see the widened number.
        stmt.bindDouble(4, entity.getWeight());
        stmt.bindDouble(5, entity.getCalories());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HealthSample entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public HealthSample readEntity(Cursor cursor, int offset) {
        // Only id and uid are checked for NULL; date, weight and calories come from NOT NULL
        // columns and are read directly. The offset lets these columns start anywhere in a wider
        // row: offset 2 reads id from column 2 and calories from column 6.
        return new HealthSample( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
                cursor.getLong(offset + 2), // date
                cursor.getFloat(offset + 3), // weight
                cursor.getFloat(offset + 4) // calories
        );
    }

    @Override
    public void readEntity(Cursor cursor, HealthSample entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDate(cursor.getLong(offset + 2));
        entity.setWeight(cursor.getFloat(offset + 3));
        entity.setCalories(cursor.getFloat(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(HealthSample entity, long rowId) {
        // Keeps the object in step with its new row, so a later update or delete by key targets
        // that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HealthSample entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(HealthSample entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
