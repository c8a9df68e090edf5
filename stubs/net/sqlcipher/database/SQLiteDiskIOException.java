// Stand-in for SQLCipher for Android (net.sqlcipher): a disk read/write error of the database.
package net.sqlcipher.database;

public class SQLiteDiskIOException extends SQLiteException {
    public SQLiteDiskIOException() {
    }

    public SQLiteDiskIOException(String error) {
        super(error);
    }

    public SQLiteDiskIOException(String error, Throwable cause) {
        super(error, cause);
    }
}
