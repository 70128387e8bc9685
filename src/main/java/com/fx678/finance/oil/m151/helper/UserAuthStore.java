/*
 * Reads the user token and stores the analyst type in the private "user_auth" preferences; the
 * token is "" when none was saved.
 */
package com.fx678.finance.oil.m151.helper;

import android.content.Context;

/**
 * The signed-in user's token and analyst type.
 */
public class UserAuthStore {

    public static String getUserToken(Context context) {
        return context.getSharedPreferences("user_auth", Context.MODE_PRIVATE).getString("token", "");
    }

    public static void saveAnalystType(Context context, String type) {
        context.getSharedPreferences("user_auth", Context.MODE_PRIVATE).edit().putString("anal_type", type).apply();
    }
}
