/*
 * Page-visibility state kept in two places: four in-memory flags that have only setters, and a
 * preferences file holding whether the price tab is selected and the current page name. update
 * writes the tab flag and, when given, the page name. clearOnExit resets the flags and empties the
 * file, so the tab then reads as unselected.
 */
package com.fx678.finance.oil.m110.tools;

import android.content.Context;

/**
 * Which page is in front, for the parts that refresh prices only while they are seen.
 */
public class PageFlags {
    private static final String PREFS = "page_flags";

    private static boolean resumed;
    private static boolean active;
    private static boolean pending;
    private static boolean openFromPrice;

    public static void setResumed(boolean value) {
        resumed = value;
    }

    public static void setActive(boolean value) {
        active = value;
    }

    public static void setPending(boolean value) {
        pending = value;
    }

    public static void setOpenFromPrice(boolean value) {
        openFromPrice = value;
    }

    public static void setPriceTabSelected(Context context, boolean selected) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("price_tab", selected).apply();
    }

    public static boolean isPriceTabSelected(Context context) {
        // false when nothing is stored, for example after clearOnExit.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("price_tab", false);
    }

    /**
     * Records whether the price tab is in front and, unless page is null, the page's name.
     */
    public static void update(Context context, boolean priceTabSelected, String page) {
        setPriceTabSelected(context, priceTabSelected);
        if (page != null) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("page", page).apply();
        }
    }

    public static void clearOnExit(Context context) {
        resumed = false;
        active = false;
        pending = false;
        openFromPrice = false;
        // clear drops every key in this file, the page name included.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
