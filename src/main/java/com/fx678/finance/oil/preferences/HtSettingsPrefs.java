/*
 * Static helpers read and write flags and strings in the private "htsetting" SharedPreferences
 * file, each under its own key; callers pass a Context and nothing is cached.
 */
package com.fx678.finance.oil.preferences;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class HtSettingsPrefs {

    /**
     * Returns true only after markFirstOpen stored the flag for this exact version string; any
     * other version, or an empty file, reads false.
     */
    public static boolean isFirstOpen(Context context, String version){
        return context.getSharedPreferences("htsetting", Activity.MODE_PRIVATE).getBoolean("firstopen"+version, false);
    }

    public static void markFirstOpen(Context context, String version){
        SharedPreferences prefs = context.getSharedPreferences("htsetting", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // The key embeds the version, so a version name "x" uses "firstopenx" and each version
        // keeps its own flag; commit writes synchronously before returning.
        editor.putBoolean("firstopen"+version, true);
        editor.commit();
    }

    public static void saveLastVersion(Context context, String version){
        SharedPreferences prefs = context.getSharedPreferences("htsetting", Activity.MODE_PRIVATE);
        // apply writes in the background, unlike the commit calls elsewhere in this class.
        prefs.edit().putString("version_last", version).apply();
    }

    public static void markCustomV304Changed(Context context){
        SharedPreferences prefs = context.getSharedPreferences("htsetting", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("change_custom_V3.0.4", true);
        editor.commit();
    }

    public static boolean isPhoneMiui(Context context){
        return context.getSharedPreferences("htsetting", Activity.MODE_PRIVATE).getBoolean("phone_miui", false);
    }

    public static void setPhoneMiui(Context context, boolean isMiui){
        SharedPreferences prefs = context.getSharedPreferences("htsetting", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("phone_miui", isMiui);
        editor.commit();
    }

    /**
     * Address of the app's servers (adverts, data center, user, version and quotes), without a
     * trailing slash.
     */
    public static String getServerUrl(Context context){
        // Falls back to a built-in default address until setServerUrl stores one.
        return context.getSharedPreferences("htsetting", Activity.MODE_PRIVATE).getString("server_url", "https://data.example");
    }

    public static void setServerUrl(Context context, String url){
        context.getSharedPreferences("htsetting", Activity.MODE_PRIVATE).edit().putString("server_url", url).commit();
    }

}
