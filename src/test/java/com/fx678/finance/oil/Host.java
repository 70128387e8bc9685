/*
 * waitFor polls a condition while driving the main looper and giving background threads time to
 * post. It stops once the condition yields a value, or fails after 20 s of wall-clock time;
 * nextStarted builds on it. find and dump walk a view tree, for lookups and for a text listing of
 * what is shown.
 */
package com.fx678.finance.oil;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

/**
 * Runs the app's own course under Robolectric: its main-thread timers and the answers its
 * background threads post, until something it waits for holds.
 */
public class Host {

    public static <T> T waitFor(Callable<T> check) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            // Runs main-thread tasks due within the next 100 ms of looper time, so posted replies
            // and delayed runnables fire.
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            T value = check.call();
            // Null and Boolean.FALSE mean not yet; any other value, such as TRUE or an Intent, is
            // returned.
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            // Real time for worker threads to finish and post their results.
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting");
    }

    public static Intent nextStarted(android.app.Activity activity) throws Exception {
        // getNextStartedActivity stays null until a start happens, so this waits for the first one
        // and returns its intent.
        return waitFor(() -> org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity());
    }

    /**
     * The first view of the given type in the tree.
     */
    public static <T extends View> T find(View view, Class<T> type) {
        // Depth-first, the view itself before its children; the result is null when no view in the
        // tree matches.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The shown views as indented lines: type, id and text.
     */
    public static String dump(View view) {
        StringBuilder out = new StringBuilder();
        dump(view, "", out);
        return out.toString();
    }

    private static void dump(View view, String indent, StringBuilder out) {
        // Views that are not VISIBLE are left out together with their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.append(indent).append(view.getClass().getSimpleName());
        // Only positive ids are named; an id with no resource entry falls back to its number in
        // the catch.
        if (view.getId() > 0) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Exception e) {
                out.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), indent + "  ", out);
            }
        }
    }
}
