/*
 * Runtime permission requests, a settings prompt for refused permissions, and the update check
 * that leads into them. checkVersion fetches the version JSON on the io pool and compares its
 * version with the installed one. On a newer version it passes the APK URL to the callback and
 * shows a dialog whose confirm button requests storage with code 13. requestPermissions calls
 * onRequestPermissionsResult itself when nothing is missing, so the activity's handler for that
 * code runs either way.
 */
package com.fx678.finance.oil.m000.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.fx678.finance.oil.MyApplication;
import com.fx678.finance.oil.m000.network.RxHelper;
import com.fx678.finance.oil.m000.version.VersionFetchCallback;
import com.fx678.finance.oil.m000.version.VersionInfo;
import com.fx678.finance.oil.preferences.HtSettingsPrefs;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;

public class PermissionUtils {

    /**
     * Asks for the permissions not granted yet. When all are granted already, the activity gets
     * its onRequestPermissionsResult at once, as if the user had granted them.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Only the missing permissions go to the system, so granted ones are never asked again.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            // A new int array is all zeros and PERMISSION_GRANTED is 0, so every entry reads as
            // granted; the full permissions array is passed, not only the missing ones.
            activity.onRequestPermissionsResult(requestCode, permissions, new int[permissions.length]);
        } else {
            // The system answer arrives later through onRequestPermissionsResult and lists only
            // the missing permissions.
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
    }

    /**
     * Tells the user which permission is missing and offers the app's system settings.
     */
    public static void showPermissionTip(final Context context, String permissionName) {
        new AlertDialog.Builder(context)
                .setTitle("权限提示")
                .setMessage("请在系统设置中为本应用开启" + permissionName)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The package: URI opens this app's own detail page, where the user can
                        // switch permissions on.
                        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + context.getPackageName())));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Asks the version server for the newest version. A newer one hands its APK URL to the
     * callback and offers the update, which goes on through the storage permission (request
     * code 13). manual: the user asked, so "up to date" and failures are told too.
     */
    public static void checkVersion(final Context context, final boolean manual, final VersionFetchCallback callback) {
        final String current = VersionInfo.getVersionName(context);
        // dv carries the installed version name to the server.
        final String url = HtSettingsPrefs.getServerUrl(context) + "/version/check.php?dv=" + current;
        RxHelper.subscribe(Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                // Runs on the io scheduler through RxHelper; a network error or a non-2xx reply
                // goes to onError.
                return NetworkUtils.httpGet(url);
            }
        }), new Subscriber<String>() {
            @Override
            public void onNext(String json) {
                JSONObject answer;
                try {
                    answer = new JSONObject(json);
                } catch (Exception e) {
                    // Malformed JSON takes the same failure path as a network error.
                    onError(e);
                    return;
                }
                String version = answer.optString("version");
                if (isNewer(version, current)) {
                    // The callback receives the URL as soon as a newer version is found, whatever
                    // the user then picks in the dialog.
                    callback.onResult(answer.optString("url"));
                    new AlertDialog.Builder(context)
                            .setTitle("发现新版本 " + version)
                            .setMessage(answer.optString("info"))
                            .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The cast needs an Activity context; any other context throws
                                    // ClassCastException here.
                                    requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 13);
                                }
                            })
                            .setNegativeButton("以后再说", null)
                            .show();
                } else if (manual) {
                    // An automatic check stays silent when up to date; only a manual one confirms.
                    MyApplication.setToast("已是最新版本");
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Failures of automatic checks are likewise not shown.
                if (manual) {
                    MyApplication.setToast("检查更新失败，请稍后重试");
                }
            }
        });
    }

    /**
     * Compares dotted version names number by number, e.g. "3.1.0" is newer than "3.0.4".
     */
    private static boolean isNewer(String version, String current) {
        // The dot is escaped because split takes a regex, in which a bare "." matches every
        // character.
        String[] a = version.split("\\.");
        String[] b = current.split("\\.");
        // Missing parts count as 0, so "3.1" equals "3.1.0". Parts compare as numbers, so "3.10"
        // is newer than "3.9" because 10 > 9.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parse(a[i]) : 0;
            int y = i < b.length ? parse(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    private static int parse(String part) {
        try {
            // A non-numeric part such as "1-beta" counts as 0 instead of failing the check.
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
