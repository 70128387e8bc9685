/*
 * Reads this app's own package info and starts the system installer on a downloaded APK through a
 * FileProvider content URI.
 */
package com.fx678.finance.oil.m000.version;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

public class VersionInfo {

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up the app's own package cannot normally fail, so the checked exception
            // becomes an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    public static String getVersionName(Context context) {
        return packageInfo(context).versionName;
    }

    /**
     * Tells app versions apart in stored flags: the version code.
     */
    public static String getVersionKey(Context context) {
        return String.valueOf(packageInfo(context).versionCode);
    }

    /**
     * Hands the downloaded APK to the system installer.
     */
    public static void installApk(Context context, File apk) {
        // The authority must match a FileProvider declared as <package>.fileprovider, and a file
        // outside its configured paths makes this throw IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI; NEW_TASK allows starting from a
        // non-activity context.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
