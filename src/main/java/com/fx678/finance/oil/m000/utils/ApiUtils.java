/*
 * Server-clock and signing helpers for requests. saveTimestamp stores the offset between the
 * server clock and the device clock in private preferences. getServerTime adds that offset back to
 * the device clock, and getTimestamp and getSign give the time and the key that a signed request
 * sends.
 */
package com.fx678.finance.oil.m000.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okio.ByteString;

public class ApiUtils {
    private static final String PREFS = "com.fx678.finance.servertime";

    /**
     * Keeps the distance between the server clock (timestamp in seconds, as the feed sends it) and
     * this device's. Text that is not a number changes nothing.
     */
    public static void saveTimestamp(Context context, String timestamp) {
        try {
            // Seconds become milliseconds first. For example, timestamp "1000" with the device at
            // 999500 ms stores 1000000 − 999500 = 500.
            long offset = Long.parseLong(timestamp.trim()) * 1000 - System.currentTimeMillis();
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putLong("offset", offset).apply();
        } catch (NumberFormatException e) {
        }
    }

    /**
     * The server's current time in milliseconds, as far as the last saved timestamp tells.
     */
    public static long getServerTime(Context context) {
        // Before any save the offset defaults to 0, so the device clock is used unchanged.
        return System.currentTimeMillis() + context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong("offset", 0);
    }

    /**
     * The server's current time in seconds: the "time" every signed request sends.
     */
    public static String getTimestamp(Context context) {
        return String.valueOf(getServerTime(context) / 1000);
    }

    /**
     * The request key: the lower-case hex MD5 of the signed text.
     */
    public static String getSign(String text) {
        return ByteString.encodeUtf8(text).md5().hex();
    }

    public static String formatDate(String pattern, long millis) {
        // Locale.CHINA fixes the language of month and weekday names in the output.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
