/*
 * Maps KeyData entities to and from the KEY_DATA table for greenDAO across six columns. The key is
 * a primitive long rather than a nullable Long, so the value 0 means "no key yet". In that case
 * bindValues leaves it unbound, hasKey reports false, and updateKeyAfterInsert fills in the
 * assigned row id. The boolean isDelAd is stored in the column as 1 or 0.
 */
package com.my.biz.db.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.data.entity.DaoSession;
import app.data.entity.KeyData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "KEY_DATA".
*/
public class  KeyDataDao extends AbstractDao {

    public static final String TABLENAME = "KEY_DATA";

    /**
     * Properties of entity KeyData, with their column names.
    */
    public static class Properties {
        /**
         * Id uses a primitive long, so an unsaved entity carries 0, never null.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Userid = new Property(1, long.class, "userid", false, "USERID");
        /**
         * IsDelAd is a boolean in the entity but an integer 1 or 0 in the column.
         */
        public final static Property IsDelAd = new Property(2, boolean.class, "isDelAd", false, "IS_DEL_AD");
        public final static Property LocalCoins = new Property(3, int.class, "localCoins", false, "LOCAL_COINS");
        public final static Property VipStatus = new Property(4, int.class, "vipStatus", false, "VIP_STATUS");
        public final static Property VipEndTime = new Property(5, String.class, "vipEndTime", false, "VIP_END_TIME");
    }

    public KeyDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    // Binds the entity's values to a statement wrapper.
    @Override
    public void bindValues(DatabaseStatement stmt, Object object) {
        KeyData entity = (KeyData) object;
        // Clearing first keeps the previous entity's id and vipEndTime out of parameters that this
        // call skips.
        stmt.clearBindings();
        if (entity.getId() != 0) { // id 0: a new row, AUTOINCREMENT gives its id
            stmt.bindLong(1, entity.getId());
        }
        stmt.bindLong(2, entity.getUserid());
        // true binds 1 and false binds 0; reading treats any non-zero value as true.
        stmt.bindLong(3, entity.getIsDelAd() ? 1L: 0L);
        stmt.bindLong(4, entity.getLocalCoins());
        stmt.bindLong(5, entity.getVipStatus());
 
        String vipEndTime = entity.getVipEndTime();
        if (vipEndTime != null) {
            stmt.bindString(6, vipEndTime);
        }
    }

    // Binds the entity's values to an SQLite statement.
    @Override
    public void bindValues(SQLiteStatement stmt, Object object) {
        KeyData entity = (KeyData) object;
        stmt.clearBindings();
        if (entity.getId() != 0) { // id 0: a new row, AUTOINCREMENT gives its id
            stmt.bindLong(1, entity.getId());
        }
        stmt.bindLong(2, entity.getUserid());
        stmt.bindLong(3, entity.getIsDelAd() ? 1L: 0L);
        stmt.bindLong(4, entity.getLocalCoins());
        stmt.bindLong(5, entity.getVipStatus());
 
        String vipEndTime = entity.getVipEndTime();
        if (vipEndTime != null) {
            stmt.bindString(6, vipEndTime);
        }
    }

    // Stores the generated row id in the entity.
    @Override
    public Object updateKeyAfterInsert(Object entity, long rowId) {
        ((KeyData) entity).setId(rowId);
        return rowId;
    }

    // Reads the key column.
    @Override
    public Object readKey(Cursor cursor, int offset) {
        // Read directly as a long because the key is primitive; it is boxed to Long on return.
        return cursor.getLong(offset + 0);
    }    

    // Returns the entity's key.
    @Override
    public Object getKey(Object object) {
        KeyData entity = (KeyData) object;
        // The primitive id is boxed; a null entity gives null.
        return entity != null ? Long.valueOf(entity.getId()) : null;
    }

    // Reads an entity from the cursor row.
    @Override
    public Object readEntity(Cursor cursor, int offset) {
        // isDelAd is read with getShort and compared with 0, e.g. a stored 1 gives true and a
        // stored 0 gives false. vipEndTime is the only column read with an isNull check.
        KeyData entity = new KeyData( //
            cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // userid
            cursor.getShort(offset + 2) != 0, // isDelAd
            cursor.getInt(offset + 3), // localCoins
            cursor.getInt(offset + 4), // vipStatus
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // vipEndTime
        );
        return entity;
    }

    // Reads the cursor row into an existing entity.
    @Override
    public void readEntity(Cursor cursor, Object object, int offset) {
        KeyData entity = (KeyData) object;
        // Overwrites every field of the existing entity, including the id.
        entity.setId(cursor.getLong(offset + 0));
        entity.setUserid(cursor.getLong(offset + 1));
        entity.setIsDelAd(cursor.getShort(offset + 2) != 0);
        entity.setLocalCoins(cursor.getInt(offset + 3));
        entity.setVipStatus(cursor.getInt(offset + 4));
        entity.setVipEndTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    public boolean hasKey(Object object) {
        // An id of 0 means the entity is not stored, so save() inserts it; any other id leads to
        // an update.
        return ((KeyData) object).getId() != 0;
    }

    @Override
    public boolean isEntityUpdateable() {
        // Lets greenDAO set the generated key back through KeyData's setters.
        return true;
    }

}
