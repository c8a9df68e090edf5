/*
 * Wraps an Android Cursor so that each overridden read or move call is attempted up to three times
 * when it fails with a lock error (a SQLiteException whose message contains "lock") or a closed
 * error (an IllegalStateException whose message contains "closed"). Every other RuntimeException
 * is rethrown at once. When all three attempts fail, each method returns a fixed fallback instead
 * of throwing, so the caller sees null, 0, -1 or false rather than an exception. Methods not
 * overridden here, such as close, go through CursorWrapper with no retry.
 */
package com.qiyukf.nimlib.db.android;

import android.database.CharArrayBuffer;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.qiyukf.nimlib.log.core.base.Logger;

public final class RetryingCursorWrapper extends CursorWrapper {
    /**
     * This is the same cursor handed to super, and the overrides call it directly, so the retry
     * loops and the CursorWrapper delegate act on one object.
     */
    private Cursor cursor;

    private RetryingCursorWrapper(Cursor cursor) {
        super(cursor);
        this.cursor = cursor;
    }

    /**
     * Wrap cursor to retry cursor operations on sqlite lock or cursor closed exceptions; null stays null
     */
    public static RetryingCursorWrapper wrap(Cursor cursor) {
        // AndroidDbHelper.query passes null here after failed attempts, so returning null keeps
        // that failure signal for its caller.
        if (cursor == null) {
            return null;
        }

        return new RetryingCursorWrapper(cursor);
    }

    /**
     * Takes any Exception and checks the type itself, because the retry loops catch
     * RuntimeException in general; the message test is a case-sensitive substring match, and a
     * null or empty message counts as false.
     */
    private static final boolean isLockError(Exception e) {
        Logger.j("db");
        boolean isLockError = (e instanceof SQLiteException)
                && !TextUtils.isEmpty(e.getMessage())
                && e.getMessage().contains("lock");
        if (isLockError) {
            Logger.f("db");
        }

        return isLockError;
    }

    /**
     * Only an IllegalStateException whose message contains "closed", for example "cursor already
     * closed", counts as retryable; any other IllegalStateException message is rethrown by the
     * caller.
     */
    private static final boolean isClosedError(Exception e) {
        Logger.j("db");
        boolean isClosedError = (e instanceof IllegalStateException)
                && !TextUtils.isEmpty(e.getMessage())
                && e.getMessage().contains("closed");
        if (isClosedError) {
            Logger.f("db");
        }

        return isClosedError;
    }

    @Override
    public final void copyStringToBuffer(int columnIndex, CharArrayBuffer buffer) {
        // Lock and closed errors are swallowed here, so after three such failures the method just
        // returns and the buffer keeps whatever it held before; no value signals the failure.
        for (int i = 0; i < 3; i++) {
            try {
                cursor.copyStringToBuffer(columnIndex, buffer);
            } catch (RuntimeException e) {
                // The closed check runs only when the lock check is false, because || stops at the
                // first true operand.
                if (!(isLockError(e) || isClosedError(e))) {
                    throw e;
                }
            }
        }
    }

    @Override
    public final byte[] getBlob(int columnIndex) {
        for (int i = 0; i < 3; i++) {
            try {
                return cursor.getBlob(columnIndex);
            } catch (RuntimeException e) {
                if (!(isLockError(e) || isClosedError(e))) {
                    throw e;
                }
            }
        }
        // Reached only after three lock or closed errors; this null looks the same as a SQL NULL
        // blob, so callers cannot tell the two cases apart.
        return null;
    }

    @Override
    public final int getColumnCount() {
        for (int i = 0; i < 3; i++) {
            try {
                return cursor.getColumnCount();
            } catch (RuntimeException e) {
                if (!(isLockError(e) || isClosedError(e))) {
                    throw e;
                }
            }
        }
        return 0;
    }

    @Override
    public final int getColumnIndex(String columnName) {
        for (int i = 0; i < 3; i++) {
            try {
                return cursor.getColumnIndex(columnName);
            } catch (RuntimeException e) {
                if (!(isLockError(e) || isClosedError(e))) {
                    throw e;
                }
            }
        }
        // -1 is also what getColumnIndex returns for an unknown column, so a lookup lost to
        // repeated lock or closed errors looks like a missing column.
        return -1;
    }

    @Override
    public final int getColumnIndexOrThrow(String columnName) throws IllegalArgumentException {
        for (int i = 0; i < 3; i++) {
            try {
                // A missing column makes this throw IllegalArgumentException, which is neither a
                // lock error nor a closed error, so it is rethrown on the first attempt.
                return cursor.getColumnIndexOrThrow(columnName);
            } catch (RuntimeException e) {
                if (!(isLockError(e) || isClosedError(e))) {
                    throw e;
                }
            }
        }
        // Three lock or closed failures end in -1 rather than an exception, so a caller that
        // relies on the throw must also check for -1.
        return -1;
    }

    @Override
    public final String getColumnName(int columnIndex) {
        for (int i = 0; i < 3; i++) {
            try {
                return cursor.getColumnName(columnIndex);
            } catch (RuntimeException e) {
                if (!(isLockError(e) || isClosedError(e))) {
                    throw e;
                }
            }
        }
        return null;
    }

