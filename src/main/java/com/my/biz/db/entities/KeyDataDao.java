package com.my.biz.db.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.data.entity.DaoSession;
import app.data.entity.KeyData;

import j.b.a.a;
import j.b.a.f_2;
import j.b.a.g.c_2;

/**
 * DAO for table "KEY_DATA".
*/
public class  KeyDataDao extends a {

    public static final String TABLENAME = "KEY_DATA";

    /**
     * Properties of entity KeyData, with their column names.
    */
    public static class Properties {
        public final static f_2 Id = new f_2(0, long.class, "id", true, "_id");
        public final static f_2 Userid = new f_2(1, long.class, "userid", false, "USERID");
        public final static f_2 IsDelAd = new f_2(2, boolean.class, "isDelAd", false, "IS_DEL_AD");
        public final static f_2 LocalCoins = new f_2(3, int.class, "localCoins", false, "LOCAL_COINS");
        public final static f_2 VipStatus = new f_2(4, int.class, "vipStatus", false, "VIP_STATUS");
        public final static f_2 VipEndTime = new f_2(5, String.class, "vipEndTime", false, "VIP_END_TIME");
    }

    public KeyDataDao(j.b.a.i.a config, DaoSession daoSession) {
        super(config, daoSession);
    }

    // Binds the entity's values to a statement wrapper.
    @Override
    public void e(c_2 stmt, Object object) {
        KeyData entity = (KeyData) object;
        stmt.d();
        stmt.c(1, entity.getId());
        stmt.c(2, entity.getUserid());
        stmt.c(3, entity.getIsDelAd() ? 1L: 0L);
        stmt.c(4, entity.getLocalCoins());
        stmt.c(5, entity.getVipStatus());
 
        String vipEndTime = entity.getVipEndTime();
        if (vipEndTime != null) {
            stmt.a(6, vipEndTime);
        }
    }

    // Binds the entity's values to an SQLite statement.
    @Override
    public void d(SQLiteStatement stmt, Object object) {
        KeyData entity = (KeyData) object;
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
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
    public Object t(Object entity, long rowId) {
        ((KeyData) entity).setId(rowId);
        return rowId;
    }

    // Reads the key column.
    @Override
    public Object p(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    // Returns the entity's key.
    @Override
    public Object i(Object object) {
        KeyData entity = (KeyData) object;
        return entity != null ? Long.valueOf(entity.getId()) : null;
    }

    // Reads an entity from the cursor row.
    @Override
    public Object o(Cursor cursor, int offset) {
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

}
