/*
 * Stores one boolean, "reset", in the private preferences "prefs_read_state".
 */
package com.fx678.finance.oil.m136.helper;

import android.content.Context;

public class ReadStateHelper {

    /**
     * Marks that the read marks of news were cleared, as they are on leaving the app.
     */
    public static void setReadStateReset(Context context, boolean reset) {
        // apply writes to disk in the background, while the new value is readable at once.
        context.getSharedPreferences("prefs_read_state", Context.MODE_PRIVATE).edit().putBoolean("reset", reset).apply();
    }
}
