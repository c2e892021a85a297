/*
 * Gives access to a SqliteDatabase, toggles write-ahead logging, and can be closed.
 */
package app.database;

import java.io.Closeable;

import sqlite.SqliteDatabase;

public interface OpenHelper extends Closeable {
    SqliteDatabase getDatabase();

    void setWriteAheadLoggingEnabled(boolean enabled);
}
