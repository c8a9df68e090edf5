package app.db;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import org.greenrobot.greendao.database.Database;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Helpers for the schema upgrade in DbOpenHelper.onUpgrade: back up tables, re-create them, copy the
 * rows back column by column.
 */
public final class MigrationHelper {
    public static final String TAG = "MigrationHelper";

    /** Drops and re-creates all tables; set by the upgrade before it runs. */
    public static WeakReference<ReCreateAllTableListener> weakListener;

    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    private MigrationHelper() {
    }

    /** Whether a table (or, with isTemp, a temporary table) of this name exists. */
    public static boolean isTableExists(Database db, boolean isTemp, String tableName) {
        if (db == null || TextUtils.isEmpty(tableName)) {
            return false;
        }
        String master = isTemp ? "sqlite_temp_master" : "sqlite_master";
        Cursor cursor = null;
        int count = 0;
        try {
            cursor = db.rawQuery("SELECT COUNT(*) FROM " + master + " WHERE type = ? AND name = ?",
                    new String[]{"table", tableName});
            if (cursor != null && cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            Log.e(TAG, "isTableExists " + tableName, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count > 0;
    }

    /**
     * Calls the static DAO method {@code methodName(Database, boolean)} (createTable/dropTable) of each
     * DAO class.
     */
    public static void reflectMethod(Database db, String methodName, boolean isExists, Class... daoClasses) {
        if (daoClasses == null) {
            return;
        }
        for (Class daoClass : daoClasses) {
            try {
                Method method = daoClass.getDeclaredMethod(methodName, Database.class, boolean.class);
                method.invoke(null, db, isExists);
            } catch (Exception e) {
                Log.e(TAG, methodName + " failed for " + daoClass.getSimpleName(), e);
            }
        }
    }

    /** One column of a table, as PRAGMA table_info lists it; equal by name. */
    public static class TableInfo {
        public int cid;
        public String name;
        public String type;
        public boolean notnull;
        public String dfltValue;
        public boolean pk;

        @Override
        public boolean equals(Object o) {
            return this == o || (o != null && getClass() == o.getClass()
                    && TextUtils.equals(name, ((TableInfo) o).name));
        }

        @Override
        public int hashCode() {
            return name == null ? 0 : name.hashCode();
        }

        @Override
        public String toString() {
            return "TableInfo{cid=" + cid + ", name='" + name + "', type='" + type + "', notnull=" + notnull
                    + ", dfltValue='" + dfltValue + "', pk=" + pk + '}';
        }

        public static List<TableInfo> getTableInfo(Database db, String tableName) {
            List<TableInfo> tableInfos = new ArrayList<>();
            Cursor cursor = null;
            try {
                // table names can't be bound as parameters; the names come from the DAO configs
                cursor = db.rawQuery("PRAGMA table_info(`" + tableName.replace("`", "``") + "`)", null);
                while (cursor.moveToNext()) {
                    TableInfo info = new TableInfo();
                    info.cid = cursor.getInt(0);
                    info.name = cursor.getString(1);
                    info.type = cursor.getString(2);
                    info.notnull = cursor.getInt(3) == 1;
                    info.dfltValue = cursor.isNull(4) ? null : cursor.getString(4);
                    info.pk = cursor.getInt(5) == 1;
                    tableInfos.add(info);
                }
            } catch (Exception e) {
                Log.e(TAG, "getTableInfo " + tableName, e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return tableInfos;
        }
    }
}
