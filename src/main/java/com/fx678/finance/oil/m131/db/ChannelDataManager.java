/*
 * A SQLite store of news channels per group, seeded on first use from a bundled JSON list. The
 * constructor opens the database and, when the group has no rows, inserts the defaults with their
 * list position as sort. getUserChannels and getOtherChannels read the checked and unchecked
 * channels in sort order. saveChannels writes checked state and order back in one transaction, and
 * release closes the helper.
 */
package com.fx678.finance.oil.m131.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fx678.finance.oil.R;
import com.fx678.finance.oil.m131.data.NewsConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The news channels of one group, in the user's order. A group starts with the default channels
 * shipped in res/raw/m131_channels.json.
 */
public class ChannelDataManager extends SQLiteOpenHelper {
    private final String group;
    /**
     * Opened once in the constructor and used by every query until release.
     */
    private final SQLiteDatabase db;

    public ChannelDataManager(Context context, String group) {
        super(context, "news_channel.db", null, 1);
        this.group = group;
        db = getWritableDatabase();
        // Seeding runs only while the group has no rows, so later instances keep the user's saved
        // order and choices.
        if (DatabaseUtils.queryNumEntries(db, "channel", "grp = ?", new String[]{group}) == 0) {
            // Gson fills each NewsConfig's fields by name from the JSON, including checked.
            List<NewsConfig> defaults = new Gson().fromJson(
                    new InputStreamReader(context.getResources().openRawResource(R.raw.m131_channels)),
                    new TypeToken<List<NewsConfig>>() {}.getType());
            for (int i = 0; i < defaults.size(); i++) {
                NewsConfig c = defaults.get(i);
                ContentValues values = new ContentValues();
                values.put("grp", group);
                values.put("news_type", c.getNews_type());
                values.put("news_name", c.getNews_name());
                values.put("news_come4", c.getNews_come4());
                values.put("checked", c.isChecked() ? 1 : 0);
                // Sort follows the JSON order, starting with 0 for the first default.
                values.put("sort", i);
                db.insert("channel", null, values);
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The key (grp, news_type) allows one row per channel type per group. A duplicate type in
        // the defaults makes insert return -1 for that row rather than throw.
        db.execSQL("CREATE TABLE channel (grp TEXT NOT NULL, news_type TEXT NOT NULL, news_name TEXT, "
                + "news_come4 TEXT, checked INTEGER NOT NULL, sort INTEGER NOT NULL, PRIMARY KEY (grp, news_type))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public ArrayList<NewsConfig> getUserChannels() {
        return query(1);
    }

    public ArrayList<NewsConfig> getOtherChannels() {
        return query(0);
    }

    private ArrayList<NewsConfig> query(int checked) {
        ArrayList<NewsConfig> list = new ArrayList<>();
        // checked is bound as the text "1" or "0"; the INTEGER column's affinity converts it for
        // the comparison.
        Cursor c = db.rawQuery("SELECT news_type, news_name, news_come4 FROM channel WHERE grp = ? AND checked = ? ORDER BY sort",
                new String[]{group, String.valueOf(checked)});
        try {
            while (c.moveToNext()) {
                // checked comes from the query argument, since every row read matched it.
                list.add(new NewsConfig(c.getString(0), c.getString(1), c.getString(2), checked == 1));
            }
        } finally {
            c.close();
        }
        return list;
    }

    /**
     * Saves every channel's checked state, and the list order as the channel order.
     */
    public void saveChannels(List<NewsConfig> channels) {
        db.beginTransaction();
        try {
            // Sort is the position in the given list, so [A, B, C] stores 0, 1 and 2, and both
            // queries then return channels in that relative order.
            for (int i = 0; i < channels.size(); i++) {
                NewsConfig c = channels.get(i);
                // A news_type with no row matches nothing, so channels unknown to the table are
                // not added.
                db.execSQL("UPDATE channel SET checked = ?, sort = ? WHERE grp = ? AND news_type = ?",
                        new Object[]{c.isChecked() ? 1 : 0, i, group, c.getNews_type()});
            }
            // Without this, endTransaction rolls every update back, so an exception midway saves
            // none of them.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Closes the database opened in the constructor; the instance cannot be queried afterwards.
     */
    public void release() {
        close();
    }
}
