package com.jalralor.allsimpackagespk.Database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Base of the DAOs: opens the app's one database file and hands it on as the database field.
 */
public class DatabaseDataAccessObject {
    protected SQLiteDatabase database;

    public DatabaseDataAccessObject(Context context) {
        // Every DAO opens this same file by name, so all DAOs and the tests read and write the
        // same tables.
        database = context.openOrCreateDatabase("AllSimPackages.db", Context.MODE_PRIVATE, null);
    }
}
