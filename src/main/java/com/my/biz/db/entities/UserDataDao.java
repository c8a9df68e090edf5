/*
 * greenDAO data access object that maps UserData entities to rows of the USER_DATA table.
 * Properties lists each column with its ordinal, and that order drives both directions: bindValues
 * puts ordinal n at statement parameter n + 1, and readEntity reads ordinal n from cursor column
 * offset + n. The key is the primitive long id in column _id, which comes second after NAME. An id
 * of 0 marks an entity that has not been inserted. After an insert, updateKeyAfterInsert stores
 * the new row id, and hasKey then reports true.
 */
package com.my.biz.db.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.data.entity.DaoSession;
import app.data.entity.UserData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_DATA" (columns as in AppDbSchema.createAllTables).
 */
public class UserDataDao extends AbstractDao<UserData, Long> {

    public static final String TABLENAME = "USER_DATA";

    /**
     * Properties of entity UserData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds an ordinal, a Java type, a property name, a primary-key flag and a
         * column name. Ordinals must stay in step with the bind indexes and cursor offsets below.
         * Because NAME takes ordinal 0, the key sits at offset + 1.
         */
        public final static Property Name = new Property(0, String.class, "name", false, "NAME");
        /**
         * The primary key is a primitive long, so an entity without an id holds 0 rather than
         * null.
         */
        public final static Property Id = new Property(1, long.class, "id", true, "_id");
        public final static Property Userid = new Property(2, long.class, "userid", false, "USERID");
        public final static Property Sex = new Property(3, int.class, "sex", false, "SEX");
        public final static Property Qq = new Property(4, String.class, "qq", false, "QQ");
        public final static Property Telephone = new Property(5, String.class, "telephone", false, "TELEPHONE");
        public final static Property Weixin = new Property(6, String.class, "weixin", false, "WEIXIN");
        public final static Property Email = new Property(7, String.class, "email", false, "EMAIL");
        public final static Property Photo = new Property(8, String.class, "photo", false, "PHOTO");
        /**
         * NET_COINS is ordinal 9, so it is bound at parameter 10 and read from offset + 9.
         */
        public final static Property NetCoins = new Property(9, int.class, "netCoins", false, "NET_COINS");
        public final static Property AuthType = new Property(10, String.class, "authType", false, "AUTH_TYPE");
        public final static Property AuthName = new Property(11, String.class, "authName", false, "AUTH_NAME");
        public final static Property AuthPassword = new Property(12, String.class, "authPassword", false, "AUTH_PASSWORD");
        public final static Property Province = new Property(13, String.class, "province", false, "PROVINCE");
        public final static Property City = new Property(14, String.class, "city", false, "CITY");
        public final static Property Area = new Property(15, String.class, "area", false, "AREA");
        public final static Property Serverupdateindexinclient = new Property(16, String.class, "serverupdateindexinclient", false, "SERVERUPDATEINDEXINCLIENT");
        public final static Property Sid = new Property(17, String.class, "sid", false, "SID");
        /**
         * The last ordinal is 18, which gives 19 parameters per statement and 19 cursor columns
         * per entity.
         */
        public final static Property MusicPurchase = new Property(18, String.class, "musicPurchase", false, "MUSIC_PURCHASE");
    }

    /**
     * The session given to the constructor, which is also passed to AbstractDao.
     */
    public DaoSession daoSession;

    public UserDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Fills a prepared statement for one entity. clearBindings comes first because greenDAO can
     * reuse one statement for many entities. A null text field is skipped instead of bound, so its
     * parameter is NULL rather than the previous entity's value.
     */
    @Override
    public void bindValues(SQLiteStatement stmt, UserData entity) {
        stmt.clearBindings();

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }
        // id 0: not stored yet, the AUTOINCREMENT column gives the row id
        if (entity.getId() != 0) {
            stmt.bindLong(2, entity.getId());
        }
        // Primitive columns are always bound, so userid, sex and netCoins store 0 rather than NULL
        // when unset.
        stmt.bindLong(3, entity.getUserid());
        stmt.bindLong(4, entity.getSex());
        // bindText skips null values, which leaves the column NULL.
        bindText(stmt, 5, entity.getQq());
        bindText(stmt, 6, entity.getTelephone());
        bindText(stmt, 7, entity.getWeixin());
        bindText(stmt, 8, entity.getEmail());
        bindText(stmt, 9, entity.getPhoto());
        stmt.bindLong(10, entity.getNetCoins());
        bindText(stmt, 11, entity.getAuthType());
        bindText(stmt, 12, entity.getAuthName());
        bindText(stmt, 13, entity.getAuthPassword());
        bindText(stmt, 14, entity.getProvince());
        bindText(stmt, 15, entity.getCity());
        bindText(stmt, 16, entity.getArea());
        bindText(stmt, 17, entity.getServerupdateindexinclient());
        bindText(stmt, 18, entity.getSid());
        bindText(stmt, 19, entity.getMusicPurchase());
    }

    /**
     * Same bindings as the SQLiteStatement variant, for greenDAO's database abstraction. Any
     * column change must be made in both bindValues methods and in both readEntity methods.
     */
    @Override
    public void bindValues(DatabaseStatement stmt, UserData entity) {
        stmt.clearBindings();

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }
        // id 0: not stored yet, the AUTOINCREMENT column gives the row id
        if (entity.getId() != 0) {
            stmt.bindLong(2, entity.getId());
        }
        stmt.bindLong(3, entity.getUserid());
        stmt.bindLong(4, entity.getSex());
        bindText(stmt, 5, entity.getQq());
        bindText(stmt, 6, entity.getTelephone());
        bindText(stmt, 7, entity.getWeixin());
        bindText(stmt, 8, entity.getEmail());
        bindText(stmt, 9, entity.getPhoto());
        stmt.bindLong(10, entity.getNetCoins());
        bindText(stmt, 11, entity.getAuthType());
        bindText(stmt, 12, entity.getAuthName());
        bindText(stmt, 13, entity.getAuthPassword());
        bindText(stmt, 14, entity.getProvince());
        bindText(stmt, 15, entity.getCity());
        bindText(stmt, 16, entity.getArea());
        bindText(stmt, 17, entity.getServerupdateindexinclient());
        bindText(stmt, 18, entity.getSid());
        bindText(stmt, 19, entity.getMusicPurchase());
    }

    /**
     * One overload for each statement type. They leave the parameter unbound on null because
     * SQLiteStatement.bindString rejects null.
     */
    private static void bindText(SQLiteStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    private static void bindText(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    /**
     * The key is column _id at ordinal 1, hence offset + 1. offset is where this entity's columns
     * start in the cursor row.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 1);
    }

    /**
     * Builds a new UserData with constructor arguments in ordinal order. Text columns become null
     * when they are NULL; numeric columns are read directly.
     */
    @Override
    public UserData readEntity(Cursor cursor, int offset) {
        UserData entity = new UserData( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // name
                cursor.getLong(offset + 1), // id
                cursor.getLong(offset + 2), // userid
                cursor.getInt(offset + 3), // sex
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // qq
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // telephone
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // weixin
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // email
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // photo
                cursor.getInt(offset + 9), // netCoins
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // authType
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // authName
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // authPassword
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // province
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // city
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // area
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // serverupdateindexinclient
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // sid
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18) // musicPurchase
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserData entity, int offset) {
        // Refreshes an existing entity in place, using the same column mapping as the constructor
        // call above.
        entity.setName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setId(cursor.getLong(offset + 1));
        entity.setUserid(cursor.getLong(offset + 2));
        entity.setSex(cursor.getInt(offset + 3));
        entity.setQq(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTelephone(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setWeixin(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEmail(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPhoto(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setNetCoins(cursor.getInt(offset + 9));
        entity.setAuthType(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAuthName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAuthPassword(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setProvince(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCity(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setArea(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setServerupdateindexinclient(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSid(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setMusicPurchase(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
    }

    /**
     * Copies the insert's row id into the entity. For example, an insert that gives row 7 sets
     * getId to 7, so hasKey turns true and later updates target that row.
     */
    @Override
    public Long updateKeyAfterInsert(UserData entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserData entity) {
        // Returns null only for a null entity; an unsaved entity gives a boxed 0.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserData entity) {
        // 0 stands for no key, matching the id check in bindValues.
        return entity.getId() != 0;
    }

    @Override
    public boolean isEntityUpdateable() {
        // Lets greenDAO run updates on stored UserData entities.
        return true;
    }
}
