/*
 * Holds the activities registered with add until remove or cleanup drops them. cleanup finishes
 * each one not already finishing and then empties the list. All callers share one lazily created
 * instance.
 */
package com.fx678.finance.oil.m218.tools;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open screens so that leaving the app can close every one of them.
 */
public class AppCleanup {
    private static AppCleanup instance;
    private final List<Activity> activities = new ArrayList<>();

    public static synchronized AppCleanup getInstance() {
        if (instance == null) {
            instance = new AppCleanup();
        }
        return instance;
    }

    public void add(Activity activity) {
        activities.add(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    public void cleanup() {
        // Iterates over a copy so that a remove reached during the loop can't disturb the
        // iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
