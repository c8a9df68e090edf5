// Stand-in for SQLCipher for Android (net.sqlcipher): its cursor type, here an android.database.Cursor.
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
