/*
 * A one-table SQLite store of text keyed by a flag. Each instance reads and writes only the row
 * for the flag it was built with: get gives "" when there is no row, and save inserts or
 * overwrites. Callers open an instance per use and close it afterwards.
 */
package com.fx678.finance.oil.m123.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Text kept per flag, e.g. the custom quote codes under "hq" ("EX|CODE,EX|CODE").
 */
public class DataCache extends SQLiteOpenHelper {
    private final String flag;

    public DataCache(Context context, String flag) {
        // Every flag shares the file data_cache.db at schema version 1; onCreate builds the table
        // on the first open.
        super(context, "data_cache.db", null, 1);
        this.flag = flag;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // With flag as the primary key there is at most one row per flag, which save relies on.
        db.execSQL("CREATE TABLE cache (flag TEXT PRIMARY KEY, data TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * "" when nothing is kept.
     */
    public String get() {
        Cursor c = getReadableDatabase().rawQuery("SELECT data FROM cache WHERE flag = ?", new String[]{flag});
        try {
            return c.moveToFirst() ? c.getString(0) : "";
        } finally {
            c.close();
        }
    }

    public void save(String data) {
        ContentValues values = new ContentValues();
        values.put("flag", flag);
        values.put("data", data);
        // CONFLICT_REPLACE swaps out any existing row for this flag, so save works both for the
        // first write and for later ones.
        getWritableDatabase().insertWithOnConflict("cache", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
