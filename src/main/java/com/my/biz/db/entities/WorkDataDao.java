/*
 * Maps WorkData objects to rows of the WORK_DATA table for greenDAO and back. Property ordinal n
 * is read from cursor column offset+n and written to statement parameter n+1, so the Properties
 * list, both bindValues overloads and both readEntity methods must keep the same twenty-column
 * order. Nullable fields are skipped when binding, which leaves their parameters NULL, and reading
 * turns NULL columns back into null. The Long id is the key: it is read from the first column,
 * copied from the row id after an insert, and each attached entity is given this DAO's session.
 */
package com.my.biz.db.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.data.entity.DaoSession;
import app.data.entity.WorkData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Date;

/**
 * greenDAO DAO keyed by the entity's Long id; most persistence logic (caching, statements,
 * queries) lives in AbstractDao and calls the overrides below.
 */
public class WorkDataDao extends AbstractDao<WorkData, Long> {

    /**
     * Name of the SQLite table these rows live in.
     */
    public static final String TABLENAME = "WORK_DATA";

    /**
     * Properties of entity WorkData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first constructor argument is the ordinal that readEntity adds to the cursor offset;
         * the last is the column name, and only this property is flagged as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Description = new Property(2, String.class, "description", false, "DESCRIPTION");
        public final static Property LocalUrl = new Property(3, String.class, "localUrl", false, "LOCAL_URL");
        /**
         * int properties are written with bindLong and read back with getInt.
         */
        public final static Property Duration = new Property(4, int.class, "duration", false, "DURATION");
        /**
         * Stored as epoch milliseconds: a Date whose getTime() is 1000 is bound as 1000 and read
         * back as new Date(1000).
         */
        public final static Property CreateDate = new Property(5, Date.class, "createDate", false, "CREATE_DATE");
        public final static Property Cover = new Property(6, String.class, "cover", false, "COVER");
        public final static Property Type = new Property(7, int.class, "type", false, "TYPE");
        public final static Property Fee = new Property(8, int.class, "fee", false, "FEE");
        public final static Property Format = new Property(9, String.class, "format", false, "FORMAT");
        public final static Property OssUrl = new Property(10, String.class, "ossUrl", false, "OSS_URL");
        public final static Property Path = new Property(11, String.class, "path", false, "PATH");
        public final static Property Action = new Property(12, int.class, "action", false, "ACTION");
        public final static Property WaterMask = new Property(13, String.class, "waterMask", false, "WATER_MASK");
        public final static Property VideoTail = new Property(14, String.class, "videoTail", false, "VIDEO_TAIL");
        /**
         * Booleans are stored as 1 or 0 and read back as true when the column is non-zero.
         */
        public final static Property UnlockWaterMask = new Property(15, boolean.class, "unlockWaterMask", false, "UNLOCK_WATER_MASK");
        public final static Property IsUnlockVideoTail = new Property(16, boolean.class, "isUnlockVideoTail", false, "IS_UNLOCK_VIDEO_TAIL");
        public final static Property ShareID = new Property(17, int.class, "shareID", false, "SHARE_ID");
        public final static Property UpdateTime = new Property(18, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property ShareUrl = new Property(19, String.class, "shareUrl", false, "SHARE_URL");
    }

    /**
     * Set once in the constructor and passed to every entity in attachEntity.
     */
    public DaoSession daoSession;


    public WorkDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    @Override
    public void bindValues(SQLiteStatement stmt, WorkData entity) {
        // Clearing first matters when a statement is reused: a parameter skipped because its field
        // is null would otherwise keep a value bound by an earlier call instead of being NULL.
        stmt.clearBindings();

        // An entity without an id leaves parameter 1 unbound, so the id column receives NULL.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Name is bound without a null check, so callers must set a name before saving; the same
        // holds for path below.
        stmt.bindString(2, entity.getName());

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }

        String localUrl = entity.getLocalUrl();
        if (localUrl != null) {
            stmt.bindString(4, localUrl);
        }
        // Primitive int fields are widened to long for binding and can never be NULL.
        stmt.bindLong(5, entity.getDuration());

