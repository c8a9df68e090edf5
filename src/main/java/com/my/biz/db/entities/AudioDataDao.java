package com.my.biz.db.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.data.entity.AudioData;
import app.data.entity.DaoSession;

import j.b.a.a;
import j.b.a.f_2;
import j.b.a.g.c_2;

/**
 * DAO for table "AUDIO_DATA".
*/
public class  AudioDataDao extends a {

    public static final String TABLENAME = "AUDIO_DATA";

    /**
     * Properties of entity AudioData, with their column names.
    */
    public static class Properties {
        public final static f_2 Id = new f_2(0, Long.class, "id", true, "_id");
        public final static f_2 ParentId = new f_2(1, Long.class, "parentId", false, "PARENT_ID");
        public final static f_2 Index = new f_2(2, int.class, "index", false, "INDEX");
        public final static f_2 StartTime = new f_2(3, int.class, "startTime", false, "START_TIME");
        public final static f_2 PlayStartTime = new f_2(4, int.class, "playStartTime", false, "PLAY_START_TIME");
        public final static f_2 PlayEndTime = new f_2(5, int.class, "playEndTime", false, "PLAY_END_TIME");
        public final static f_2 Title = new f_2(6, String.class, "title", false, "TITLE");
        public final static f_2 WaveName = new f_2(7, String.class, "waveName", false, "WAVE_NAME");
        public final static f_2 Mp3Name = new f_2(8, String.class, "mp3Name", false, "MP3_NAME");
        public final static f_2 PcmName = new f_2(9, String.class, "pcmName", false, "PCM_NAME");
        public final static f_2 Text = new f_2(10, String.class, "text", false, "TEXT");
        public final static f_2 Anchor = new f_2(11, String.class, "anchor", false, "ANCHOR");
        public final static f_2 Coins = new f_2(12, int.class, "coins", false, "COINS");
        public final static f_2 VideoName = new f_2(13, String.class, "videoName", false, "VIDEO_NAME");
        public final static f_2 Duration = new f_2(14, int.class, "duration", false, "DURATION");
        public final static f_2 Type = new f_2(15, int.class, "type", false, "TYPE");
        public final static f_2 Width = new f_2(16, int.class, "width", false, "WIDTH");
        public final static f_2 CreateTime = new f_2(17, String.class, "createTime", false, "CREATE_TIME");
        public final static f_2 ParentPath = new f_2(18, String.class, "parentPath", false, "PARENT_PATH");
        public final static f_2 Volume = new f_2(19, float.class, "volume", false, "VOLUME");
    }

    public AudioDataDao(j.b.a.i.a config, DaoSession daoSession) {
        super(config, daoSession);
    }

    // Binds the entity's values to a statement wrapper.
    @Override
    public void e(c_2 stmt, Object object) {
        AudioData entity = (AudioData) object;
        stmt.d();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.c(1, id);
        }
        stmt.c(2, entity.getParentId());
        stmt.c(3, entity.getIndex());
        stmt.c(4, entity.getStartTime());
        stmt.c(5, entity.getPlayStartTime());
        stmt.c(6, entity.getPlayEndTime());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.a(7, title);
        }
 
        String waveName = entity.getWaveName();
        if (waveName != null) {
            stmt.a(8, waveName);
        }
        stmt.a(9, entity.getMp3Name());
 
        String pcmName = entity.getPcmName();
        if (pcmName != null) {
            stmt.a(10, pcmName);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.a(11, text);
        }
 
        String anchor = entity.getAnchor();
        if (anchor != null) {
            stmt.a(12, anchor);
        }
        stmt.c(13, entity.getCoins());
 
        String videoName = entity.getVideoName();
        if (videoName != null) {
            stmt.a(14, videoName);
        }
        stmt.c(15, entity.getDuration());
        stmt.c(16, entity.getType());
        stmt.c(17, entity.getWidth());
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.a(18, createTime);
        }
        stmt.a(19, entity.getParentPath());
        stmt.b(20, entity.getVolume());
    }

    // Binds the entity's values to an SQLite statement.
    @Override
    public void d(SQLiteStatement stmt, Object object) {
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
    public Object t(Object entity, long rowId) {
        ((AudioData) entity).setId(rowId);
        return rowId;
    }

    // Reads the key column.
    @Override
    public Object p(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    // Returns the entity's key.
    @Override
    public Object i(Object object) {
        AudioData entity = (AudioData) object;
        return entity != null ? entity.getId() : null;
    }

    // Reads an entity from the cursor row.
    @Override
    public Object o(Cursor cursor, int offset) {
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

}
