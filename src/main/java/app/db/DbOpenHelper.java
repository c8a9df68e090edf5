/*
 * Upgrades the schema by copying each existing entity table into a temporary _TEMP table, dropping
 * and recreating all six tables, then copying back the columns the old and new tables share. New
 * NOT NULL columns missing from the old data are filled with their declared default or an empty
 * string. A failure on one table is logged and the other tables continue. A table whose restore
 * fails loses its rows, because the original was already dropped.
 */
package app.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.my.biz.db.entities.AudioDataDao;
import com.my.biz.db.entities.ImageDataDao;
import com.my.biz.db.entities.KeyDataDao;
import com.my.biz.db.entities.UserDataDao;
import com.my.biz.db.entities.VideoDataDao;
import com.my.biz.db.entities.WorkDataDao;

import app.data.entity.AppDbSchema;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DbOpenHelper extends AppDbSchema.OpenHelper {

    /**
     * The factory argument is ignored; null is always passed on.
     */
    public DbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, null);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Drop and create steps are handed to MigrationHelper through a weak reference. The drop
        // list names the same six tables as daoClasses.
        MigrationHelper.ReCreateAllTableListener listener = new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean b) {
                AppDbSchema.createAllTables(db, b);
            }

            @Override
            public void onDropAllTables(Database db, boolean b) {
                // With b true each statement adds IF EXISTS, so a missing table does not abort the
                // drop.
                db.execSQL("DROP TABLE " + (b ? "IF EXISTS " : "") + "\"AUDIO_DATA\"");
                db.execSQL("DROP TABLE " + (b ? "IF EXISTS " : "") + "\"IMAGE_DATA\"");
                db.execSQL("DROP TABLE " + (b ? "IF EXISTS " : "") + "\"KEY_DATA\"");
                db.execSQL("DROP TABLE " + (b ? "IF EXISTS " : "") + "\"USER_DATA\"");
                db.execSQL("DROP TABLE " + (b ? "IF EXISTS " : "") + "\"VIDEO_DATA\"");
                db.execSQL("DROP TABLE " + (b ? "IF EXISTS " : "") + "\"WORK_DATA\"");

            }
        };
        // Backup, recreate and restore all walk this array, in this order.
        Class[] daoClasses = new Class[]{WorkDataDao.class, VideoDataDao.class, AudioDataDao.class,
                UserDataDao.class, KeyDataDao.class, ImageDataDao.class};
        MigrationHelper.weakListener = new WeakReference<>(listener);

        // 将已有表的数据备份到临时表
        for (Class daoClass : daoClasses) {
            String tempTableName = null;
            DaoConfig daoConfig = new DaoConfig(db, daoClass);
            String tableName = daoConfig.tablename;
            // Only tables already present are backed up. A table new in this version gets no temp
            // copy and starts empty.
            if (MigrationHelper.isTableExists(db, false, tableName)) {
                try {
                    tempTableName = daoConfig.tablename.concat("_TEMP");
                    // Drops a leftover temp table first, so the CREATE does not fail on a name
                    // clash.
                    db.execSQL("DROP TABLE IF EXISTS " + tempTableName + ";");
                    // CREATE TABLE AS SELECT copies column names and rows but not constraints or
                    // defaults, which is why the restore step reads defaults from the recreated
                    // table.
                    db.execSQL("CREATE TEMPORARY TABLE " + tempTableName + " AS SELECT * FROM `" + tableName + "`;");
                    StringBuilder columns = new StringBuilder();
                    for (String column : daoConfig.allColumns) {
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
        MigrationHelper.ReCreateAllTableListener savedListener = null;
        // If the weak reference has been cleared, MigrationHelper.reflectMethod is called with the
        // same DAO classes for the drop and create steps instead.
        WeakReference<MigrationHelper.ReCreateAllTableListener> listenerRef = MigrationHelper.weakListener;
        if (listenerRef != null) {
            savedListener = listenerRef.get();
        }
        if (savedListener != null) {
            // The drop runs before the create, so the recreated tables take the current schema.
            savedListener.onDropAllTables(db, true);
            savedListener.onCreateAllTables(db, false);
        } else {
            MigrationHelper.reflectMethod(db, "dropTable", true, daoClasses);
            MigrationHelper.reflectMethod(db, "createTable", false, daoClasses);
        }

        // 从临时表恢复数据
        for (Class daoClass : daoClasses) {
            String tableName = new DaoConfig(db, daoClass).tablename;
            String tempTableName = tableName.concat("_TEMP");
            if (MigrationHelper.isTableExists(db, true, tempTableName)) {
                try {
                    // Column lists come from the recreated table and from its temp copy. The
                    // contains checks rely on TableInfo's equals to decide which columns match.
                    List newColumns = MigrationHelper.TableInfo.getTableInfo(db, tableName);
                    List oldColumns = MigrationHelper.TableInfo.getTableInfo(db, tempTableName);
                    ArrayList<String> selectColumns = new ArrayList<>(newColumns.size());
                    ArrayList<String> intoColumns = new ArrayList<>(newColumns.size());
                    for (MigrationHelper.TableInfo column : (List<MigrationHelper.TableInfo>) oldColumns) {
                        if (newColumns.contains(column)) {
                            String columnName = "`" + column.name + "`";
                            intoColumns.add(columnName);
                            selectColumns.add(columnName);
                        }
                    }
                    // Example: old columns A and B with new columns A, B and C (C NOT NULL,
                    // default 0) give REPLACE INTO `T` (`A`,`B`,`C`) SELECT `A`,`B`,'0' AS `C`
                    // FROM T_TEMP. Nullable new columns are left out, so SQLite fills them as the
                    // table defines.
                    for (MigrationHelper.TableInfo column : (List<MigrationHelper.TableInfo>) newColumns) {
                        if (column.notnull && !oldColumns.contains(column)) {
                            String columnName = "`" + column.name + "`";
                            intoColumns.add(columnName);
                            String defaultValue;
                            if (column.dfltValue != null) {
                                // The default is wrapped in single quotes, so it is inserted as a
                                // text literal.
                                defaultValue = "'" + column.dfltValue + "' AS ";
                            } else {
                                defaultValue = "'' AS ";
                            }
                            selectColumns.add(defaultValue + columnName);
                        }
                    }
                    // With no matching columns nothing is copied, but the temp table is still
                    // dropped below.
                    if (intoColumns.size() != 0) {
                        db.execSQL("REPLACE INTO `" + tableName + "` (" + TextUtils.join(",", intoColumns) + ") SELECT "
                                + TextUtils.join(",", selectColumns) + " FROM " + tempTableName + ";");
                    }
                    // Runs after a successful copy, so the temporary backup does not outlive the
                    // upgrade.
                    db.execSQL("DROP TABLE " + tempTableName);
                } catch (SQLException e) {
                    Log.e("MigrationHelper", "【Failed to restore data from temp table 】" + tempTableName, e);
                }
            }
        }

    }
}
