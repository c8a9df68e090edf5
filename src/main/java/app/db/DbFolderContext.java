/*
 * Redirects database file lookups to a subfolder under a caller-given root. getDatabasePath builds
 * rootPath/folderName/dbName, creating the folders and an empty file as needed. Both
 * openOrCreateDatabase overloads open whatever path it returns. Everything else is delegated to
 * the wrapped context.
 */
package app.db;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * 自定义上下文，用来创建位于SD卡中的数据库文件夹
 **/
public class DbFolderContext extends ContextWrapper {
    public String rootPath;
    /**
     * Read on every getDatabasePath call, so changing it moves later lookups to another subfolder.
     */
    public String folderName = "default";

    public DbFolderContext(Context base, String rootPath) {
        super(base);
        this.rootPath = rootPath;
    }


    /**
     * 创建位于SD卡中的数据库文件夹
     */
    @Override
    public File getDatabasePath(String dbName) {
        // A null or empty root yields null instead of a path, and nothing is created on disk.
        if (TextUtils.isEmpty(this.rootPath)) {
            Log.e("SD卡管理：", "SD卡不存在，请加载SD卡");
            return null;
        }
        // 数据库路径
        File dirFile = new File(this.rootPath);
        if (!dirFile.exists()) {
            //创建文件夹
            dirFile.mkdirs();
        }
        // 数据库完整路径
        String dbDir = dirFile.getPath() + File.separator + folderName;

        String dbPath = dbDir + File.separator + dbName;
        boolean isCreateSuccess = false;
        // 判断目录是否存在，不存在则创建该目录
        File folder = new File(dbDir);
        if (!folder.exists()) {
            folder.mkdirs();
        }

        File dbFile = new File(dbPath);
        // An empty file is created before any open. If createNewFile returns false or throws, the
        // method falls back to the wrapped context's usual database path.
        if (!dbFile.exists()) {
            try {
                isCreateSuccess = dbFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else
            isCreateSuccess = true;
        // 返回数据库文件对象

        if (isCreateSuccess)
            return dbFile;
        else
            return super.getDatabasePath(dbName);
    }

    /**
     * The mode flags are ignored; the database is always opened at the path from getDatabasePath.
     */
    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode,
                                               SQLiteDatabase.CursorFactory factory) {
        SQLiteDatabase result = SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
        return result;
    }


    /**
     * As in the overload above, mode is ignored, and errorHandler is not passed on to
     * SQLiteDatabase.
     */
    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode,
                                               SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        SQLiteDatabase result = SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);

        return result;
    }
}
