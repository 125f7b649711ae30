/*
 * Maps SportRecord objects to rows of SPORT_RECORD for greenDAO's AbstractDao. bindValues writes
 * fields at 1-based positions (ordinal + 1), skipping the nulls, and the two readEntity forms read
 * them back from cursor index ordinal + offset. Only TIMESTAMP is required; the key, TYPE, TITLE,
 * MIN_HEART and DURATION may be NULL and are null-checked both ways. Properties ordinals, CREATE
 * TABLE order, bind positions and cursor indices must all agree, so a new column has to be added
 * at the same index in each place.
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
 * DAO for table "SPORT_RECORD" (SportRecord).
 */
public class SportRecordDao extends AbstractDao<SportRecord, Long> {

    public static final String TABLENAME = "SPORT_RECORD";

    /**
     * Properties of entity SportRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public static final Property id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The only NOT NULL data column; ordinal 1 gives bind position 2 and cursor index offset +
         * 1.
         */
        public static final Property timestamp = new Property(1, long.class, "timestamp", false, "TIMESTAMP");
        public static final Property type = new Property(2, Integer.class, "type", false, "TYPE");
        /**
         * TITLE is the table's only text column, so it is bound with bindString and read with
         * getString at ordinal 3.
         */
        public static final Property title = new Property(3, String.class, "title", false, "TITLE");
        public static final Property minHeart = new Property(4, Integer.class, "minHeart", false, "MIN_HEART");
        public static final Property duration = new Property(5, Integer.class, "duration", false, "DURATION");
    }

    public SportRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true a repeated call does nothing; with false it fails once the table
        // exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT stops SQLite from reusing ids: with rows 1 to 5 present and row 5 deleted,
        // the next insert gets 6. Only TIMESTAMP carries NOT NULL, matching the primitive
        // timestamp field.
        db.execSQL("CREATE TABLE " + constraint + "\"SPORT_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"TIMESTAMP\" INTEGER NOT NULL," + // 1: timestamp
                "\"TYPE\" INTEGER," + // 2: type
                "\"TITLE\" TEXT," + // 3: title
                "\"MIN_HEART\" INTEGER," + // 4: minHeart
                "\"DURATION\" INTEGER );"); // 5: duration
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPORT_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SportRecord entity) {
        // The statement is reused between entities, so clearing is what turns each skipped
        // nullable position into NULL instead of the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // An unbound id inserts NULL into the INTEGER PRIMARY KEY column, which lets SQLite
            // assign the next row id.
            stmt.bindLong(1, id);
        }
        // Bound without a check because a primitive can't be null; a record never given a time
        // stores 0.
        stmt.bindLong(2, entity.getTimestamp());

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(3, type);
        }

        String title = entity.getTitle();
        // A null title leaves position 4 as NULL, while an empty string is stored as an empty
        // string, so the two stay distinct on read.
        if (title != null) {
            stmt.bindString(4, title);
        }

        Integer minHeart = entity.getMinHeart();
        // Each Integer is unboxed only after its null check; unboxing a null would throw a
        // NullPointerException.
        if (minHeart != null) {
            stmt.bindLong(5, minHeart);
        }

        Integer duration = entity.getDuration();
        if (duration != null) {
            stmt.bindLong(6, duration);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SportRecord entity) {
        // Wraps the platform statement so both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor row; it is non-zero when other
        // columns come first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SportRecord readEntity(Cursor cursor, int offset) {
        // The isNull checks keep SQL NULL as null, since on Android getInt on a NULL column
        // returns 0; timestamp is read directly because its column is NOT NULL.
        return new SportRecord( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // timestamp
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // type
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // minHeart
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5) // duration
        );
    }

    @Override
    public void readEntity(Cursor cursor, SportRecord entity, int offset) {
        // Overwrites every field of an existing object, setting null where the column is NULL, so
        // none of its earlier state is left.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTimestamp(cursor.getLong(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMinHeart(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setDuration(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(SportRecord entity, long rowId) {
        // Stores the row id SQLite returned for the insert, e.g. 7, so a later update of this
        // object targets row 7 instead of inserting again.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SportRecord entity) {
        // Tolerates a null entity and returns null for it.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(SportRecord entity) {
        // True once an id exists, whether the caller set it or an insert did.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
