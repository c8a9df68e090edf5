/*
 * greenDAO data access object that maps VideoData entities to the VIDEO_DATA table, using the same
 * scheme as UserDataDao. Properties fixes 22 column ordinals; bindValues binds ordinal n to
 * parameter n + 1, and readEntity reads ordinal n at cursor offset + n. Here the key is a boxed
 * Long in the first column, _id, and null rather than 0 marks an entity not yet inserted. After an
 * insert, updateKeyAfterInsert fills the id with the new row id.
 */
package com.my.biz.db.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.data.entity.DaoSession;
import app.data.entity.VideoData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VIDEO_DATA" (columns as in AppDbSchema.createAllTables).
 */
public class VideoDataDao extends AbstractDao<VideoData, Long> {

    public static final String TABLENAME = "VIDEO_DATA";

    /**
     * Properties of entity VideoData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primary key is at ordinal 0 and typed Long, so it can be null before insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Also a Long, and read back as null from a NULL column.
         */
        public final static Property ParentId = new Property(1, Long.class, "parentId", false, "PARENT_ID");
        public final static Property Index = new Property(2, int.class, "index", false, "INDEX");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Path = new Property(4, String.class, "path", false, "PATH");
        public final static Property Size = new Property(5, long.class, "size", false, "SIZE");
        public final static Property Date = new Property(6, long.class, "date", false, "DATE");
        public final static Property Height = new Property(7, int.class, "height", false, "HEIGHT");
        public final static Property Width = new Property(8, int.class, "width", false, "WIDTH");
        public final static Property Rotation = new Property(9, int.class, "rotation", false, "ROTATION");
        /**
         * Float fields are stored with bindDouble and read back with getFloat.
         */
        public final static Property Ratio = new Property(10, float.class, "ratio", false, "RATIO");
        public final static Property ParentPath = new Property(11, String.class, "parentPath", false, "PARENT_PATH");
        public final static Property Duration = new Property(12, long.class, "duration", false, "DURATION");
        public final static Property Cover = new Property(13, String.class, "cover", false, "COVER");
        public final static Property StartTime = new Property(14, int.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(15, int.class, "endTime", false, "END_TIME");
        public final static Property StartPlayTime = new Property(16, int.class, "startPlayTime", false, "START_PLAY_TIME");
        public final static Property EndPlayTime = new Property(17, int.class, "endPlayTime", false, "END_PLAY_TIME");
        public final static Property CutType = new Property(18, int.class, "cutType", false, "CUT_TYPE");
        public final static Property Volume = new Property(19, float.class, "volume", false, "VOLUME");
        public final static Property Type = new Property(20, String.class, "type", false, "TYPE");
        /**
         * Speed is ordinal 21, the last column: it is bound at parameter 22 and read from offset +
         * 21.
         */
        public final static Property Speed = new Property(21, int.class, "speed", false, "SPEED");
    }

    /**
     * The session given to the constructor, which is also passed to AbstractDao.
     */
    public DaoSession daoSession;

