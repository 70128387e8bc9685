/*
 * Keeps a single flag, "permission_granted", in the private preferences "m141_calendar"; this code
 * only ever sets it to true.
 */
package com.fx678.finance.oil.m141.helper;

import android.content.Context;

public class CalendarHelper {

    /**
     * Remembers that calendar reminders may now be written.
     */
    public static void onCalendarPermissionGranted(Context context) {
        context.getSharedPreferences("m141_calendar", Context.MODE_PRIVATE).edit().putBoolean("permission_granted", true).apply();
    }
}
