/*
 * Maps AudioData entities to and from the AUDIO_DATA table for greenDAO. Properties fixes each
 * column's ordinal from 0 to 19. The bind methods write an entity's fields to statement parameters
 * numbered ordinal + 1, and the read methods take cursor columns at offset + ordinal, so all three
 * orders must match. The nullable Long id drives inserts: when left unbound the database fills it,
 * and updateKeyAfterInsert copies it back. The two bindValues overloads hold the same body for
 * greenDAO's statement wrapper and Android's SQLiteStatement and must change together.
 */
package com.my.biz.db.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.data.entity.AudioData;
import app.data.entity.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "AUDIO_DATA".
*/
public class  AudioDataDao extends AbstractDao {

    public static final String TABLENAME = "AUDIO_DATA";

    /**
     * Properties of entity AudioData, with their column names.
    */
    public static class Properties {
        /**
         * Id is the only property flagged as primary key (fourth argument true) and maps to column
         * _id. The first argument is the ordinal that bind and read positions derive from.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ParentId = new Property(1, Long.class, "parentId", false, "PARENT_ID");
        public final static Property Index = new Property(2, int.class, "index", false, "INDEX");
        public final static Property StartTime = new Property(3, int.class, "startTime", false, "START_TIME");
        public final static Property PlayStartTime = new Property(4, int.class, "playStartTime", false, "PLAY_START_TIME");
        public final static Property PlayEndTime = new Property(5, int.class, "playEndTime", false, "PLAY_END_TIME");
        public final static Property Title = new Property(6, String.class, "title", false, "TITLE");
        public final static Property WaveName = new Property(7, String.class, "waveName", false, "WAVE_NAME");
        public final static Property Mp3Name = new Property(8, String.class, "mp3Name", false, "MP3_NAME");
        public final static Property PcmName = new Property(9, String.class, "pcmName", false, "PCM_NAME");
        public final static Property Text = new Property(10, String.class, "text", false, "TEXT");
        public final static Property Anchor = new Property(11, String.class, "anchor", false, "ANCHOR");
        public final static Property Coins = new Property(12, int.class, "coins", false, "COINS");
        public final static Property VideoName = new Property(13, String.class, "videoName", false, "VIDEO_NAME");
        public final static Property Duration = new Property(14, int.class, "duration", false, "DURATION");
        public final static Property Type = new Property(15, int.class, "type", false, "TYPE");
        public final static Property Width = new Property(16, int.class, "width", false, "WIDTH");
        public final static Property CreateTime = new Property(17, String.class, "createTime", false, "CREATE_TIME");
        public final static Property ParentPath = new Property(18, String.class, "parentPath", false, "PARENT_PATH");
        /**
         * Volume has the last ordinal, 19, so it is bound at parameter 20 and read at offset + 19.
         */
        public final static Property Volume = new Property(19, float.class, "volume", false, "VOLUME");
    }

    /**
     * Passes the table configuration and owning session to AbstractDao.
     */
    public AudioDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    // Binds the entity's values to a statement wrapper.
    @Override
    public void bindValues(DatabaseStatement stmt, Object object) {
        AudioData entity = (AudioData) object;
        // Statements are reused between entities. Clearing first makes every skipped null field
        // bind as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL so the database can assign the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Numeric fields are bound without checks at parameter ordinal + 1, e.g. ParentId with
        // ordinal 1 goes to parameter 2.
        stmt.bindLong(2, entity.getParentId());
        stmt.bindLong(3, entity.getIndex());
        stmt.bindLong(4, entity.getStartTime());
        stmt.bindLong(5, entity.getPlayStartTime());
        stmt.bindLong(6, entity.getPlayEndTime());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(7, title);
        }
 
        String waveName = entity.getWaveName();
        if (waveName != null) {
            stmt.bindString(8, waveName);
        }
        // mp3Name is bound without a null check, so it must be set before saving, because
        // Android's bindString rejects null with IllegalArgumentException. parentPath below
        // follows the same rule.
        stmt.bindString(9, entity.getMp3Name());
 
        String pcmName = entity.getPcmName();
        if (pcmName != null) {
            stmt.bindString(10, pcmName);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(11, text);
        }
 
        String anchor = entity.getAnchor();
        if (anchor != null) {
            stmt.bindString(12, anchor);
        }
        stmt.bindLong(13, entity.getCoins());
 
