/*
 * Sets the settings flag at start-up from Build.MANUFACTURER, compared without regard to letter
 * case.
 */
package com.fx678.finance.oil.m225.helper;

import android.content.Context;
import android.os.Build;

import com.fx678.finance.oil.preferences.HtSettingsPrefs;

public class AppInitHelper {

    /**
     * Start-up setup: records whether this is a Xiaomi (MIUI) phone.
     */
    public static void init(Context context) {
        HtSettingsPrefs.setPhoneMiui(context, "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER));
    }
}
