/*
 * Gives the same retry behaviour as AndroidDbHelper for a SQLCipher database, using
 * net.sqlcipher's SQLiteDatabase, Cursor and SQLiteException types in place of Android's. Each
 * operation gets at most three attempts and repeats only while isLockError accepts the
 * SQLiteException. Other failures stop the loop at once and return null, -1 or 0 rather than
 * throwing. Query results go through SqlCipherCursors.wrap instead of RetryingCursorWrapper.
 */
package com.qiyukf.nimlib.db.sqlcipher;

import android.content.ContentValues;
import android.text.TextUtils;

import com.qiyukf.nimlib.log.core.base.Logger;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;

/**
 * Database operations that are retried up to three times while the database reports a lock error.
 */
public final class SqlCipherDbHelper {
    /**
     * cursor is still null when every attempt fails or a non-lock error occurs; that value is what
     * goes to SqlCipherCursors.wrap.
     */
    public static final Cursor query(SQLiteDatabase database, String sql) {
        Cursor cursor = null;
        for (int i = 0; i < 3; i++) {
            boolean needRetry = false;
            try {
                cursor = database.rawQuery(sql, null);
            } catch (SQLiteException e) {
                e.printStackTrace();
                "exec sql exception: ".concat(String.valueOf(e));
                Logger.d("db");
                // Only net.sqlcipher's SQLiteException reaches this test; an
                // android.database.sqlite.SQLiteException is not its subclass, so it falls to the
                // generic catch and ends the loop without a retry.
                needRetry = isLockError(e);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (needRetry) {
                Logger.f("db");
            }
            if (cursor != null || !needRetry) {
                break;
            }
        }
        return SqlCipherCursors.wrap(cursor);
    }

    public static long replace(SQLiteDatabase database, String table, String nullColumnHack, ContentValues values) {
        long result = -1;
        for (int i = 0; i < 3; i++) {
            boolean finished = false;
            boolean needRetry = false;
            try {
                result = database.replace(table, nullColumnHack, values);
                finished = true;
            } catch (SQLiteException e) {
                e.printStackTrace();
                "exec sql exception: ".concat(String.valueOf(e));
                Logger.d("db");
                needRetry = isLockError(e);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (needRetry) {
                Logger.f("db");
            }
            // finished is set only after replace returns, so the loop repeats only when the call
            // threw a lock error; -1 is returned when every attempt throws.
            if (finished || !needRetry) {
                break;
            }
        }
        return result;
    }

    public static int delete(SQLiteDatabase database, String table, String whereClause) {
        int result = 0;
        for (int i = 0; i < 3; i++) {
            boolean needRetry = false;
            try {
                // Gives the number of deleted rows; the break inside the try skips the retry
                // check, and 0 is returned when no attempt succeeds.
                result = database.delete(table, whereClause, null);
                break;
            } catch (SQLiteException e) {
                e.printStackTrace();
                "exec delete exception: ".concat(String.valueOf(e));
                Logger.d("db");
                needRetry = isLockError(e);
            } catch (Throwable e) {
                e.printStackTrace();
                "exec delete exception: ".concat(String.valueOf(e));
                Logger.d("db");
            }

            if (needRetry) {
                Logger.f("db");
            }
            if (!needRetry) {
                break;
            }
        }
        return result;
    }

    public static long insert(SQLiteDatabase database, String table, String nullColumnHack, ContentValues values) {
        long result = -1;
        for (int i = 0; i < 3; i++) {
            boolean finished = false;
            boolean needRetry = false;
            try {
                // result keeps its initial -1 when all three attempts throw, because it is only
                // assigned when insert returns.
                result = database.insert(table, nullColumnHack, values);
                finished = true;
            } catch (SQLiteException e) {
                e.printStackTrace();
                "exec sql exception: ".concat(String.valueOf(e));
                Logger.d("db");
                needRetry = isLockError(e);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (needRetry) {
                Logger.f("db");
            }
            if (finished || !needRetry) {
                break;
            }
        }
        return result;
    }

    /**
     * Example: a message "database table is locked" contains "lock" and gives true, "LOCK" in
     * capitals would not match because contains is case-sensitive, and a null message gives false
     * through isEmpty.
     */
    public static final boolean isLockError(SQLiteException e) {
        String message = e.getMessage();
        return (!TextUtils.isEmpty(message)) && message.contains("lock");
    }
}
