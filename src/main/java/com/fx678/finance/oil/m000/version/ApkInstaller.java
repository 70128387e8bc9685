/*
 * Downloads an update APK on the AsyncTask thread pool, then installs it. The file is always
 * update.apk in the app's external Downloads folder, so each download replaces the last. If the
 * context implements ApkDownloadCallback, it hears the outcome on the main thread. Installation
 * goes through VersionInfo.installApk, possibly after the unknown-sources settings detour.
 */
package com.fx678.finance.oil.m000.version;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import com.fx678.finance.oil.MyApplication;
import com.fx678.finance.oil.common.util.FileUtils;

import java.io.File;
import java.io.InputStream;

import okio.BufferedSink;
import okio.Okio;

public class ApkInstaller {

    /**
     * Downloads the APK, hands the file to the context when it is an ApkDownloadCallback, then
     * installs it. Where the user has not yet let the app install packages, the system page for
     * that opens first and its result (request code 10086) leads to the install.
     */
    public static void downloadApk(final Context context, final String url) {
        new AsyncTask<Void, Void, File>() {
            @Override
            protected File doInBackground(Void... params) {
                File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk");
                // try-with-resources closes both streams whether the copy succeeds or fails, which
                // also releases the HTTP response.
                try (InputStream in = FileUtils.openStream(url); BufferedSink out = Okio.buffer(Okio.sink(file))) {
                    out.writeAll(Okio.source(in));
                    return file;
                } catch (Exception e) {
                    // The partly written file is removed so no truncated APK stays behind.
                    file.delete();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(File file) {
                // Only a context that implements the callback hears the outcome; any other context
                // just gets the toast or the install.
                ApkDownloadCallback callback = context instanceof ApkDownloadCallback ? (ApkDownloadCallback) context : null;
                if (file == null) {
                    MyApplication.setToast("升级安装包下载失败");
                    if (callback != null) {
                        callback.loadFail();
                    }
                    return;
                }
                if (callback != null) {
                    callback.loadSuccess(file);
                }
                // canRequestPackageInstalls exists from API 26, so older versions go straight to
                // installApk, as does a non-activity context.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && context instanceof Activity
                        && !context.getPackageManager().canRequestPackageInstalls()) {
                    ((Activity) context).startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                            Uri.parse("package:" + context.getPackageName())), 10086);
                } else {
                    VersionInfo.installApk(context, file);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
