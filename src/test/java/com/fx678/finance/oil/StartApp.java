/*
 * Runs both as a JUnit test and as a program. main switches on native graphics on x86 hosts, runs
 * the single test through JUnitCore, prints each failure trace and exits 0 or 1. The test builds
 * each screen from the intent the previous one started, so extras pass along until a MainA
 * appears. It then shows every tab, prints the update dialog's message and the requests the stub
 * server saw, and stops the server.
 */
package com.fx678.finance.oil;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.fx678.finance.oil.m100.ui.MainA;
import com.fx678.finance.oil.preferences.HtSettingsPrefs;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/**
 * Starts the app as a user would, with Robolectric as its Android host: the stub servers on
 * 127.0.0.1, the app's server setting pointed at them, then the launcher activity, following each
 * screen the app opens until the main screen, whose four tabs are shown in turn. Each screen is
 * printed as its view tree and, where Robolectric's native graphics run (x86), saved as a PNG
 * under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    /**
     * Same architecture test as main's graphics switch: screenshots are only attempted where
     * native drawing runs.
     */
    private static final boolean PNG = System.getProperty("os.arch").matches("amd64|x86_64");

    public static void main(String[] args) {
        if (PNG) {
            // Set before JUnitCore runs, because the graphics mode is read when Robolectric starts
            // up for the test class.
            System.setProperty("robolectric.graphicsMode", "NATIVE");
        }
        Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Pointing the server setting at the stub before any activity exists ensures the first
        // screen's requests already go there.
        HtSettingsPrefs.setServerUrl(app, server.url());
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        while (!(activity instanceof MainA)) {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(screen, intent).setup().get();
            show(screen.getSimpleName(), activity);
            if (!(activity instanceof MainA)) {
                // Any screen other than MainA must start another activity, or the walk cannot move
                // on.
                intent = Host.nextStarted(activity);
            }
        }
        TabHost tabs = ((MainA) activity).getTabHost();
        for (int i = 0; i < tabs.getTabWidget().getTabCount(); i++) {
            tabs.setCurrentTab(i);
            Host.waitFor(() -> true);
            show("MainA tab " + tabs.getCurrentTabTag(), activity);
        }
        // The update dialog comes from the background version check, so it is awaited only after
        // all tabs have been shown.
        AlertDialog update = Host.waitFor(() -> (AlertDialog) ShadowAlertDialog.getLatestAlertDialog());
        System.out.println("== dialog: " + ((TextView) update.findViewById(android.R.id.message)).getText());
        System.out.println("server saw: " + server.requests);
        server.stop();
    }

    private static void show(String name, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name + "\n" + Host.dump(root));
        // A zero width means the view was never laid out, and Bitmap.createBitmap rejects zero
        // dimensions.
        if (PNG && root.getWidth() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // Spaces become underscores, so "MainA tab tab3" is saved as MainA_tab_tab3.png.
            File file = new File("target/screens/" + name.replace(' ', '_') + ".png");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
