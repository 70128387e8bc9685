/*
 * Keeps the widget's saved rows, refresh interval, id list and from-widget flag in the private
 * "widget_settings" preferences. Rows and ids are saved with commit, which writes to disk before
 * returning, while the flag uses apply.
 */
package com.fx678.finance.oil.m152.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings of the home-screen widget.
 */
public class ThemeUtils {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("widget_settings", Context.MODE_PRIVATE);
    }

    /**
     * The saved quote rows (SerializeUtils text), "" when none were saved.
     */
    public static String getListDataString(Context context) {
        return prefs(context).getString("list_data", "");
    }

    public static void saveListDataString(Context context, String data) {
        prefs(context).edit().putString("list_data", data).commit();
    }

    /**
     * "refresh_non_auto" for refresh by hand, else the interval in seconds.
     */
    public static String getRefreshInterval(Context context) {
        // The by-hand value is the default, so nothing refreshes on its own until an interval is
        // saved.
        return prefs(context).getString("refresh_interval", "refresh_non_auto");
    }

    /**
     * The widget ids as ",id," tokens, e.g. ",5,,12,".
     */
    public static String getWidgetIds(Context context) {
        // Empty means no widgets; the wrapping commas let a search for ",5," match id 5 only, not
        // 15 or 51.
        return prefs(context).getString("widget_ids", "");
    }

    public static void saveWidgetIds(Context context, String ids) {
        prefs(context).edit().putString("widget_ids", ids).commit();
    }

    /**
     * Marks that the app was opened from the widget.
     */
    public static void markFromWidget(Context context, boolean fromWidget) {
        prefs(context).edit().putBoolean("from_widget", fromWidget).apply();
    }
}
