/*
 * Drives the custom quote home-screen widget through ShadowAppWidgetManager. Creating instances
 * records their ids; the refresh button requests quotes for the stored codes; an update broadcast
 * delivers the rows to the WidgetService factory; and a delete broadcast removes the id. Other
 * cases check the auto-refresh text and repeating alarm that follow refresh_interval, the rate
 * colours of saved rows, and row taps that open the price detail screen. Helpers address
 * broadcasts to the provider component and idle the main looper so onReceive has run before each
 * check.
 */
package com.fx678.finance.oil;

import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.fx678.finance.oil.m121.data.PriceData;
import com.fx678.finance.oil.m121.tools.NewsGuide;
import com.fx678.finance.oil.m121.tools.SerializeUtils;
import com.fx678.finance.oil.m122.ui.PriceInfoDrawA;
import com.fx678.finance.oil.m123.cache.DataCache;
import com.fx678.finance.oil.m124.receiver.AppWidgetCustomProvider;
import com.fx678.finance.oil.m124.services.WidgetService;
import com.fx678.finance.oil.m152.utils.ThemeUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest extends WithServer {
    private ShadowAppWidgetManager widgets;

    @Before
    public void setUp() {
        widgets = shadowOf(AppWidgetManager.getInstance(app));
    }

    /**
     * The explicit component sends the broadcast only to AppWidgetCustomProvider, which is how the
     * launcher delivers updates.
     */
    private void update(int... ids) {
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setComponent(new ComponentName(app, AppWidgetCustomProvider.class))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Builds the service and requests its factory with the widget id extra, the way the widget
     * host would.
     */
    private RemoteViewsService.RemoteViewsFactory factory(int id) {
        Intent intent = new Intent(app, WidgetService.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        return Robolectric.buildService(WidgetService.class, intent).create().get().onGetViewFactory(intent);
    }

    private TextView cell(RemoteViewsService.RemoteViewsFactory factory, int row, int id) {
        // apply inflates the RemoteViews into a real view so its text and colour can be read.
        return (TextView) factory.getViewAt(row).apply(app, null).findViewById(id);
    }

    private void interval(String setting) {
        app.getSharedPreferences("widget_settings", 0).edit().putString("refresh_interval", setting).commit();
    }

    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    @Test
    public void refreshedQuotesReachTheFactoryOnUpdate() {
        // Initialising the news guide stores the default custom codes that the refresh request
        // uses.
        NewsGuide.initialize(app);
        int[] ids = widgets.createWidgets(AppWidgetCustomProvider.class, R.layout.m124app_widget_custom_provide, 2);
        // Each id is stored wrapped in commas, so ids 1 and 2 give ",1,,2,", and deleting 1 leaves
        // ",2,".
        assertEquals("," + ids[0] + ",," + ids[1] + ",", ThemeUtils.getWidgetIds(app));
        interval("60");
        widgets.getViewFor(ids[0]).findViewById(R.id.btn_refresh).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("60秒自动刷新", text(widgets.getViewFor(ids[0]), R.id.tv_refresh));
        // The interval is switched to manual after the click, so the later update shows the
        // manual-refresh text on the other widget.
        interval("refresh_non_auto");
        // %7C and %2C are the URL encodings of "|" and ",", so the request carries NYMEX|CONC,
        // IPE|OILC and INE|SC0.
        assertTrue(server.requests.get(0).startsWith("GET /quote/custom.php?codes=NYMEX%7CCONC%2CIPE%7COILC%2CINE%7CSC0"));
        update(ids);

        RemoteViewsService.RemoteViewsFactory rows = factory(ids[1]);
        // Three codes give three rows, and asking for index 3 returns null.
        assertEquals(3, rows.getCount());
        assertEquals("美原油连续", cell(rows, 0, R.id.price_name).getText().toString());
        assertEquals("0.49%", cell(rows, 0, R.id.price_rate).getText().toString());
        assertEquals(app.getColor(R.color.red_graph), cell(rows, 0, R.id.price_rate).getCurrentTextColor());
        assertEquals(app.getColor(R.color.green_graph), cell(rows, 1, R.id.price_other).getCurrentTextColor());
        assertEquals(app.getColor(R.color.grey_graph), cell(rows, 2, R.id.price_other).getCurrentTextColor());
        assertNull(rows.getViewAt(3));
        View widget = widgets.getViewFor(ids[1]);
        assertEquals("手动刷新", text(widget, R.id.tv_refresh));
        // The update time is four two-digit pairs, separated by a slash, a space and colons.
        assertTrue(text(widget, R.id.widget_update_time).matches("\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
                .setComponent(new ComponentName(app, AppWidgetCustomProvider.class))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, ids[0]));
        ShadowLooper.idleMainLooper();
        assertEquals("," + ids[1] + ",", ThemeUtils.getWidgetIds(app));
    }

    @Test
    public void automaticRefreshSetsItsTextAndAlarm() {
        interval("60");
        int id = widgets.createWidget(AppWidgetCustomProvider.class, R.layout.m124app_widget_custom_provide);
        assertEquals("60秒自动刷新", text(widgets.getViewFor(id), R.id.tv_refresh));
        // A "60" setting schedules a repeating alarm of 60 × 1000 = 60000 ms.
        assertEquals(60000, shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().getIntervalMs());
        // No quotes have been fetched yet, so the empty view shows its prompt to tap refresh.
        assertEquals("暂无数据，请点击刷新", text(widgets.getViewFor(id), R.id.empty_view));
    }

    @Test
    public void pushedRowsTakeTheRateColourAndRowTapsOpenTheDetail() {
        // Both rows share the same rate and textcolor values and differ only in udp_flag: true
        // gives green, false gives red.
        ArrayList<PriceData> saved = new Gson().fromJson("[{price_name:'A',price_updownrate:'1',udp_flag:true,updownrate_textcolor:1,last_textcolor:0},"
                + "{price_name:'B',price_updownrate:'1',udp_flag:false,updownrate_textcolor:1,last_textcolor:0}]", new TypeToken<ArrayList<PriceData>>() {}.getType());
        ThemeUtils.saveListDataString(app, SerializeUtils.serialize(saved));
        // The row at position 1 maps to the second code IPE|OILC, which is why the detail screen
        // receives exchange "IPE".
        new DataCache(app, "hq").save("NYMEX|CONC,IPE|OILC");
        int id = widgets.createWidget(AppWidgetCustomProvider.class, R.layout.m124app_widget_custom_provide);
        RemoteViewsService.RemoteViewsFactory rows = factory(id);
        assertEquals(app.getColor(R.color.green_graph), cell(rows, 0, R.id.price_rate).getCurrentTextColor());
        assertEquals(app.getColor(R.color.red_graph), cell(rows, 1, R.id.price_rate).getCurrentTextColor());

        Intent tap = new Intent(AppWidgetCustomProvider.TO_HQ_DETAIL).setComponent(new ComponentName(app, AppWidgetCustomProvider.class));
        app.sendBroadcast(new Intent(tap).putExtra("position", 1));
        ShadowLooper.idleMainLooper();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(PriceInfoDrawA.class.getName(), detail.getComponent().getClassName());
        assertEquals("IPE", detail.getStringExtra("ex"));
        assertEquals("洲际交易所", detail.getStringExtra("ex_name"));
        PriceInfoDrawA screen = Robolectric.buildActivity(PriceInfoDrawA.class, detail).setup().get();
        assertTrue(Host.dump(screen.getWindow().getDecorView()).contains("\"B  洲际交易所"));

        // Only two codes and rows are stored, so position 2 has nothing to open and a toast asks
        // for a refresh.
        app.sendBroadcast(new Intent(tap).putExtra("position", 2));
        ShadowLooper.idleMainLooper();
        assertEquals("请先刷新当前数据", ShadowToast.getTextOfLatestToast());

        // Tapping the widget's image opens MainA.
        widgets.getViewFor(id).findViewById(R.id.img).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("com.fx678.finance.oil.m100.ui.MainA", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
