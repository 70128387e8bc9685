/*
 * Entry points for acting on adverts and for building other screens' arguments. openAd counts the
 * click with the analytics agent, marks the advert read through AdViewBinder, then passes its URL
 * to openUrl, which starts a view intent. isActivityAvailable lets a caller check that a class
 * name resolves to an activity in this package before starting it. createDetailExtras packs the
 * quote detail screen's arguments under fixed keys.
 */
package com.fx678.finance.oil.m000.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.fx678.finance.oil.advert.ui.AdViewBinder;
import com.fx678.finance.oil.m121.data.PriceData;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class AdClickHandler {

    /**
     * Opens a stored advert: counts the click under its key, marks it read and opens its URL.
     */
    public static void openAd(Context context, String key, String title, String url) {
        MobclickAgent.onEvent(context, key);
        AdViewBinder.markAdRead(context, key);
        openUrl(context, title, url);
    }

    /**
     * Opens the URL in the browser; nothing happens when no app can show it.
     */
    public static void openUrl(Context context, String title, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.putExtra(Intent.EXTRA_TITLE, title);
        // A non-activity context can start an activity only with FLAG_ACTIVITY_NEW_TASK; an
        // activity context opens it in the current task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }

    public static boolean isActivityAvailable(Context context, String className) {
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), className);
        // resolveActivity returns null when no activity of that class is declared for this
        // package.
        return context.getPackageManager().resolveActivity(intent, 0) != null;
    }

    /**
     * Extras of the quote detail screen: where it was opened from, the custom codes, the row's
     * exchange, and the rows with the position of the one to show.
     */
    public static Bundle createDetailExtras(String flag, String come4, String type, String codes, String ex,
                                            String exName, int position, ArrayList<PriceData> list) {
        Bundle b = new Bundle();
        b.putString("flag", flag);
        b.putString("come4", come4);
        b.putString("type", type);
        b.putString("codes", codes);
        b.putString("ex", ex);
        b.putString("ex_name", exName);
        b.putInt("position", position);
        // The whole list is serialized into the Bundle, and the receiver reads position against
        // this same list.
        b.putSerializable("list", list);
        return b;
    }
}