        Date createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindLong(6, createDate.getTime());
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(7, cover);
        }
        stmt.bindLong(8, entity.getType());
        stmt.bindLong(9, entity.getFee());

        String format = entity.getFormat();
        if (format != null) {
            stmt.bindString(10, format);
        }

        String ossUrl = entity.getOssUrl();
        if (ossUrl != null) {
            stmt.bindString(11, ossUrl);
        }
        stmt.bindString(12, entity.getPath());
        stmt.bindLong(13, entity.getAction());

        String waterMask = entity.getWaterMask();
        if (waterMask != null) {
            stmt.bindString(14, waterMask);
        }

        String videoTail = entity.getVideoTail();
        if (videoTail != null) {
            stmt.bindString(15, videoTail);
        }
        // Maps true to 1 and false to 0, which readEntity decodes with getShort != 0.
        stmt.bindLong(16, entity.getUnlockWaterMask() ? 1L : 0L);
        stmt.bindLong(17, entity.getIsUnlockVideoTail() ? 1L: 0L);
        stmt.bindLong(18, entity.getShareID());
        stmt.bindLong(19, entity.getUpdateTime());

        String shareUrl = entity.getShareUrl();
        if (shareUrl != null) {
            stmt.bindString(20, shareUrl);
        }
    }

    /**
     * Same binding as the SQLiteStatement overload, written against greenDAO's DatabaseStatement
     * wrapper; any column change must be made in both overloads and in both readEntity methods.
     */
    @Override
    public void bindValues(DatabaseStatement stmt, WorkData entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getName());

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }

        String localUrl = entity.getLocalUrl();
        if (localUrl != null) {
            stmt.bindString(4, localUrl);
        }
        stmt.bindLong(5, entity.getDuration());

        Date createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindLong(6, createDate.getTime());
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(7, cover);
        }
        stmt.bindLong(8, entity.getType());
        stmt.bindLong(9, entity.getFee());

        String format = entity.getFormat();
        if (format != null) {
            stmt.bindString(10, format);
        }

        String ossUrl = entity.getOssUrl();
        if (ossUrl != null) {
            stmt.bindString(11, ossUrl);
        }
        stmt.bindString(12, entity.getPath());
        stmt.bindLong(13, entity.getAction());

        String waterMask = entity.getWaterMask();
        if (waterMask != null) {
            stmt.bindString(14, waterMask);
        }

        String videoTail = entity.getVideoTail();
        if (videoTail != null) {
            stmt.bindString(15, videoTail);
        }
        stmt.bindLong(16, entity.getUnlockWaterMask() ? 1L : 0L);
        stmt.bindLong(17, entity.getIsUnlockVideoTail() ? 1L: 0L);
        stmt.bindLong(18, entity.getShareID());
        stmt.bindLong(19, entity.getUpdateTime());

        String shareUrl = entity.getShareUrl();
        if (shareUrl != null) {
            stmt.bindString(20, shareUrl);
        }
    }

    @Override
    public void attachEntity(WorkData entity) {
        // Gives the entity this DAO's session so the entity can reach its DAO later.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset+0 holds the id; a NULL id yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WorkData readEntity(Cursor cursor, int offset) {
        // With offset 0, column 5 holds createDate; with a non-zero offset, the same fields are
        // read from columns shifted by that offset, so the row need not start at column 0.
        WorkData entity = new WorkData( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // description
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // localUrl
                cursor.getInt(offset + 4), // duration
                cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)), // createDate
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // cover
                cursor.getInt(offset + 7), // type
                cursor.getInt(offset + 8), // fee
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // format
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // ossUrl
                cursor.getString(offset + 11), // path
                cursor.getInt(offset + 12), // action
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // waterMask
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // videoTail
                cursor.getShort(offset + 15) != 0, // unlockWaterMask
                cursor.getShort(offset + 16) != 0, // isUnlockVideoTail
                cursor.getInt(offset + 17), // shareID
                cursor.getLong(offset + 18), // updateTime
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19) // shareUrl
        );
        return entity;
    }

    /**
     * Refills an existing instance in place with the same column mapping as the constructor form,
     * rather than creating a new object.
     */
    public void readEntity(Cursor cursor, WorkData entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.getString(offset + 1));
        entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLocalUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDuration(cursor.getInt(offset + 4));
        entity.setCreateDate(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
        entity.setCover(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setType(cursor.getInt(offset + 7));
        entity.setFee(cursor.getInt(offset + 8));
        entity.setFormat(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setOssUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPath(cursor.getString(offset + 11));
        entity.setAction(cursor.getInt(offset + 12));
        entity.setWaterMask(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setVideoTail(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setUnlockWaterMask(cursor.getShort(offset + 15) != 0);
        entity.setIsUnlockVideoTail(cursor.getShort(offset + 16) != 0);
        entity.setShareID(cursor.getInt(offset + 17));
        entity.setUpdateTime(cursor.getLong(offset + 18));
        entity.setShareUrl(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
    }

    @Override
    public Long updateKeyAfterInsert(WorkData entity, long rowId) {
        // Writes the SQLite row id back into the entity so later updates or deletes find the row,
        // and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WorkData entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WorkData entity) {
        // Unlike getKey, this dereferences the entity, so it must not be null.
        return entity.getId() != null;
    }

    @Override
    public boolean isEntityUpdateable() {
        // Returning true reports that entities of this type can be updated.
        return true;
    }

    /** The table's statements, for WorkData.refresh(). */
    public org.greenrobot.greendao.internal.TableStatements getTableStatements() {
        return statements;
    }

    /** Puts a freshly read entity in the identity scope, for WorkData.refresh(). */
    public void attach(Long key, WorkData entity, boolean lock) {
        attachEntity(key, entity, lock);
    }

    /** Reads all rows of a cursor (DbManager.loadWorks()). */
    @Override
    public java.util.List<WorkData> loadAllFromCursor(Cursor cursor) {
        // Delegates unchanged to the superclass; the public declaration lets other classes call
        // it.
        return super.loadAllFromCursor(cursor);
    }

    /** Checks the entity has one primary key column (WorkData.delete()/refresh()). */
    @Override
    public void assertSinglePk() {
        // Delegates unchanged to the superclass; public here so other classes can call it.
        super.assertSinglePk();
    }

}
