package app.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.my.biz.db.entities.AudioDataDao;
import com.my.biz.db.entities.KeyDataDao;
import com.my.biz.db.entities.UserDataDao;
import com.my.biz.db.entities.VideoDataDao;
import com.my.biz.db.entities.WorkDataDao;

import app.data.entity.AppDbSchema;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DbOpenHelper extends AppDbSchema.OpenHelper {

    public DbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, null);
    }

    @Override
    public void d(j.b.a.g.a db, int oldVersion, int newVersion) {
        d.g.b.a.a.a.a_2 listener = new d.g.b.a.a.a.a_2() {
            @Override
            public void a(j.b.a.g.a db, boolean b) {
                AppDbSchema.createAllTables(db, b);
            }

            @Override
            public void b(j.b.a.g.a db, boolean b) {
                db.b("DROP TABLE " + (b ? "IF EXISTS " : "") + "\"AUDIO_DATA\"");
                db.b("DROP TABLE " + (b ? "IF EXISTS " : "") + "\"IMAGE_DATA\"");
                db.b("DROP TABLE " + (b ? "IF EXISTS " : "") + "\"KEY_DATA\"");
                db.b("DROP TABLE " + (b ? "IF EXISTS " : "") + "\"USER_DATA\"");
                db.b("DROP TABLE " + (b ? "IF EXISTS " : "") + "\"VIDEO_DATA\"");
                db.b("DROP TABLE " + (b ? "IF EXISTS " : "") + "\"WORK_DATA\"");

            }
        };
        Class[] daoClasses = new Class[]{WorkDataDao.class, VideoDataDao.class, AudioDataDao.class,
                UserDataDao.class, KeyDataDao.class};
        d.g.b.a.a.a.a_4 = new WeakReference<>(listener);

        // 将已有表的数据备份到临时表
        for (Class daoClass : daoClasses) {
            String tempTableName = null;
            j.b.a.i.a daoConfig = new j.b.a.i.a(db, daoClass);
            String tableName = daoConfig.b;
            if (d.g.b.a.a.a.a(db, false, tableName)) {
                try {
                    tempTableName = daoConfig.b.concat("_TEMP");
                    db.b("DROP TABLE IF EXISTS " + tempTableName + ";");
                    db.b("CREATE TEMPORARY TABLE " + tempTableName + " AS SELECT * FROM `" + tableName + "`;");
                    StringBuilder columns = new StringBuilder();
                    for (String column : daoConfig.d) {
                        columns.append(column);
                        columns.append(",");
                    }
                    if (columns.length() > 0) {
                        columns.deleteCharAt(columns.length() - 1);
                    }
                    columns.toString();
                } catch (SQLException e) {
                    Log.e("MigrationHelper", "【Failed to generate temp table】" + tempTableName, e);
                }
            }
        }

        // 删除并重建所有表
        d.g.b.a.a.a.a_2 savedListener = null;
        WeakReference<d.g.b.a.a.a.a_2> listenerRef = d.g.b.a.a.a.a_4;
        if (listenerRef != null) {
            savedListener = listenerRef.get();
        }
        if (savedListener != null) {
            savedListener.b(db, true);
            savedListener.a(db, false);
        } else {
            d.g.b.a.a.a.b(db, "dropTable", true, daoClasses);
            d.g.b.a.a.a.b(db, "createTable", false, daoClasses);
        }

        // 从临时表恢复数据
        for (Class daoClass : daoClasses) {
            String tableName = new j.b.a.i.a(db, daoClass).b;
            String tempTableName = tableName.concat("_TEMP");
            if (d.g.b.a.a.a.a(db, true, tempTableName)) {
                try {
                    List newColumns = d.g.b.a.a.a.b_2.a(db, tableName);
                    List oldColumns = d.g.b.a.a.a.b_2.a(db, tempTableName);
                    ArrayList<String> selectColumns = new ArrayList<>(newColumns.size());
                    ArrayList<String> intoColumns = new ArrayList<>(newColumns.size());
                    for (d.g.b.a.a.a.b_2 column : (List<d.g.b.a.a.a.b_2>) oldColumns) {
                        if (newColumns.contains(column)) {
                            String columnName = "`" + column.b + "`";
                            intoColumns.add(columnName);
                            selectColumns.add(columnName);
                        }
                    }
                    for (d.g.b.a.a.a.b_2 column : (List<d.g.b.a.a.a.b_2>) newColumns) {
                        if (column.d_4 && !oldColumns.contains(column)) {
                            String columnName = "`" + column.b + "`";
                            intoColumns.add(columnName);
                            String defaultValue;
                            if (column.e != null) {
                                defaultValue = "'" + column.e + "' AS ";
                            } else {
                                defaultValue = "'' AS ";
                            }
                            selectColumns.add(defaultValue + columnName);
                        }
                    }
                    if (intoColumns.size() != 0) {
                        db.b("REPLACE INTO `" + tableName + "` (" + TextUtils.join(",", intoColumns) + ") SELECT "
                                + TextUtils.join(",", selectColumns) + " FROM " + tempTableName + ";");
                    }
                    db.b("DROP TABLE " + tempTableName);
                } catch (SQLException e) {
                    Log.e("MigrationHelper", "【Failed to restore data from temp table 】" + tempTableName, e);
                }
            }
        }

    }
}