    public VideoDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Fills a prepared statement for one VideoData. clearBindings comes first so values from a
     * previously bound entity cannot remain in parameters that are skipped below.
     */
    @Override
    public void bindValues(SQLiteStatement stmt, VideoData entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id is left unbound. The id then comes from the row id through
        // updateKeyAfterInsert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getParentId());
        // The numeric fields from index onward are always bound, so unset primitives are stored as
        // 0 rather than NULL.
        stmt.bindLong(3, entity.getIndex());
        // Name and path are bound without a null check. SQLiteStatement.bindString throws
        // IllegalArgumentException on null, so both must be set before insert.
        stmt.bindString(4, entity.getName());
        stmt.bindString(5, entity.getPath());
        stmt.bindLong(6, entity.getSize());
        stmt.bindLong(7, entity.getDate());
        stmt.bindLong(8, entity.getHeight());
        stmt.bindLong(9, entity.getWidth());
        stmt.bindLong(10, entity.getRotation());
        stmt.bindDouble(11, entity.getRatio());

        // The nullable text columns (parentPath, cover and type) are bound only when present and
        // otherwise stay NULL.
        String parentPath = entity.getParentPath();
        if (parentPath != null) {
            stmt.bindString(12, parentPath);
        }
        stmt.bindLong(13, entity.getDuration());

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(14, cover);
        }
        stmt.bindLong(15, entity.getStartTime());
        stmt.bindLong(16, entity.getEndTime());
        stmt.bindLong(17, entity.getStartPlayTime());
        stmt.bindLong(18, entity.getEndPlayTime());
        stmt.bindLong(19, entity.getCutType());
        stmt.bindDouble(20, entity.getVolume());

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(21, type);
        }
        stmt.bindLong(22, entity.getSpeed());
    }

    /**
     * Same bindings for greenDAO's database abstraction. Keep it identical to the SQLiteStatement
     * variant, including the unchecked name and path.
     */
    @Override
    public void bindValues(DatabaseStatement stmt, VideoData entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getParentId());
        stmt.bindLong(3, entity.getIndex());
        stmt.bindString(4, entity.getName());
        stmt.bindString(5, entity.getPath());
        stmt.bindLong(6, entity.getSize());
        stmt.bindLong(7, entity.getDate());
        stmt.bindLong(8, entity.getHeight());
        stmt.bindLong(9, entity.getWidth());
        stmt.bindLong(10, entity.getRotation());
        stmt.bindDouble(11, entity.getRatio());

        String parentPath = entity.getParentPath();
        if (parentPath != null) {
            stmt.bindString(12, parentPath);
        }
        stmt.bindLong(13, entity.getDuration());

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(14, cover);
        }
        stmt.bindLong(15, entity.getStartTime());
        stmt.bindLong(16, entity.getEndTime());
        stmt.bindLong(17, entity.getStartPlayTime());
        stmt.bindLong(18, entity.getEndPlayTime());
        stmt.bindLong(19, entity.getCutType());
        stmt.bindDouble(20, entity.getVolume());

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(21, type);
        }
        stmt.bindLong(22, entity.getSpeed());
    }

    /**
     * Reads _id at offset + 0 and returns null, not a number, for a NULL column.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new VideoData with arguments in ordinal order. The id, parentId and text columns
     * map NULL to null; the primitive columns are read directly.
     */
    @Override
    public VideoData readEntity(Cursor cursor, int offset) {
        VideoData entity = new VideoData( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // parentId
                cursor.getInt(offset + 2), // index
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // path
                cursor.getLong(offset + 5), // size
                cursor.getLong(offset + 6), // date
                cursor.getInt(offset + 7), // height
                cursor.getInt(offset + 8), // width
                cursor.getInt(offset + 9), // rotation
                cursor.getFloat(offset + 10), // ratio
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // parentPath
                cursor.getLong(offset + 12), // duration
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // cover
                cursor.getInt(offset + 14), // startTime
                cursor.getInt(offset + 15), // endTime
                cursor.getInt(offset + 16), // startPlayTime
                cursor.getInt(offset + 17), // endPlayTime
                cursor.getInt(offset + 18), // cutType
                cursor.getFloat(offset + 19), // volume
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // type
                cursor.getInt(offset + 21) // speed
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VideoData entity, int offset) {
        // In-place version of the same mapping; it must list the same columns in the same order as
        // the constructor call.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setParentId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setIndex(cursor.getInt(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSize(cursor.getLong(offset + 5));
        entity.setDate(cursor.getLong(offset + 6));
        entity.setHeight(cursor.getInt(offset + 7));
        entity.setWidth(cursor.getInt(offset + 8));
        entity.setRotation(cursor.getInt(offset + 9));
        entity.setRatio(cursor.getFloat(offset + 10));
        entity.setParentPath(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDuration(cursor.getLong(offset + 12));
        entity.setCover(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setStartTime(cursor.getInt(offset + 14));
        entity.setEndTime(cursor.getInt(offset + 15));
        entity.setStartPlayTime(cursor.getInt(offset + 16));
        entity.setEndPlayTime(cursor.getInt(offset + 17));
        entity.setCutType(cursor.getInt(offset + 18));
        entity.setVolume(cursor.getFloat(offset + 19));
        entity.setType(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setSpeed(cursor.getInt(offset + 21));
    }

    /**
     * Boxes the row id into the entity's Long id, after which hasKey reports true. For example,
     * row 12 sets the id to 12.
     */
    @Override
    public Long updateKeyAfterInsert(VideoData entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(VideoData entity) {
        // A null entity gives null, and so does an unsaved entity, because its id is null.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VideoData entity) {
        // Only null means unsaved, so an id of 0 counts as a key, unlike in UserDataDao.
        return entity.getId() != null;
    }

    @Override
    public boolean isEntityUpdateable() {
        // Lets greenDAO run updates on stored VideoData rows.
        return true;
    }
}
