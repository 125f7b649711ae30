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
 * DAO for table "DEVICE_RECORD" (DeviceRecord).
 */
public class DeviceRecordDao extends AbstractDao<DeviceRecord, Long> {

    /**
     * Must match the table name written out in createTable and dropTable below, which do not use
     * this constant.
     */
    public static final String TABLENAME = "DEVICE_RECORD";

    /**
     * Properties of entity DeviceRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the cursor offset read in readEntity and one less than the bind index in
         * bindValues, since SQLite binds from 1. For example, status is ordinal 14, read at offset
         * + 14 and bound at 15.
         */
        public static final Property id = new Property(0, Long.class, "id", true, "_id");
        public static final Property name = new Property(1, String.class, "name", false, "NAME");
        public static final Property address = new Property(2, String.class, "address", false, "ADDRESS");
        public static final Property country = new Property(3, String.class, "country", false, "COUNTRY");
        public static final Property birthday = new Property(4, long.class, "birthday", false, "BIRTHDAY");
        public static final Property gender = new Property(5, int.class, "gender", false, "GENDER");
        public static final Property unit = new Property(6, int.class, "unit", false, "UNIT");
        public static final Property height = new Property(7, double.class, "height", false, "HEIGHT");
        public static final Property weight = new Property(8, double.class, "weight", false, "WEIGHT");
        public static final Property distance = new Property(9, double.class, "distance", false, "DISTANCE");
        public static final Property ratio = new Property(10, double.class, "ratio", false, "RATIO");
        public static final Property price = new Property(11, double.class, "price", false, "PRICE");
        public static final Property province = new Property(12, String.class, "province", false, "PROVINCE");
        public static final Property imageUrl = new Property(13, String.class, "imageUrl", false, "IMAGE_URL");
        public static final Property status = new Property(14, int.class, "status", false, "STATUS");
    }

    public DeviceRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating over an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"ADDRESS\" TEXT," + // 2: address
                "\"COUNTRY\" TEXT," + // 3: country
                "\"BIRTHDAY\" INTEGER NOT NULL," + // 4: birthday
                "\"GENDER\" INTEGER NOT NULL," + // 5: gender
                "\"UNIT\" INTEGER NOT NULL," + // 6: unit
                "\"HEIGHT\" REAL NOT NULL," + // 7: height
                "\"WEIGHT\" REAL NOT NULL," + // 8: weight
                "\"DISTANCE\" REAL NOT NULL," + // 9: distance
                "\"RATIO\" REAL NOT NULL," + // 10: ratio
                "\"PRICE\" REAL NOT NULL," + // 11: price
                "\"PROVINCE\" TEXT," + // 12: province
                "\"IMAGE_URL\" TEXT," + // 13: imageUrl
                "\"STATUS\" INTEGER NOT NULL );"); // 14: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceRecord entity) {
        // The statement is reused across entities, and null fields are skipped rather than bound.
        // Clearing first makes them NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id is left unbound, so the insert writes NULL and SQLite AUTOINCREMENT picks
            // the key.
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(3, address);
        }

        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(4, country);
        }
        // Primitive fields are always bound, matching their NOT NULL columns; the int fields
        // gender and unit are widened to long.
        stmt.bindLong(5, entity.getBirthday());
        stmt.bindLong(6, entity.getGender());
        stmt.bindLong(7, entity.getUnit());
        stmt.bindDouble(8, entity.getHeight());
        stmt.bindDouble(9, entity.getWeight());
        stmt.bindDouble(10, entity.getDistance());
        stmt.bindDouble(11, entity.getRatio());
        stmt.bindDouble(12, entity.getPrice());

        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(13, province);
        }

        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(14, imageUrl);
        }
        stmt.bindLong(15, entity.getStatus());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceRecord entity) {
        // Wraps the platform statement so both overloads share one binding path.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row; it is nonzero when they
        // follow other columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DeviceRecord readEntity(Cursor cursor, int offset) {
        // Builds a new object. The primitive columns are read without null checks because
        // createTable declares them NOT NULL.
        return new DeviceRecord( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // address
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // country
                cursor.getLong(offset + 4), // birthday
                cursor.getInt(offset + 5), // gender
                cursor.getInt(offset + 6), // unit
                cursor.getDouble(offset + 7), // height
                cursor.getDouble(offset + 8), // weight
                cursor.getDouble(offset + 9), // distance
                cursor.getDouble(offset + 10), // ratio
                cursor.getDouble(offset + 11), // price
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // province
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // imageUrl
                cursor.getInt(offset + 14) // status
        );
    }

    @Override
    public void readEntity(Cursor cursor, DeviceRecord entity, int offset) {
        // Refreshes an existing object in place, with the same column layout as the constructor
        // version.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCountry(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBirthday(cursor.getLong(offset + 4));
        entity.setGender(cursor.getInt(offset + 5));
        entity.setUnit(cursor.getInt(offset + 6));
        entity.setHeight(cursor.getDouble(offset + 7));
        entity.setWeight(cursor.getDouble(offset + 8));
        entity.setDistance(cursor.getDouble(offset + 9));
        entity.setRatio(cursor.getDouble(offset + 10));
        entity.setPrice(cursor.getDouble(offset + 11));
        entity.setProvince(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setImageUrl(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setStatus(cursor.getInt(offset + 14));
    }

    @Override
    protected final Long updateKeyAfterInsert(DeviceRecord entity, long rowId) {
        // Copies the SQLite row id into the entity after an insert, so a later update or delete
        // finds the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DeviceRecord entity) {
        // A null entity yields a null key rather than an exception.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(DeviceRecord entity) {
        // Requires a non-null entity. Returns true only once an id is set, by insert or by setId.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets the DAO write keys and refreshed values back into existing objects, as
        // updateKeyAfterInsert and the in-place readEntity do.
        return true;
    }
}
