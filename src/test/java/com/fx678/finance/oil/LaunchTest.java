/*
 * Drives the launch path under Robolectric against the test server from WithServer. On a first
 * open, the splash activity syncs the advert feed into the "com.fx678.finance.ad" preferences and
 * downloads the launch image, then hands off to the launch-advert screen, which moves on to MainA.
 * The remaining cases test the parts separately: the feed parser's version and server-time
 * handling, the syncer that replaces stored adverts, the choice of launch key for the screen size,
 * and the loader that skips an image already on disk.
 */
package com.fx678.finance.oil;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.fx678.finance.oil.advert.ui.AdParser;
import com.fx678.finance.oil.advert.ui.AdSyncer;
import com.fx678.finance.oil.advert.ui.LaunchAdKey;
import com.fx678.finance.oil.advert.ui.LaunchAdLoader;
import com.fx678.finance.oil.m000.utils.ApiUtils;
import com.fx678.finance.oil.m000.version.VersionInfo;
import com.fx678.finance.oil.m001.ui.StartAdvertA;
import com.fx678.finance.oil.m100.ui.LogoA;
import com.fx678.finance.oil.m100.ui.MainA;
import com.fx678.finance.oil.m121.tools.NewsGuide;
import com.fx678.finance.oil.m123.cache.DataCache;
import com.fx678.finance.oil.preferences.HtSettingsPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends WithServer {
    /**
     * Advert preferences file that the syncer, the key lookup and the loader all read and write;
     * tests seed and inspect it directly.
     */
    private SharedPreferences ads;

    @Before
    public void setUp() {
        ads = app.getSharedPreferences("com.fx678.finance.ad", Context.MODE_PRIVATE);
        // The flag is static, so a true value left by another test would make the splash finish at
        // once, as splashClosesAtOnceWhileMainRuns shows.
        MyApplication.isMainRunning = false;
    }

    @Test
    public void firstOpenSyncsAdvertsAndGoesThroughLaunchAdvertToMain() throws Exception {
        LogoA logo = Robolectric.buildActivity(LogoA.class).setup().get();
        File image = new File(app.getFilesDir(), "image/AD_LAUNCH_720_1280v1.png");
        // The image name joins the advert key, "v" and the feed's version. Its appearance
        // therefore means both the sync and the download have finished, and the checks below don't
        // race the background work.
        Host.waitFor(image::exists);
        assertEquals("原油市场周报", ads.getString("titleAD_LAUNCH_720_1280", null));
        // Only the prefix is compared because the trailing time parameter changes on every run.
        assertTrue(server.requests.get(0).startsWith("GET /advert/feed.php?s=YOUR_APP_KEY&dp=1&dv=3.0.4&time="));

        Intent next = Host.nextStarted(logo);
        assertEquals(StartAdvertA.class.getName(), next.getComponent().getClassName());
        String version = VersionInfo.getVersionName(app);
        // A first open of this version stores the first-open mark under the version name,
        // initialises the news guide, writes its default custom list into the "hq" cache and sets
        // the per-version change_custom flag.
        assertTrue(HtSettingsPrefs.isFirstOpen(app, version));
        assertTrue(NewsGuide.isInitialized(app));
        assertEquals(NewsGuide.DEFAULT_CUSTOM, new DataCache(app, "hq").get());
        assertTrue(app.getSharedPreferences("htsetting", 0).getBoolean("change_custom_V3.0.4", false));

        // The intent the splash started is passed on, so the advert screen receives whatever
        // extras the splash put in it.
        StartAdvertA advert = Robolectric.buildActivity(StartAdvertA.class, next).setup().get();
        assertEquals(MainA.class.getName(), Host.nextStarted(advert).getComponent().getClassName());
    }

    @Test
    public void laterOpenOfflineSkipsSyncAndFirstOpenSetup() throws Exception {
        // Marking first open in advance and removing the active network make the splash skip both
        // first-open setup and the feed request.
        HtSettingsPrefs.markFirstOpen(app, VersionInfo.getVersionName(app));
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        LogoA logo = Robolectric.buildActivity(LogoA.class).setup().get();
        // Back on the splash still leads to the advert screen rather than ending the launch.
        logo.onBackPressed();
        assertEquals(StartAdvertA.class.getName(), Host.nextStarted(logo).getComponent().getClassName());
        assertFalse(NewsGuide.isInitialized(app));
        assertTrue(server.requests.isEmpty());

        StartAdvertA advert = Robolectric.buildActivity(StartAdvertA.class).setup().get();
        assertEquals(MainA.class.getName(), shadowOf(advert).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashClosesAtOnceWhileMainRuns() {
        MyApplication.isMainRunning = true;
        assertTrue(Robolectric.buildActivity(LogoA.class).setup().get().isFinishing());
    }

    @Test
    public void parserIgnoresUnchangedVersionAndBadJsonButKeepsServerTime() {
        String feed = "{\"version\":\"7\",\"timestamp\":\"%d\",\"advert\":[{\"key\":\"A\",\"title\":\"t\"}]}";
        // The server time is set an hour ahead of the device clock, so a stored offset can be told
        // apart from local time.
        long serverSeconds = System.currentTimeMillis() / 1000 + 3600;
        assertEquals(1, AdParser.parseAds(String.format(feed, serverSeconds), app).size());
        // getServerTime is in milliseconds; dividing by 1000 and allowing 5 seconds absorbs the
        // time spent between parsing and checking.
        assertTrue(Math.abs(ApiUtils.getServerTime(app) / 1000 - serverSeconds) < 5);
        // The same feed again returns nothing because version "7" is already stored, but the
        // timestamp from the first call was still kept.
        assertTrue(AdParser.parseAds(String.format(feed, serverSeconds), app).isEmpty());
        assertTrue(AdParser.parseAds("not json", app).isEmpty());
    }

    @Test
    public void syncReplacesAdvertsButKeepsAdValues() throws Exception {
        // Only ad_value and ad_value_main survive the sync; keyOLD is dropped, so the syncer
        // clears everything except those two values before writing the new adverts.
        ads.edit().putString("ad_value", "5").putString("ad_value_main", "6").putString("keyOLD", "OLD").commit();
        final boolean[] done = {false};
        new AdSyncer(app, () -> done[0] = true);
        Host.waitFor(() -> done[0]);
        assertEquals("5", ads.getString("ad_value", null));
        assertEquals("6", ads.getString("ad_value_main", null));
        assertFalse(ads.contains("keyOLD"));
        assertEquals("https://www.example.com/live", ads.getString("urlAD_MARKET", null));
    }

    @Test
    public void launchKeyFallsBackUnlessTheScreenKeyIsStored() {
        // With no key stored for this screen size, the fallback AD_LAUNCH_720_1280 is returned.
        assertEquals("AD_LAUNCH_720_1280", LaunchAdKey.getLaunchAdKey(app));
        int[] size = {app.getResources().getDisplayMetrics().widthPixels, app.getResources().getDisplayMetrics().heightPixels};
        // The screen key is built from the display's pixel size. Storing it under "key" plus that
        // name makes getLaunchAdKey prefer it over the fallback.
        String screenKey = "ADVERT_LAUNCH_" + size[0] + "_" + size[1];
        ads.edit().putString("key" + screenKey, screenKey).commit();
        assertEquals(screenKey, LaunchAdKey.getLaunchAdKey(app));
    }

    @Test
    public void loaderSkipsADownloadedImage() throws Exception {
        ads.edit().putString("vK", "3").putString("image_urlK", server.url() + "/advert/image/k.png").commit();
        // Version "3" for key K maps to image/Kv3.png, so this empty file counts as already
        // downloaded.
        File cached = new File(app.getFilesDir(), "image/Kv3.png");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        final boolean[] done = {false};
        new LaunchAdLoader(app, "K", () -> done[0] = true);
        // done is checked without waiting: when the file exists, the callback runs synchronously
        // and no request is sent.
        assertTrue(done[0]);
        assertTrue(server.requests.isEmpty());
    }
}
