/*
 * Declares the operations a concrete database must provide on top of DatabaseHandle: opening a
 * per-account database from table schemas and a target version, closing, transactions, raw SQL,
 * and row insert, replace and delete. It also offers a static helper that builds a file path
 * inside the app's private data directory.
 */
package com.qiyukf.nimlib.database.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.qiyukf.nimlib.database.DatabaseHandle;

import java.io.File;

/**
 * 数据库基类
 *
 */
public abstract class BaseDatabase implements DatabaseHandle {

    /**
     * 数据库初始化
     *
     * @param context        Android Context
     * @param account        当前用户账号
     * @param databaseName   数据库名，构造数据库路径
     * @param tableSchemas   数据库表设计
     * @param curDbVersion   数据库最新版本
     */
    public abstract boolean open(Context context, String account, String databaseName, TableSchema[] tableSchemas, int curDbVersion);

    public abstract void close();

    public abstract boolean isOpen();

    /**
     * 开始事务
     */
    public abstract void beginTransaction();

    /**
     * 结束事务
     */
    public abstract void endTransaction();

    /**
     * 设置事务标志
     */
    public abstract void setTransactionSuccessful();

    /**
     * 执行sql语句
     */
    public abstract void execSql(String sql);

    public abstract Cursor rawQuery(String sql);

    public abstract long insert(String table, String nullColumnHack, ContentValues values);

    public abstract long replace(String table, String nullColumnHack, ContentValues values);

    public abstract int delete(String table, String whereClause);

    /**
     * Joins the app's data directory and the given name. For example, the name "x/y.db" gives
     * dataDir + "/x/y.db". If that file does not exist yet, the parent directories are created
     * first so the database can be created at that path. The result of mkdirs is not checked.
     */
    public static String resolveDbPath(final Context context, String name) {
        String path = context.getApplicationInfo().dataDir + "/" + name;
        File dbFile = new File(path);
        if (!dbFile.exists()) {
            dbFile.getParentFile().mkdirs();
        }

        Log.i("db", "ready to open db, path=" + path);
        return path;
    }

}
