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
 * DAO for table "PUSH_APP" (PushApp).
 */
public class PushAppDao extends AbstractDao<PushApp, Long> {

    public static final String TABLENAME = "PUSH_APP";

    /**
     * Properties of entity PushApp.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0–2 are the column positions in createTable and the cursor offsets in
         * readEntity. Plus one, they are the bind indices in bindValues, so change all of these
         * together.
         */
        public static final Property id = new Property(0, Long.class, "id", true, "_id");
        public static final Property packageName = new Property(1, String.class, "packageName", false, "PACKAGE_NAME");
        public static final Property appName = new Property(2, String.class, "appName", false, "APP_NAME");
    }

    public PushAppDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With ifNotExists false, this statement fails if the table already exists.
        db.execSQL("CREATE TABLE " + constraint + "\"PUSH_APP\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"PACKAGE_NAME\" TEXT," + // 1: packageName
                "\"APP_NAME\" TEXT );"); // 2: appName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PUSH_APP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PushApp entity) {
        // Null fields are skipped below. Clearing first leaves them NULL instead of keeping the
        // value bound for the previous entity on a reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // An unbound id lets SQLite assign the next AUTOINCREMENT row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(2, packageName);
        }

        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(3, appName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PushApp entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so the same code can read
        // rows that carry other columns first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PushApp readEntity(Cursor cursor, int offset) {
        return new PushApp( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // packageName
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // appName
        );
    }

    @Override
    public void readEntity(Cursor cursor, PushApp entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPackageName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAppName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(PushApp entity, long rowId) {
        // Writes the new row id back so the entity can be updated or deleted afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PushApp entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(PushApp entity) {
        // Unlike getKey, this expects a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
