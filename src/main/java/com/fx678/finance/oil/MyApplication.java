/*
 * Holds a static reference to the running Application so that static helpers such as setToast can
 * show a toast without the caller passing a context.
 */
package com.fx678.finance.oil;

import android.app.Application;
import android.widget.Toast;

public class MyApplication extends Application {
    /**
     * Set by MainA while the main screen exists; LogoA closes itself when it is set.
     */
    public static boolean isMainRunning = false;

    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // setToast relies on this, so it is usable only after the application's onCreate has run.
        instance = this;
    }

    public static void setToast(String text) {
        Toast.makeText(instance, text, Toast.LENGTH_SHORT).show();
    }
}
