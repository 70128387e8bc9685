/*
 * Reads and writes boolean flags in the private "theme" preferences, each false until written. The
 * night and switched flags are only read here. The two pending flags are set and cleared through
 * their setters, which use apply. A later read in the same process therefore sees the new value at
 * once, while the disk write happens in the background.
 */
package com.fx678.finance.oil.m152.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Day/night theme and the status-bar refreshes a theme change leaves pending.
 */
public class ThemeHelper {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("theme", Context.MODE_PRIVATE);
    }

    public static boolean isNightTheme(Context context) {
        return prefs(context).getBoolean("night", false);
    }

    public static boolean isThemeSwitched(Context context) {
        return prefs(context).getBoolean("theme_switched", false);
    }

    public static boolean isRefreshPending(Context context) {
        return prefs(context).getBoolean("refresh_pending", false);
    }

    public static void setRefreshPending(Context context, boolean pending) {
        prefs(context).edit().putBoolean("refresh_pending", pending).apply();
    }

    public static boolean isStatusBarUpdatePending(Context context) {
        return prefs(context).getBoolean("statusbar_pending", false);
    }

    public static void setStatusBarUpdatePending(Context context, boolean pending) {
        prefs(context).edit().putBoolean("statusbar_pending", pending).apply();
    }
}