    @Override
    public final String[] getColumnNames() {
        for (int i = 0; i < 3; i++) {
            try {
                return cursor.getColumnNames();
            } catch (RuntimeException e) {
                if (!(isLockError(e) || isClosedError(e))) {
                    throw e;
                }
            }
        }
        return null;
    }

    @Override
    public final int getCount() {
        for (int i = 0; i < 3; i++) {
            try {
                return cursor.getCount();
            } catch (RuntimeException e) {
                if (!(isLockError(e) || isClosedError(e))) {
                    throw e;
                }
            }
        }
        // A count of 0 after three failures looks the same as an empty result, so a loop bounded
        // by getCount runs zero times.
        return 0;
    }

    @Override
    public final double getDouble(int columnIndex) {
        for (int i = 0; i < 3; i++) {
            try {
                return cursor.getDouble(columnIndex);
            } catch (RuntimeException e) {
                if (!(isLockError(e) || isClosedError(e))) {
                    throw e;
                }
            }
        }
        // Numeric getters fall back to 0, the same value a stored zero would give.
        return 0;
    }

    @Override
    public final float getFloat(int columnIndex) {
        for (int i = 0; i < 3; i++) {
            try {
                return cursor.getFloat(columnIndex);
            } catch (RuntimeException e) {
                if (!(isLockError(e) || isClosedError(e))) {
                    throw e;
                }
            }
        }
        return 0;
    }

    @Override
    public final int getInt(int columnIndex) {
        for (int i = 0; i < 3; i++) {
            try {
                return cursor.getInt(columnIndex);
            } catch (RuntimeException e) {
                if (!(isLockError(e) || isClosedError(e))) {
                    throw e;
                }
            }
        }
        return 0;
    }

    @Override
    public final long getLong(int columnIndex) {
        for (int i = 0; i < 3; i++) {
            try {
                return cursor.getLong(columnIndex);
            } catch (RuntimeException e) {
                if (!(isLockError(e) || isClosedError(e))) {
                    throw e;
                }
            }
        }
        return 0;
    }

    @Override
    public final int getPosition() {
        for (int i = 0; i < 3; i++) {
            try {
                return cursor.getPosition();
            } catch (RuntimeException e) {
                if (!(isLockError(e) || isClosedError(e))) {
                    throw e;
                }
            }
        }
        // 0 is a valid row index, so this fallback reports the first row rather than the
        // before-first position of -1.
        return 0;
    }

    @Override
    public final short getShort(int columnIndex) {
        for (int i = 0; i < 3; i++) {
            try {
                return cursor.getShort(columnIndex);
            } catch (RuntimeException e) {
                if (!(isLockError(e) || isClosedError(e))) {
                    throw e;
                }
            }
        }
        return 0;
    }

    @Override
    public final String getString(int columnIndex) {
        for (int i = 0; i < 3; i++) {
            try {
                return cursor.getString(columnIndex);
            } catch (RuntimeException e) {
                if (!(isLockError(e) || isClosedError(e))) {
                    throw e;
                }
            }
        }
        // As with getBlob, this null also stands for a SQL NULL in the column.
        return null;
    }

    @Override
    public final boolean move(int offset) {
        for (int i = 0; i < 3; i++) {
            try {
                return cursor.move(offset);
            } catch (RuntimeException e) {
                if (!(isLockError(e) || isClosedError(e))) {
                    throw e;
                }
            }
        }
        return false;
    }

    @Override
    public final boolean moveToFirst() {
        for (int i = 0; i < 3; i++) {
            try {
                return cursor.moveToFirst();
            } catch (RuntimeException e) {
                if (!(isLockError(e) || isClosedError(e))) {
                    throw e;
                }
            }
        }
        return false;
    }

    @Override
    public final boolean moveToLast() {
        for (int i = 0; i < 3; i++) {
            try {
                return cursor.moveToLast();
            } catch (RuntimeException e) {
                if (!(isLockError(e) || isClosedError(e))) {
                    throw e;
                }
            }
        }
        return false;
    }

    @Override
    public final boolean moveToNext() {
        for (int i = 0; i < 3; i++) {
            try {
                return cursor.moveToNext();
            } catch (RuntimeException e) {
                if (!(isLockError(e) || isClosedError(e))) {
                    throw e;
                }
            }
        }
        // Returning false ends a usual while (moveToNext()) loop, so rows not yet read are skipped
        // without any exception when lock or closed errors persist.
        return false;
    }

    @Override
    public final boolean moveToPosition(int position) {
        for (int i = 0; i < 3; i++) {
            try {
                return cursor.moveToPosition(position);
            } catch (RuntimeException e) {
                if (!(isLockError(e) || isClosedError(e))) {
                    throw e;
                }
            }
        }
        return false;
    }

    @Override
    public final boolean moveToPrevious() {
        for (int i = 0; i < 3; i++) {
            try {
                return cursor.moveToPrevious();
            } catch (RuntimeException e) {
                if (!(isLockError(e) || isClosedError(e))) {
                    throw e;
                }
            }
        }
        return false;
    }
}
