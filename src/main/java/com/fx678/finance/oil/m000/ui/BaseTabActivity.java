/*
 * Status-bar helpers for tab-host screens. One draws the content behind a transparent bar; the
 * other tints the bar with a colour resource.
 */
package com.fx678.finance.oil.m000.ui;

import android.app.TabActivity;
import android.graphics.Color;
import android.view.View;

public class BaseTabActivity extends TabActivity {

    /**
     * Lays the content out under a transparent status bar; the screens pad their own headers.
     */
    protected void setPaddingTopStatus() {
        View decor = getWindow().getDecorView();
        // OR-ing keeps the flags already set, and LAYOUT_STABLE keeps the insets steady when the
        // bars show or hide.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    protected void setNotifyWindowColor(int colorRes) {
        getWindow().setStatusBarColor(getResources().getColor(colorRes));
    }
}
