/*
 * Registers every activity with AppCleanup for exactly its lifetime: it is added after the
 * framework's onCreate and removed before the framework's onDestroy.
 */
package com.fx678.finance.oil.m000.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.fx678.finance.oil.m218.tools.AppCleanup;

/**
 * Base of the app's screens: each one is known to AppCleanup while it lives, so that leaving the
 * app closes it.
 */
public class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCleanup.getInstance().add(this);
    }

    @Override
    protected void onDestroy() {
        // Removing before super.onDestroy means AppCleanup never holds an activity whose
        // destruction has finished.
        AppCleanup.getInstance().remove(this);
        super.onDestroy();
    }
}
