// A stand-in for part of the customer-service chat SDK: the NIM database handle interface.
package com.qiyukf.nimlib.database;

public interface DatabaseHandle {
    /** Shrinks the database file (VACUUM). */
    void compact();

    boolean isEncrypted();

    /** Writes pending changes to disk. */
    void flush();

    /** Whether the database uses the legacy encryption. */
    boolean isLegacy();
}
