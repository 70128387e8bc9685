/*
 * Tracks first-open setup in the private preferences file "news_guide". initialize seeds the "hq"
 * cache with a default custom quote list and then sets the "initialized" flag that isInitialized
 * reads. update separately stores the current version name under "version".
 */
package com.fx678.finance.oil.m121.tools;

import android.content.Context;

import com.fx678.finance.oil.m000.version.VersionInfo;
import com.fx678.finance.oil.m123.cache.DataCache;

/**
 * First-open setup: a new user starts with a custom quote list.
 */
public class NewsGuide {
    /**
     * Three entries in the "EX|CODE,EX|CODE" form that DataCache keeps under "hq".
     */
    public static final String DEFAULT_CUSTOM = "NYMEX|CONC,IPE|OILC,INE|SC0";

    public static boolean isInitialized(Context context) {
        return context.getSharedPreferences("news_guide", Context.MODE_PRIVATE).getBoolean("initialized", false);
    }

    public static void initialize(Context context) {
        DataCache cache = new DataCache(context, "hq");
        // save replaces any list already kept under "hq", so running this again resets the user's
        // custom list to the default.
        cache.save(DEFAULT_CUSTOM);
        cache.close();
        // The flag is written only after the save has returned, so a save that throws leaves
        // isInitialized false.
        context.getSharedPreferences("news_guide", Context.MODE_PRIVATE).edit().putBoolean("initialized", true).apply();
    }

    /**
     * Records the version whose first-open setup has run.
     */
    public static void update(Context context) {
        context.getSharedPreferences("news_guide", Context.MODE_PRIVATE).edit()
                .putString("version", VersionInfo.getVersionName(context)).apply();
    }
}
