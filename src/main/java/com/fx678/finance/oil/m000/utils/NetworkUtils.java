/*
 * Network and device helpers built on ApiClient's shared OkHttp client. get runs a blocking GET
 * whose response the caller closes, httpGet reads the body as text and closes it, and
 * FileUtils.openStream streams a body through get. Because every request uses the one client,
 * onAppExit can cancel all of them through its dispatcher. The other methods read connectivity,
 * free space, boot time and folder writability.
 */
package com.fx678.finance.oil.m000.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.SystemClock;

import com.fx678.finance.oil.m000.network.ApiClient;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The answer to a GET, for the caller to read and close. A reply other than 2xx throws.
     */
    public static Response get(String url) throws IOException {
        // execute blocks, so call this off the main thread; Android throws
        // NetworkOnMainThreadException there.
        Response response = ApiClient.getInstance().getClient().newCall(new Request.Builder().url(url).build()).execute();
        if (!response.isSuccessful()) {
            // The response is closed before throwing because the caller never receives it to
            // close.
            response.close();
            throw new IOException("HTTP " + response.code() + " " + url);
        }
        return response;
    }

    /**
     * The body of a GET as text.
     */
    public static String httpGet(String url) throws IOException {
        Response response = get(url);
        try {
            return response.body().string();
        } finally {
            response.close();
        }
    }

    /**
     * Bytes free for the app on the data partition.
     */
    public static long getAvailableSpace() {
        return Environment.getDataDirectory().getUsableSpace();
    }

    /**
     * Wall-clock time, in milliseconds, at which the device booted.
     */
    public static long getBootTime() {
        // elapsedRealtime counts from boot, sleep included, so subtracting it from the wall clock
        // gives the boot moment; changing the clock shifts the result.
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    /**
     * Images can be cached only where the app's files folder is writable.
     */
    public static boolean isImageCacheEnabled(Context context) {
        return context.getFilesDir().canWrite();
    }

    /**
     * Drops the requests still running when the user leaves the app.
     */
    public static void onAppExit(Context context) {
        ApiClient.getInstance().getClient().dispatcher().cancelAll();
    }
}
