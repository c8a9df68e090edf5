/*
 * Maps ImageData entities to and from the IMAGE_DATA table for greenDAO, over twelve columns with
 * ordinals 0 to 11. Binding writes each field to parameter ordinal + 1, and reading takes column
 * offset + ordinal; the two bindValues overloads share one body. The Long id is null until the
 * database assigns it on insert, after which updateKeyAfterInsert stores it and hasKey reports the
 * entity as saved. Every string column here, parentPath included, may be null and is skipped when
 * binding.
 */
package com.my.biz.db.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.data.entity.DaoSession;
import app.data.entity.ImageData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "IMAGE_DATA".
*/
public class  ImageDataDao extends AbstractDao {

    public static final String TABLENAME = "IMAGE_DATA";

    /**
     * Properties of entity ImageData, with their column names.
    */
    public static class Properties {
        /**
         * Only Id is flagged as primary key, and it maps to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * StartTime and EndTime are long values, bound with bindLong and read with getLong at full
         * width.
         */
        public final static Property StartTime = new Property(1, long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(2, long.class, "endTime", false, "END_TIME");
        public final static Property Matrix = new Property(3, String.class, "matrix", false, "MATRIX");
        public final static Property Type = new Property(4, int.class, "type", false, "TYPE");
        public final static Property Text = new Property(5, String.class, "text", false, "TEXT");
        public final static Property TypeFace = new Property(6, String.class, "typeFace", false, "TYPE_FACE");
        public final static Property ImagePath = new Property(7, String.class, "imagePath", false, "IMAGE_PATH");
        public final static Property TextColor = new Property(8, int.class, "textColor", false, "TEXT_COLOR");
        /**
         * ParentId is typed Long, yet it is bound without a null check and read back boxed from
         * getLong, so a read entity never has a null parentId.
         */
        public final static Property ParentId = new Property(9, Long.class, "parentId", false, "PARENT_ID");
        public final static Property Index = new Property(10, int.class, "index", false, "INDEX");
        public final static Property ParentPath = new Property(11, String.class, "parentPath", false, "PARENT_PATH");
    }

    public ImageDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    // Binds the entity's values to a statement wrapper.
    @Override
    public void bindValues(DatabaseStatement stmt, Object object) {
        ImageData entity = (ImageData) object;
        // Clearing first keeps a previous entity's values out of parameters that are skipped for
        // null fields.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL for the database to fill on insert.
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
        // textColor is an int widened to long for binding. A color with the sign bit set is stored
        // as a negative number, and getInt returns the same int when it is read back.
        stmt.bindLong(9, entity.getTextColor());
        stmt.bindLong(10, entity.getParentId());
        stmt.bindLong(11, entity.getIndex());
 
        String parentPath = entity.getParentPath();
        if (parentPath != null) {
            stmt.bindString(12, parentPath);
        }
    }

    // Binds the entity's values to an SQLite statement.
    @Override
    public void bindValues(SQLiteStatement stmt, Object object) {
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
    public Object updateKeyAfterInsert(Object entity, long rowId) {
        ((ImageData) entity).setId(rowId);
        // Returns the rowId boxed, which greenDAO then uses as the key.
        return rowId;
    }

    // Reads the key column.
    @Override
    public Object readKey(Cursor cursor, int offset) {
        // _id is at offset + 0; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    // Returns the entity's key.
    @Override
    public Object getKey(Object object) {
        ImageData entity = (ImageData) object;
        // A null entity gives a null key.
        return entity != null ? entity.getId() : null;
    }

    // Reads an entity from the cursor row.
    @Override
    public Object readEntity(Cursor cursor, int offset) {
        // Arguments follow ordinals 0 to 11 with offset added, so this can read the entity from a
        // cursor whose columns for it start at any offset.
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

    // Reads the cursor row into an existing entity.
    @Override
    public void readEntity(Cursor cursor, Object object, int offset) {
        // Refreshes an existing object in place, overwriting every field, the id included.
        ImageData entity = (ImageData) object;
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStartTime(cursor.getLong(offset + 1));
        entity.setEndTime(cursor.getLong(offset + 2));
        entity.setMatrix(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.getInt(offset + 4));
        entity.setText(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTypeFace(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setImagePath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTextColor(cursor.getInt(offset + 8));
        entity.setParentId(cursor.getLong(offset + 9));
        entity.setIndex(cursor.getInt(offset + 10));
        entity.setParentPath(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }

    @Override
    public boolean hasKey(Object object) {
        // A non-null id means the entity is stored; save() updates such entities and inserts the
        // rest.
        return ((ImageData) object).getId() != null;
    }

    @Override
    public boolean isEntityUpdateable() {
        // Allows greenDAO to write keys back and refresh fields through ImageData's setters.
        return true;
    }

}
