package com.my.biz.db.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.data.entity.DaoSession;
import app.data.entity.ImageData;

import j.b.a.a;
import j.b.a.f_2;
import j.b.a.g.c_2;

/**
 * DAO for table "IMAGE_DATA".
*/
public class  ImageDataDao extends a {

    public static final String TABLENAME = "IMAGE_DATA";

    /**
     * Properties of entity ImageData, with their column names.
    */
    public static class Properties {
        public final static f_2 Id = new f_2(0, Long.class, "id", true, "_id");
        public final static f_2 StartTime = new f_2(1, long.class, "startTime", false, "START_TIME");
        public final static f_2 EndTime = new f_2(2, long.class, "endTime", false, "END_TIME");
        public final static f_2 Matrix = new f_2(3, String.class, "matrix", false, "MATRIX");
        public final static f_2 Type = new f_2(4, int.class, "type", false, "TYPE");
        public final static f_2 Text = new f_2(5, String.class, "text", false, "TEXT");
        public final static f_2 TypeFace = new f_2(6, String.class, "typeFace", false, "TYPE_FACE");
        public final static f_2 ImagePath = new f_2(7, String.class, "imagePath", false, "IMAGE_PATH");
        public final static f_2 TextColor = new f_2(8, int.class, "textColor", false, "TEXT_COLOR");
        public final static f_2 ParentId = new f_2(9, Long.class, "parentId", false, "PARENT_ID");
        public final static f_2 Index = new f_2(10, int.class, "index", false, "INDEX");
        public final static f_2 ParentPath = new f_2(11, String.class, "parentPath", false, "PARENT_PATH");
    }

    public ImageDataDao(j.b.a.i.a config, DaoSession daoSession) {
        super(config, daoSession);
    }

    // Binds the entity's values to a statement wrapper.
    @Override
    public void e(c_2 stmt, Object object) {
        ImageData entity = (ImageData) object;
        stmt.d();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.c(1, id);
        }
        stmt.c(2, entity.getStartTime());
        stmt.c(3, entity.getEndTime());
 
        String matrix = entity.getMatrix();
        if (matrix != null) {
            stmt.a(4, matrix);
        }
        stmt.c(5, entity.getType());
 
        String text = entity.getText();
        if (text != null) {
            stmt.a(6, text);
        }
 
        String typeFace = entity.getTypeFace();
        if (typeFace != null) {
            stmt.a(7, typeFace);
        }
 
        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.a(8, imagePath);
        }
        stmt.c(9, entity.getTextColor());
        stmt.c(10, entity.getParentId());
        stmt.c(11, entity.getIndex());
 
        String parentPath = entity.getParentPath();
        if (parentPath != null) {
            stmt.a(12, parentPath);
        }
    }

    // Binds the entity's values to an SQLite statement.
    @Override
    public void d(SQLiteStatement stmt, Object object) {
        ImageData entity = (ImageData) object;
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getStartTime());
        stmt.bindLong(3, entity.getEndTime());
 
        String matrix = entity.getMatrix();
        if (matrix != null) {
            stmt.bindString(4, matrix);
        }
        stmt.bindLong(5, entity.getType());
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(6, text);
        }
 
        String typeFace = entity.getTypeFace();
        if (typeFace != null) {
            stmt.bindString(7, typeFace);
        }
 
        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(8, imagePath);
        }
        stmt.bindLong(9, entity.getTextColor());
        stmt.bindLong(10, entity.getParentId());
        stmt.bindLong(11, entity.getIndex());
 
        String parentPath = entity.getParentPath();
        if (parentPath != null) {
            stmt.bindString(12, parentPath);
        }
    }

    // Stores the generated row id in the entity.
    @Override
    public Object t(Object entity, long rowId) {
        ((ImageData) entity).setId(rowId);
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
        ImageData entity = (ImageData) object;
        return entity != null ? entity.getId() : null;
    }

    // Reads an entity from the cursor row.
    @Override
    public Object o(Cursor cursor, int offset) {
        ImageData entity = new ImageData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // startTime
            cursor.getLong(offset + 2), // endTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // matrix
            cursor.getInt(offset + 4), // type
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // text
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // typeFace
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // imagePath
            cursor.getInt(offset + 8), // textColor
            Long.valueOf(cursor.getLong(offset + 9)), // parentId
            cursor.getInt(offset + 10), // index
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // parentPath
        );
        return entity;
    }

}
