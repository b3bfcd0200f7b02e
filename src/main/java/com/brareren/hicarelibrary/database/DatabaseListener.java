package com.brareren.hicarelibrary.database;

/**
 * Told when DatabaseHelper has opened its database.
 */
public interface DatabaseListener {
    void onDatabaseOpened();
}
