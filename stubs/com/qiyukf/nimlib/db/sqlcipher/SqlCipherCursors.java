// A stand-in for part of the customer-service chat SDK: wraps SQLCipher cursors so reads and moves are retried on lock or closed-cursor errors.
package com.qiyukf.nimlib.db.sqlcipher;

import android.text.TextUtils;

import net.sqlcipher.Cursor;
import net.sqlcipher.CursorWrapper;
import net.sqlcipher.database.SQLiteException;

public final class SqlCipherCursors {
    private SqlCipherCursors() {
    }

    /** Null stays null; any other cursor comes back wrapped. */
    public static Cursor wrap(Cursor cursor) {
        return cursor == null ? null : new Retrying(cursor);
    }

    /** Lock errors of SQLCipher and "closed" IllegalStateExceptions may pass on a retry. */
    static boolean isRetryable(RuntimeException e) {
        String message = e.getMessage();
        if (TextUtils.isEmpty(message)) {
            return false;
        }
        return (e instanceof SQLiteException && message.contains("lock"))
                || (e instanceof IllegalStateException && message.contains("closed"));
    }

    private interface Op<T> {
        T run();
    }

    /**
     * Each overridden call is tried up to three times while it fails with a retryable error; other
     * errors are rethrown at once. After three retryable failures the fallback is returned.
     */
    static final class Retrying extends CursorWrapper {
        private final Cursor cursor;

        Retrying(Cursor cursor) {
            super(cursor);
            this.cursor = cursor;
        }

        private static <T> T retry(Op<T> op, T fallback) {
            for (int i = 0; i < 3; i++) {
                try {
                    return op.run();
                } catch (RuntimeException e) {
                    if (!isRetryable(e)) {
                        throw e;
                    }
                }
            }
            return fallback;
        }

        @Override
        public int getCount() {
            return retry(() -> cursor.getCount(), 0);
        }

        @Override
        public int getPosition() {
            return retry(() -> cursor.getPosition(), 0);
        }

        @Override
        public boolean move(int offset) {
            return retry(() -> cursor.move(offset), false);
        }

        @Override
        public boolean moveToPosition(int position) {
            return retry(() -> cursor.moveToPosition(position), false);
        }

        @Override
        public boolean moveToFirst() {
            return retry(() -> cursor.moveToFirst(), false);
        }

        @Override
        public boolean moveToLast() {
            return retry(() -> cursor.moveToLast(), false);
        }

        @Override
        public boolean moveToNext() {
            return retry(() -> cursor.moveToNext(), false);
        }

        @Override
        public boolean moveToPrevious() {
            return retry(() -> cursor.moveToPrevious(), false);
        }

        @Override
        public int getColumnIndex(String columnName) {
            return retry(() -> cursor.getColumnIndex(columnName), -1);
        }

        @Override
        public String getString(int columnIndex) {
            return retry(() -> cursor.getString(columnIndex), null);
        }

        @Override
        public byte[] getBlob(int columnIndex) {
            return retry(() -> cursor.getBlob(columnIndex), null);
        }

        @Override
        public int getInt(int columnIndex) {
            return retry(() -> cursor.getInt(columnIndex), 0);
        }

        @Override
        public long getLong(int columnIndex) {
            return retry(() -> cursor.getLong(columnIndex), 0L);
        }

        @Override
        public double getDouble(int columnIndex) {
            return retry(() -> cursor.getDouble(columnIndex), 0d);
        }
    }
}
