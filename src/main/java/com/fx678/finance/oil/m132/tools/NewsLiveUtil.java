/*
 * Keeps one on/off flag, "tts_server_start", in the private preferences "news_live".
 * startAllService sets it, killAllService clears it and isTtsServerStartSP reads it.
 */
package com.fx678.finance.oil.m132.tools;

import android.content.Context;

/**
 * Whether the news-live (read-aloud) services are on, kept across starts.
 */
public class NewsLiveUtil {

    public static boolean isTtsServerStartSP(Context context) {
        // False until startAllService has run. apply updates the in-memory value at once, so a
        // read right after a write sees it.
        return context.getSharedPreferences("news_live", Context.MODE_PRIVATE).getBoolean("tts_server_start", false);
    }

    public static void startAllService(Context context) {
        context.getSharedPreferences("news_live", Context.MODE_PRIVATE).edit().putBoolean("tts_server_start", true).apply();
    }

    public static void killAllService(Context context) {
        context.getSharedPreferences("news_live", Context.MODE_PRIVATE).edit().putBoolean("tts_server_start", false).apply();
    }
}
