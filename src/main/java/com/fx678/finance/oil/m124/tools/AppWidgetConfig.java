/*
 * Refreshes the widget's saved quote rows. It reads the custom codes from DataCache "hq" and
 * fetches their quotes over HTTP on a separate thread, waiting at most ten seconds. It then
 * colours each row by its change and stores the timestamp and the Base64-serialized rows through
 * ApiUtils and ThemeUtils.
 */
package com.fx678.finance.oil.m124.tools;

import android.content.Context;

import com.fx678.finance.oil.m000.utils.ApiUtils;
import com.fx678.finance.oil.m000.utils.NetworkUtils;
import com.fx678.finance.oil.m121.data.PriceData;
import com.fx678.finance.oil.m121.tools.SerializeUtils;
import com.fx678.finance.oil.m123.cache.DataCache;
import com.fx678.finance.oil.m152.utils.ThemeUtils;
import com.fx678.finance.oil.preferences.HtSettingsPrefs;
import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Refreshes the saved custom quote rows from the quote server.
 */
public class AppWidgetConfig {

    /**
     * Gson fills these fields by name from the reply's JSON.
     */
    static class QuoteAnswer {
        String timestamp;
        ArrayList<PriceData> data;
    }

    /**
     * Asks for the codes kept under "hq" and saves the answered rows, in the order of the codes,
     * with their colour codes. The request runs off the calling thread, which waits for it. A
     * failed request keeps the rows saved before.
     */
    public void update(Context context) {
        DataCache cache = new DataCache(context, "hq");
        String codes = cache.get();
        cache.close();
        // An empty custom list clears the saved rows instead of asking the server.
        if (codes.isEmpty()) {
            ThemeUtils.saveListDataString(context, "");
            return;
        }
        try {
            // The whole code list is URL-encoded, so "|" and "," travel inside the one codes
            // parameter as %7C and %2C.
            final String url = HtSettingsPrefs.getServerUrl(context) + "/quote/custom.php?codes=" + URLEncoder.encode(codes, "UTF-8");
            FutureTask<String> request = new FutureTask<>(new Callable<String>() {
                @Override
                public String call() throws Exception {
                    return NetworkUtils.httpGet(url);
                }
            });
            new Thread(request).start();
            // get blocks this thread for up to ten seconds. A timeout, a request error or JSON
            // that does not parse ends in the catch, and the rows saved before stay as they were.
            QuoteAnswer answer = new Gson().fromJson(request.get(10, TimeUnit.SECONDS), QuoteAnswer.class);
            for (PriceData row : answer.data) {
                // The last-price colour follows last minus last close: 80.5 - 80.0 = 0.5 gives 0.
                // The rate colour follows the rate's own sign. A field that is not a number
                // throws, and then nothing is saved.
                row.setLast_textcolor(colorOf(Float.parseFloat(row.getPrice_last()) - Float.parseFloat(row.getPrice_lastclose())));
                row.setUpdownrate_textcolor(colorOf(Float.parseFloat(row.getPrice_updownrate())));
            }
            // Timestamp and rows are written only after every row has been coloured, so a failing
            // row stores neither.
            ApiUtils.saveTimestamp(context, answer.timestamp);
            ThemeUtils.saveListDataString(context, SerializeUtils.serialize(answer.data));
        } catch (Exception e) {
        }
    }

    /**
     * Red (0) for a rise, green (1) for a fall, grey (2) for no change.
     */
    private static int colorOf(float change) {
        // Zero, -0.0 and NaN all give 2, since none of them compares above or below 0.
        return change > 0 ? 0 : change < 0 ? 1 : 2;
    }
}
