/*
 * Forwards every database operation unchanged to the wrapped BaseDatabase. It also builds
 * per-account database file paths whose suffix depends on whether the file is the legacy one and
 * on a manifest meta-data switch. The switch is read once and then kept in a static cache shared
 * by all instances and calls.
 */
package com.qiyukf.nimlib.database.core;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;

import com.qiyukf.nimlib.NimConfig;
import com.qiyukf.nimlib.log.sdk.util.Logger;

public class DatabaseWrapper extends BaseDatabase {

    /**
     * Holds null until the first lookup, then the switch value, which is false when it cannot be
     * read. It is static, so one value serves the whole process.
     */
    private static Boolean cachedLegacyFlag;

    /**
     * The wrapped database. All public methods below are final and only call through to this
     * object, so behaviour comes entirely from it.
     */
    private final BaseDatabase delegate;

    public DatabaseWrapper(BaseDatabase db) {
        this.delegate = db;
    }

    @Override
    public final boolean open(Context context, String account, String databaseName, TableSchema[] tableSchemas, int curDbVersion) {
        return delegate.open(context, account, databaseName, tableSchemas, curDbVersion);
    }

    @Override
    public final Cursor rawQuery(String sql) {
        return delegate.rawQuery(sql);
    }

    @Override
    public final void compact() {
        delegate.compact();
    }

    @Override
    public final boolean isEncrypted() {
        return delegate.isEncrypted();
    }

    @Override
    public final boolean isOpen() {
        return delegate.isOpen();
    }

    @Override
    public final void close() {
        delegate.close();
    }

    @Override
    public final void beginTransaction() {
        delegate.beginTransaction();
    }

    @Override
    public final void endTransaction() {
        delegate.endTransaction();
    }

    @Override
    public final void setTransactionSuccessful() {
        delegate.setTransactionSuccessful();
    }

    @Override
    public final void execSql(String sql) {
        delegate.execSql(sql);
    }

    @Override
    public final long replace(String table, String nullColumnHack, ContentValues values) {
        return delegate.replace(table, nullColumnHack, values);
    }

    @Override
    public final int delete(String table, String whereClause) {
        return delegate.delete(table, whereClause);
    }

    @Override
    public final void flush() {
        delegate.flush();
    }

    @Override
    public final long insert(String table, String nullColumnHack, ContentValues values) {
        return delegate.insert(table, nullColumnHack, values);
    }

    @Override
    public final boolean isLegacy() {
        return delegate.isLegacy();
    }

    /**
     * 读取 manifest meta-data 中的旧版加密开关，结果缓存
     */
    private static boolean isLegacyEncrypted(Context context) {
        // After the first call, the cached value is returned without touching PackageManager
        // again.
        if (cachedLegacyFlag != null) {
            return cachedLegacyFlag;
        }

        try {
            // GET_META_DATA is required; without it the metaData bundle is not filled in.
            ApplicationInfo app = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = app.metaData;
            if (bundle != null) {
                // getBoolean yields false when the key is absent, so a missing entry means the
                // switch is off.
                cachedLegacyFlag = bundle.getBoolean("com.qiyukf.nim.database.encrypt.legacy");
                return cachedLegacyFlag;
            }
        } catch (Throwable t) {
            // Any failure during lookup is logged and falls through to caching false below.
            Logger.e("DataBaseWrapper");
        }

        // This is reached when there is no meta-data bundle or the lookup threw. Caching false
        // here stops the lookup from being retried.
        cachedLegacyFlag = false;
        return false;
    }

    /**
     * Builds the path root/account/databaseName plus a suffix. With the switch on, the non-legacy
     * file gets ".plain". With the switch off, the legacy file gets ".enc". In every other case
     * there is no suffix. Example: root "/r", account "u1", name "m.db", switch off, isLegacy true
     * gives "/r/u1/m.db.enc".
     */
    public static String buildDbPath(Context context, String account, String databaseName, boolean isLegacy) {
        String directory = NimConfig.getRootDir() + "/" + account;
        String suffix = "";
        if (isLegacyEncrypted(context)) {
            if (!isLegacy) {
                suffix = ".plain";
            }
        } else if (isLegacy) {
            suffix = ".enc";
        }
        return String.format("%s/%s%s", directory, databaseName, suffix);
    }
}
