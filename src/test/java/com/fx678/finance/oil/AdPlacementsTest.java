/*
 * Robolectric checks of advert placements. Adverts seeded into the "com.fx678.finance.ad"
 * preferences are bound on MainPriceListA or on an inflated image placement. A click opens the
 * stored URL and marks the advert read, and unknown keys hide the placement. The image advert
 * follows the night flag, and an empty key opens a URL without recording anything.
 */
package com.fx678.finance.oil;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fx678.finance.oil.advert.ui.AdPlacements;
import com.fx678.finance.oil.advert.ui.AdViewBinder;
import com.fx678.finance.oil.m121.ui.MainPriceListA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdPlacementsTest {
    private Application app;
    private SharedPreferences ads;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ads = app.getSharedPreferences("com.fx678.finance.ad", 0);
    }

    /**
     * Writes the advert's four fields under names suffixed with its key, such as "titleAD_MARKET",
     * using commit so they are on disk before any screen reads them.
     */
    private void store(String key, String title, String url) {
        ads.edit().putString("key" + key, key).putString("title" + key, title).putString("url" + key, url)
                .putString("image_url" + key, "http://127.0.0.1:9/" + key + ".png").commit();
    }

    @Test
    public void priceTabShowsTheMarketAdvertAndOpensIt() {
        // Seeded before the activity is built, since setup already binds the right placement.
        store("AD_MARKET", "行情直播间", "https://www.example.com/live");
        MainPriceListA price = Robolectric.buildActivity(MainPriceListA.class).setup().get();
        View placement = price.findViewById(R.id.adViewRight);
        assertEquals(View.VISIBLE, placement.getVisibility());
        assertEquals("行情直播间", ((TextView) placement.findViewById(R.id.adText)).getText());

        placement.performClick();
        // The click starts an activity whose data is the advert's URL, and records AD_MARKET as
        // read.
        assertEquals("https://www.example.com/live", shadowOf(price).getNextStartedActivity().getDataString());
        assertTrue(AdViewBinder.isAdRead(price, "AD_MARKET"));

        // No fields are stored for this key, so the placement hides.
        AdPlacements.showRightAd(price, "ABSENT");
        assertEquals(View.GONE, placement.getVisibility());
        store("ADVERT_LEFT", "左侧", "https://www.example.com/left");
        // Called with "LEFT" yet shows the advert stored as "ADVERT_LEFT": the test expects
        // showLeftAd to add that prefix, as bindAdLayout does for "BANNER" below.
        AdPlacements.showLeftAd(price, "LEFT");
        assertEquals(View.VISIBLE, price.findViewById(R.id.adViewLeft).getVisibility());
    }

    @Test
    public void imageAdvertHidesOnceReadAndFollowsTheNightTheme() {
        Activity activity = Robolectric.buildActivity(MainPriceListA.class).setup().get();
        // Inflated with no parent, so the placement is bound on its own with the activity serving
        // only as context.
        RelativeLayout placement = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.m000ad_image, null);
        store("ADVERT_BANNER", "横幅", "https://www.example.com/banner");

        AdViewBinder.bindNightAdView(activity, placement, "ADVERT_BANNER");
        assertEquals(View.VISIBLE, placement.getVisibility());
        assertEquals(View.GONE, placement.findViewById(R.id.switch_night_view).getVisibility());
        // Writes the night flag straight into the "theme" preferences that
        // ThemeHelper.isNightTheme reads; binding again applies it.
        app.getSharedPreferences("theme", 0).edit().putBoolean("night", true).commit();
        AdViewBinder.bindNightAdView(activity, placement, "ADVERT_BANNER");
        assertEquals(View.VISIBLE, placement.findViewById(R.id.switch_night_view).getVisibility());
        assertEquals(app.getColor(R.color.activity_bg_night), ((ColorDrawable) placement.findViewById(R.id.openAD).getBackground()).getColor());

        AdViewBinder.bindAdLayout(activity, placement, "BANNER");
        assertEquals(View.VISIBLE, placement.getVisibility());
        // The click marks the advert read, so binding the same key again hides the placement.
        placement.findViewById(R.id.openAD).performClick();
        AdViewBinder.bindAdLayout(activity, placement, "BANNER");
        assertEquals(View.GONE, placement.getVisibility());
    }

    @Test
    public void emptyKeyOpensTheUrlWithoutMarkingAnAdvert() {
        Activity activity = Robolectric.buildActivity(MainPriceListA.class).setup().get();
        // With an empty key the URL still opens, but nothing goes into "prefs_read_news".
        AdPlacements.openAd(activity, "", "t", "https://www.example.com/plain");
        assertEquals("https://www.example.com/plain", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(app.getSharedPreferences("prefs_read_news", 0).getAll().isEmpty());
        AdPlacements.openAd(activity, "K", "t", "https://www.example.com/keyed");
        assertTrue(AdViewBinder.isAdRead(activity, "K"));
    }
}
