/*
 * Reads the display size from resource metrics and switches the light-status-bar flag on an
 * activity's decor view.
 */
package com.fx678.finance.oil.m000.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

public class ScreenUtils {

    /**
     * {width, height} in pixels.
     */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static int getScreenWidth(Context context) {
        return getScreenSize(context)[0];
    }

    /**
     * true gives dark status-bar icons (for a light header), false light ones.
     */
    public static void setStatusBarMode(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        // Starting from the current flags keeps other system UI settings; only the
        // light-status-bar bit changes.
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            // The flag is named for a light bar background, which is why it gives dark icons.
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
