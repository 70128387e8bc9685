/*
 * Exercises MainA, the tabbed main activity. The tests cover tab labels and colours, the start tab
 * picked from the "come4" extra, the calendar permission request on tab 1, the advert drawer, the
 * update flow from version check to package install, and the double-back exit that clears stored
 * state. Helpers start the activity with an optional extra, read a tab's label view, and step the
 * drawer animation by hand so that open and close settle within the test. The drawer and its panel
 * are static fields on MainA, so the drawer helpers act on whichever MainA was built last.
 */
package com.fx678.finance.oil;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.fx678.finance.oil.m100.ui.MainA;
import com.fx678.finance.oil.m110.tools.PageFlags;
import com.fx678.finance.oil.m132.tools.NewsLiveUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends WithServer {
    /**
     * Two results because the calendar request carries two permissions; only the first permission
     * name is checked below.
     */
    private static final int[] GRANTED = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
    private static final int[] DENIED = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};

    /**
     * A null come4 leaves the extra out entirely, which differs from passing an unknown value such
     * as "other".
     */
    private MainA start(String come4) {
        Intent intent = new Intent(app, MainA.class);
        if (come4 != null) {
            intent.putExtra("come4", come4);
        }
        return Robolectric.buildActivity(MainA.class, intent).setup().get();
    }

    /**
     * Each tab view holds its title in R.id.titletab; index 2 is the tab labelled 行情.
     */
    private static TextView label(TabHost tabs, int index) {
        return (TextView) tabs.getTabWidget().getChildTabViewAt(index).findViewById(R.id.titletab);
    }

    @Test
    public void showsFourTabsAndFollowsTheChosenTab() {
        MainA main = start(null);
        TabHost tabs = main.getTabHost();
        assertEquals(4, tabs.getTabWidget().getTabCount());
        assertEquals("行情", label(tabs, 2).getText());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_titletab00).getVisibility());
        assertTrue(MyApplication.isMainRunning);

        // Night mode is switched on before the tab change, so the change reads it and applies the
        // night divider colour and a dark status bar.
        app.getSharedPreferences("theme", 0).edit().putBoolean("night", true).commit();
        tabs.setCurrentTab(2);
        assertEquals("tab3", tabs.getCurrentTabTag());
        // The ll_titletab00 title bar is hidden while tab index 2 is current.
        assertEquals(View.GONE, main.findViewById(R.id.ll_titletab00).getVisibility());
        assertTrue(PageFlags.isPriceTabSelected(main));
        // Only the selected label takes a different colour; tabs 0 and 3, both unselected, share
        // one.
        assertNotEquals(label(tabs, 0).getCurrentTextColor(), label(tabs, 2).getCurrentTextColor());
        assertEquals(label(tabs, 0).getCurrentTextColor(), label(tabs, 3).getCurrentTextColor());
        assertEquals(app.getColor(R.color.divider_bg_night), ((ColorDrawable) main.findViewById(R.id.divider_line).getBackground()).getColor());
        // Masking with the light-status-bar flag gives 0, so that flag is off in night mode.
        assertEquals(0, main.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        tabs.setCurrentTab(3);
        assertFalse(PageFlags.isPriceTabSelected(main));
        // Leaving tab 2 restores the day divider colour even though night mode is still stored.
        assertEquals(app.getColor(R.color.divider_bg), ((ColorDrawable) main.findViewById(R.id.divider_line).getBackground()).getColor());
    }

    @Test
    public void startTabComesFromCome4() {
        // "price" selects tab 2 and "app_setting_a" selects tab 3; any other value falls back to
        // tab 0.
        assertEquals(2, start("price").getTabHost().getCurrentTab());
        assertEquals(3, start("app_setting_a").getTabHost().getCurrentTab());
        assertEquals(0, start("other").getTabHost().getCurrentTab());
    }

    @Test
    public void calendarTabAsksTwiceAtMostAndHandlesBothAnswers() {
        MainA main = start(null);
        ShadowActivity shadow = shadowOf((Activity) main);
        // Selecting tab 1 requests calendar permission with request code 14.
        main.getTabHost().setCurrentTab(1);
        ShadowActivity.PermissionsRequest first = shadow.getLastRequestedPermission();
        assertEquals(14, first.requestCode);
        assertEquals(Manifest.permission.READ_CALENDAR, first.requestedPermissions[0]);
        main.getTabHost().setCurrentTab(0);
        main.getTabHost().setCurrentTab(1);
        ShadowActivity.PermissionsRequest second = shadow.getLastRequestedPermission();
        // A second visit to tab 1 makes a new request. A third visit makes none, so the last
        // request is still the same object: at most two asks.
        assertNotSame(first, second);
        main.getTabHost().setCurrentTab(0);
        main.getTabHost().setCurrentTab(1);
        assertSame(second, shadow.getLastRequestedPermission());

        // A grant stores permission_granted in the m141_calendar preferences; a denial shows a
        // toast and an explanatory dialog instead.
        main.onRequestPermissionsResult(14, second.requestedPermissions, GRANTED);
        assertTrue(app.getSharedPreferences("m141_calendar", 0).getBoolean("permission_granted", false));
        main.onRequestPermissionsResult(14, second.requestedPermissions, DENIED);
        assertEquals("\u5982\u9700\u8bbe\u7f6e\u95f9\u949f\u63d0\u9192\uff0c\u8bf7\u6388\u6743\uff01", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("\u65e5\u5386\u8bfb\u53d6\u6743\u9650\u3002"));
    }

    /**
     * Runs 60 frames, each a scroll step followed by 16 ms of main-looper time (about one second),
     * so the drawer's open or close animation completes.
     */
    private static void settle(MainA main) {
        for (int i = 0; i < 60; i++) {
            MainA.drawer_layout_logo.computeScroll();
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Requests the drawer and reports whether it is still open once settled, because MainA closes
     * or refuses it in some states.
     */
    private static boolean tryDrawer(MainA main) {
        MainA.drawer_layout_logo.openDrawer(MainA.main_left_drawer_layout);
        settle(main);
        return MainA.drawer_layout_logo.isDrawerOpen(MainA.main_left_drawer_layout);
    }

    @Test
    public void advertDrawerOpensOnlyOnNewsTabWithAStoredAdvert() throws Exception {
        // With no launch advert stored, the drawer will not stay open.
        assertFalse(tryDrawer(start(null)));

        // Key, version, image URL and link are stored under the launch key's suffixes, which is
        // what the drawer reads to show the advert.
        app.getSharedPreferences("com.fx678.finance.ad", Context.MODE_PRIVATE).edit()
                .putString("keyAD_LAUNCH_720_1280", "AD_LAUNCH_720_1280").putString("vAD_LAUNCH_720_1280", "1")
                .putString("image_urlAD_LAUNCH_720_1280", server.url() + "/advert/image/launch.png")
                .putString("urlAD_LAUNCH_720_1280", "https://www.example.com/weekly").commit();
        MainA main = start(null);
        main.getTabHost().setCurrentTab(2);
        // The drawer is refused on the price tab (index 2) and allowed on tab 0.
        assertFalse(tryDrawer(main));
        main.getTabHost().setCurrentTab(0);
        assertTrue(tryDrawer(main));
        // Opening the drawer starts a download of the image named from key, "v" and version 1.
        Host.waitFor(() -> new File(app.getFilesDir(), "image/AD_LAUNCH_720_1280v1.png").exists());

        // The click opens the stored link, marks the advert read under "AppAdADVERT_" plus its key
        // in prefs_read_news, and closes the drawer once it settles.
        main.findViewById(R.id.ad_imageview).performClick();
        assertEquals("https://www.example.com/weekly", shadowOf((Activity) main).getNextStartedActivity().getDataString());
        assertTrue(app.getSharedPreferences("prefs_read_news", 0).getBoolean("AppAdADVERT_AD_LAUNCH_720_1280", false));
        settle(main);
        assertFalse(MainA.drawer_layout_logo.isDrawerOpen(MainA.main_left_drawer_layout));
    }

    @Test
    public void updateGoesFromVersionCheckThroughStoragePermissionToInstall() throws Exception {
        MainA main = start(null);
        // The version check runs in the background; waitFor yields the offer dialog once it
        // exists.
        AlertDialog offer = Host.waitFor(() -> (AlertDialog) ShadowAlertDialog.getLatestAlertDialog());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the click posted, which makes the storage permission request with
        // code 13.
        ShadowLooper.idleMainLooper();
        ShadowActivity.PermissionsRequest ask = shadowOf((Activity) main).getLastRequestedPermission();
        assertEquals(13, ask.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, ask.requestedPermissions[0]);

        // A denial only shows a toast, so a later grant can still continue the flow.
        main.onRequestPermissionsResult(13, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("\u4e0b\u8f7d\u5347\u7ea7\u5b89\u88c5\u5305\uff0c\u8bf7\u6388\u6743\uff01", ShadowToast.getTextOfLatestToast());

        main.onRequestPermissionsResult(13, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // After the grant, the APK is fetched from the server and the unknown-sources settings
        // screen is opened for result with code 10086.
        ShadowActivity.IntentForResult allow = Host.waitFor(() -> shadowOf((Activity) main).getNextStartedActivityForResult());
        assertEquals(10086, allow.requestCode);
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, allow.intent.getAction());
        assertTrue(server.requests.contains("GET /version/oil.apk"));

        // Answering that request with RESULT_OK makes MainA start the install intent, which points
        // at the APK through the app's file provider.
        shadowOf((Activity) main).receiveResult(allow.intent, Activity.RESULT_OK, null);
        Intent install = shadowOf((Activity) main).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.fx678.finance.oil.fileprovider/apk/update.apk", install.getDataString());
    }

    @Test
    public void backTwiceLeavesAndClearsState() {
        ActivityController<MainA> controller = Robolectric.buildActivity(MainA.class).setup();
        MainA main = controller.get();
        // Seeds the state that exit must clear: a read-advert mark and the price-tab flag. The
        // TTS-server flag is already true after setup.
        app.getSharedPreferences("prefs_read_news", 0).edit().putBoolean("AppAdADVERT_X", true).commit();
        PageFlags.setPriceTabSelected(main, true);
        assertTrue(NewsLiveUtil.isTtsServerStartSP(main));

        // The first back press only shows the exit tip; a second press finishes the activity and
        // resets every flag checked below.
        main.onBackPressed();
        assertEquals(main.getString(R.string.exitapp_tips), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertFalse(MyApplication.isMainRunning);
        assertFalse(PageFlags.isPriceTabSelected(main));
        assertFalse(NewsLiveUtil.isTtsServerStartSP(main));
        assertTrue(app.getSharedPreferences("prefs_read_news", 0).getAll().isEmpty());
        // Besides emptying prefs_read_news, exit sets reset to true in prefs_read_state.
        assertTrue(app.getSharedPreferences("prefs_read_state", 0).getBoolean("reset", false));
    }
}
