/*
 * Stores whether the user rated the app in the "tlogin_config" preferences, under a key prefixed
 * by VersionInfo.getVersionKey, so each version key keeps its own flag.
 */
package com.fx678.finance.oil.rating;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.fx678.finance.oil.m000.version.VersionInfo;

/**
 * APP评分持久化相关
 */
public class AppRatingPrefs {

    /**
     * 是否已评星
     */
    public static void setGiveStarFlag(Context context, boolean giveStar) {
        SharedPreferences prefs = context.getSharedPreferences("tlogin_config", Activity.MODE_PRIVATE);
        prefs.edit().putBoolean(VersionInfo.getVersionKey(context) + "app_give_star", giveStar).apply();
    }

}
