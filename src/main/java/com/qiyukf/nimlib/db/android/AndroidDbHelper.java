/*
 * Runs raw queries, inserts, replaces and deletes against an Android SQLiteDatabase, making at
 * most three attempts and trying again only when the failure is a SQLiteException that isLockError
 * accepts. Any other exception ends the loop at once, and the method returns its failure value
 * instead of throwing: null for query, -1 for insert and replace, and 0 for delete. Query results
 * are handed to RetryingCursorWrapper.wrap, so callers get a cursor whose reads are also retried.
 */
package com.qiyukf.nimlib.db.android;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.qiyukf.nimlib.log.core.base.Logger;

/**
 * Database operations that are retried up to three times while the database reports a lock error.
 */
public final class AndroidDbHelper {
    /**
     * Returns null when every attempt fails or when the first failure is not a lock error, so the
     * caller must check for null before using the cursor.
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
                needRetry = isLockError(e);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (needRetry) {
                Logger.f("db");
            }
            // A non-null cursor means rawQuery succeeded, and a false retry flag means the error
            // was not a lock error, so either one stops the loop; only a lock error with no cursor
            // goes round again.
            if (cursor != null || !needRetry) {
                break;
            }
        }
        return RetryingCursorWrapper.wrap(cursor);
    }

    /**
     * The result starts at -1 and is only overwritten by a replace call that returns, so -1 comes
     * back both when replace reports failure and when all three attempts throw.
     */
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
            // finished is set only after replace returns, so a retry happens only when the call
            // threw and isLockError accepted the exception.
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
                // The break sits inside the try, so only a delete that succeeds skips the retry
                // check below; the result is the affected row count, or 0 when no attempt
                // succeeds.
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
     * Matches a case-sensitive substring: a message such as "table is locked" gives true, while a
     * null or empty message gives false without contains being called.
     */
    public static final boolean isLockError(SQLiteException e) {
        String message = e.getMessage();
        return (!TextUtils.isEmpty(message)) && message.contains("lock");
    }
}