        String videoName = entity.getVideoName();
        if (videoName != null) {
            stmt.bindString(14, videoName);
        }
        stmt.bindLong(15, entity.getDuration());
        stmt.bindLong(16, entity.getType());
        stmt.bindLong(17, entity.getWidth());
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(18, createTime);
        }
        stmt.bindString(19, entity.getParentPath());
        // The float volume is widened to double for binding and read back with getFloat.
        stmt.bindDouble(20, entity.getVolume());
    }

    // Binds the entity's values to an SQLite statement.
    @Override
    public void bindValues(SQLiteStatement stmt, Object object) {
        AudioData entity = (AudioData) object;
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getParentId());
        stmt.bindLong(3, entity.getIndex());
        stmt.bindLong(4, entity.getStartTime());
        stmt.bindLong(5, entity.getPlayStartTime());
        stmt.bindLong(6, entity.getPlayEndTime());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(7, title);
        }
 
        String waveName = entity.getWaveName();
        if (waveName != null) {
            stmt.bindString(8, waveName);
        }
        stmt.bindString(9, entity.getMp3Name());
 
        String pcmName = entity.getPcmName();
        if (pcmName != null) {
            stmt.bindString(10, pcmName);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(11, text);
        }
 
        String anchor = entity.getAnchor();
        if (anchor != null) {
            stmt.bindString(12, anchor);
        }
        stmt.bindLong(13, entity.getCoins());
 
        String videoName = entity.getVideoName();
        if (videoName != null) {
            stmt.bindString(14, videoName);
        }
        stmt.bindLong(15, entity.getDuration());
        stmt.bindLong(16, entity.getType());
        stmt.bindLong(17, entity.getWidth());
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(18, createTime);
        }
        stmt.bindString(19, entity.getParentPath());
        stmt.bindDouble(20, entity.getVolume());
    }

    // Stores the generated row id in the entity.
    @Override
    public Object updateKeyAfterInsert(Object entity, long rowId) {
        ((AudioData) entity).setId(rowId);
        // Returns the same rowId boxed as a Long, which greenDAO uses as the entity's key.
        return rowId;
    }

    // Reads the key column.
    @Override
    public Object readKey(Cursor cursor, int offset) {
        // Column offset + 0 holds _id; a NULL there becomes a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    // Returns the entity's key.
    @Override
    public Object getKey(Object object) {
        AudioData entity = (AudioData) object;
        // A null entity yields a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    // Reads an entity from the cursor row.
    @Override
    public Object readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the property ordinals 0 to 19. String columns with isNull
        // checks come back as null, while mp3Name and parentPath are read directly, matching their
        // unconditional binding. Numeric columns are read as primitives with the getter matching
        // each property type, e.g. getLong for parentId and getFloat for volume.
        AudioData entity = new AudioData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // parentId
            cursor.getInt(offset + 2), // index
            cursor.getInt(offset + 3), // startTime
            cursor.getInt(offset + 4), // playStartTime
            cursor.getInt(offset + 5), // playEndTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // title
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // waveName
            cursor.getString(offset + 8), // mp3Name
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // pcmName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // text
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // anchor
            cursor.getInt(offset + 12), // coins
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // videoName
            cursor.getInt(offset + 14), // duration
            cursor.getInt(offset + 15), // type
            cursor.getInt(offset + 16), // width
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // createTime
            cursor.getString(offset + 18), // parentPath
            cursor.getFloat(offset + 19) // volume
        );
        return entity;
    }

    // Reads the cursor row into an existing entity.
    @Override
    public void readEntity(Cursor cursor, Object object, int offset) {
        // Overwrites every field of the given entity, including its id, from the row at offset.
        // This lets greenDAO refresh an object it already holds instead of building a new one.
        AudioData entity = (AudioData) object;
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setParentId(cursor.getLong(offset + 1));
        entity.setIndex(cursor.getInt(offset + 2));
        entity.setStartTime(cursor.getInt(offset + 3));
        entity.setPlayStartTime(cursor.getInt(offset + 4));
        entity.setPlayEndTime(cursor.getInt(offset + 5));
        entity.setTitle(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setWaveName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMp3Name(cursor.getString(offset + 8));
        entity.setPcmName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setText(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAnchor(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCoins(cursor.getInt(offset + 12));
        entity.setVideoName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setDuration(cursor.getInt(offset + 14));
        entity.setType(cursor.getInt(offset + 15));
        entity.setWidth(cursor.getInt(offset + 16));
        entity.setCreateTime(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setParentPath(cursor.getString(offset + 18));
        entity.setVolume(cursor.getFloat(offset + 19));
    }

    @Override
    public boolean hasKey(Object object) {
        // greenDAO's save() uses this to choose update over insert.
        return ((AudioData) object).getId() != null;
    }

    @Override
    public boolean isEntityUpdateable() {
        // True because AudioData has setters, so greenDAO may write the generated key back through
        // updateKeyAfterInsert.
        return true;
    }

}
