/*
 * Robolectric tests that reach IndicatorA by tapping MainMyselfA's list. They check the rows
 * loaded from the test server, the list-to-chart switch, the chart's checkboxes and bar/line
 * choice, refresh, and the toast for each kind of load failure. They also check that destroying
 * the screen mid-load or mid-redraw throws nothing and shows nothing. Helpers wait for rows and
 * advance the main looper so posted chart redraws run before anything is read.
 */
package com.fx678.finance.oil;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fx678.finance.oil.m151.ui.MainMyselfA;
import com.fx678.finance.oil.m313.data.Const313;
import com.fx678.finance.oil.m313.fragment.ApiBoreholeF;
import com.fx678.finance.oil.m313.fragment.EiaOilNonFarmF;
import com.fx678.finance.oil.m313.ui.IndicatorA;
import com.fx678.finance.oil.preferences.HtSettingsPrefs;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndicatorTest extends WithServer {

    /**
     * Taps the indicator in MainMyselfA and opens the screen it starts.
     */
    private IndicatorA open(int position) {
        // The returned activity has been created, started and resumed.
        return start(position).get();
    }

    private ActivityController<IndicatorA> start(int position) {
        MainMyselfA myself = Robolectric.buildActivity(MainMyselfA.class).setup().get();
        ListView list = Host.find(myself.getWindow().getDecorView(), ListView.class);
        // Clicking the laid-out row runs MainMyselfA's own listener, which starts IndicatorA.
        list.performItemClick(list.getChildAt(position), position, position);
        Intent intent = shadowOf(myself).getNextStartedActivity();
        // The shadow only records the intent, so it is checked here and built into a controller
        // the test drives, which lets callers destroy the screen.
        assertEquals(Const313.ETF_COME4_MYSELF_A, intent.getStringExtra("come4"));
        return Robolectric.buildActivity(IndicatorA.class, intent).setup();
    }

    private static RecyclerView rows(IndicatorA screen) throws Exception {
        RecyclerView rows = (RecyclerView) screen.findViewById(R.id.recyclerView);
        // Rows load off the main thread; the extra 100 ms lets the RecyclerView lay out children
        // for getChildAt.
        Host.waitFor(() -> rows.getAdapter().getItemCount() > 0);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return rows;
    }

    private static String text(RecyclerView rows, int row, int id) {
        // Reads a laid-out child, so only rows already on screen can be read.
        return ((TextView) rows.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static CombinedData chart(IndicatorA screen) {
        // 300 ms of looper time lets the chart's posted redraw run before its data is read.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        return ((CombinedChart) screen.findViewById(R.id.chart_combined)).getData();
    }

    @Test
    public void eiaIndicatorShowsRowsAndBuildsTheChart() throws Exception {
        IndicatorA screen = open(0);
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.indicator_content) instanceof EiaOilNonFarmF);
        assertEquals("EIA原油", ((TextView) screen.findViewById(R.id.indicator_title)).getText());
        RecyclerView rows = rows(screen);
        // Seven adapter items, with item 6 checked as view type 0 and its newsmore_pb progress
        // hidden.
        assertEquals(7, rows.getAdapter().getItemCount());
        assertEquals("2026/12/09", text(rows, 0, R.id.eia_item_time));
        // The newest value comes first in the list; the chart below puts it last, at entry index
        // 5.
        assertEquals("-181.0", text(rows, 0, R.id.eia_item_actual));
        assertEquals("-150", text(rows, 0, R.id.eia_item_survey));
        assertEquals("--", text(rows, 1, R.id.eia_item_survey));
        assertEquals("--", text(rows, 3, R.id.eia_item_survey));
        assertEquals("--", text(rows, 4, R.id.eia_item_survey));
        assertEquals(0, rows.getAdapter().getItemViewType(6));
        assertEquals(View.GONE, rows.getChildAt(6).findViewById(R.id.newsmore_pb).getVisibility());

        screen.findViewById(R.id.indicator_switch).performClick();
        CombinedChart view = (CombinedChart) screen.findViewById(R.id.chart_combined);
        CombinedData data = chart(screen);
        // X label 0 is the oldest point, the reverse of the list order.
        assertEquals("2026/11/04", data.getXVals().get(0));
        assertEquals("EIA原油", data.getLineData().getLineLabel());
        assertEquals(2, data.getLineData().getDataSets().size());
        // Dataset 1 is the actual series: its entry 5, the last, equals row 0's value.
        assertEquals(-181.0f, data.getLineData().getDataSets().get(1).getEntryForIndex(5).getVal(), 0.01);
        // The view starts scrolled to the latest point, index 5.
        assertEquals(5f, view.getLowestVisibleX(), 0);
        assertTrue(view.getAxisLeft().isDrawZeroLineEnabled());
    }

    @Test
    public void chartBoxesNeverBothClearAndZeroLineFollowsActual() throws Exception {
        IndicatorA screen = open(1);
        rows(screen);
        screen.findViewById(R.id.indicator_switch).performClick();
        CheckBox survey = (CheckBox) screen.findViewById(R.id.chart_data_type1);
        CheckBox actual = (CheckBox) screen.findViewById(R.id.chart_data_type2);
        CombinedChart view = (CombinedChart) screen.findViewById(R.id.chart_combined);
        // The test expects the actual box to stay unclickable; once survey is cleared it is the
        // only checked box, so it can't be cleared too.
        assertFalse(actual.isClickable());
        survey.setChecked(false);
        assertFalse(actual.isClickable());
        // With survey off, a single dataset is left, labelled as the actual series.
        ILineDataSet only = chart(screen).getLineData().getDataSets().get(0);
        assertEquals("实际值", only.getLabel());
        survey.setChecked(true);
        actual.setChecked(false);
        // The mirror case: with actual cleared, survey is locked.
        assertFalse(survey.isClickable());
        ((RadioButton) screen.findViewById(R.id.chart_type_bar)).setChecked(true);
        assertEquals("EIA精炼油", chart(screen).getBarData().getBarLabel());
        // The zero line follows the actual series: off while it is hidden, and back on below when
        // it returns.
        assertFalse(view.getAxisLeft().isDrawZeroLineEnabled());
        actual.setChecked(true);
        assertEquals(2, chart(screen).getBarData().getDataSets().size());
        assertTrue(view.getAxisLeft().isDrawZeroLineEnabled());
    }

    @Test
    public void apiIndicatorShowsRowsReloadsAndBuildsTheChart() throws Exception {
        IndicatorA screen = open(4);
        ApiBoreholeF page = (ApiBoreholeF) screen.getSupportFragmentManager().findFragmentById(R.id.indicator_content);
        RecyclerView rows = rows(screen);
        assertEquals(7, rows.getAdapter().getItemCount());
        assertEquals("--", text(rows, 1, R.id.eia_item_survey));
        // Called directly; the test expects a second request carrying the page's idxid and id=0.
        page.onRefresh();
        Host.waitFor(() -> server.requests.size() == 2);
        assertTrue(server.requests.get(1).contains("idxid=102015040110000020&id=0"));

        screen.findViewById(R.id.indicator_switch).performClick();
        CombinedData data = chart(screen);
        assertEquals("2026/11/04", data.getXVals().get(0));
        assertEquals("API原油", data.getLineData().getLineLabel());
        ((RadioButton) screen.findViewById(R.id.chart_type_bar)).setChecked(true);
        assertEquals(6, chart(screen).getBarData().getDataSets().get(0).getEntryCount());
    }

    @Test
    public void loadFailuresAreToldForBothScreens() throws Exception {
        // The latch is at 0, so every request gets "{}" at once; emptyReplies also points the
        // server setting at this server.
        HttpServer empty = emptyReplies(new CountDownLatch(0), new AtomicInteger());
        for (int position : new int[]{0, 4}) {
            // Set again on each pass because the line below changes it.
            HtSettingsPrefs.setServerUrl(app, "http://127.0.0.1:" + empty.getAddress().getPort());
            open(position);
            // A "{}" reply is expected to end in the network-error toast.
            Host.waitFor(() -> "网络异常,请稍后重试！".equals(ShadowToast.getTextOfLatestToast()));
            // Nothing listens on this local port; the failed connection is expected to give the
            // poor-network toast.
            HtSettingsPrefs.setServerUrl(app, "http://127.0.0.1:9");
            open(position);
            Host.waitFor(() -> "您的网络环境比较差...".equals(ShadowToast.getTextOfLatestToast()));
        }
        empty.stop(0);
        // With no active network the screen toasts at once, with no request and no wait.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (int position : new int[]{0, 4}) {
            IndicatorA screen = open(position);
            assertEquals("请检查网络！", ShadowToast.getTextOfLatestToast());
            SwipeRefreshLayout swipe = (SwipeRefreshLayout) screen.findViewById(R.id.swipeRefreshLayout);
            // Set by hand so the check below shows that onRefresh clears it when offline.
            swipe.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) screen.getSupportFragmentManager().findFragmentById(R.id.indicator_content)).onRefresh();
            assertFalse(swipe.isRefreshing());
        }
    }

    @Test
    public void leavingBeforeTheReplyOrTheChartRedrawIsSafe() throws Exception {
        for (int position : new int[]{0, 4}) {
            ActivityController<IndicatorA> screen = start(position);
            rows(screen.get());
            screen.get().findViewById(R.id.indicator_switch).performClick();
            // Destroyed right after the switch; the 300 ms below runs any redraw posted for the
            // dead screen, which must not throw.
            screen.destroy();
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        }
        CountDownLatch left = new CountDownLatch(1);
        AtomicInteger answered = new AtomicInteger();
        // Holds each request on the latch until both screens are gone.
        HttpServer late = emptyReplies(left, answered);
        start(0).destroy();
        start(4).destroy();
        // Releases the two held replies only after both screens have been destroyed.
        left.countDown();
        // Each reply is counted after it is sent; the sleep and idle then let any posted callback
        // run before the check that no toast appeared.
        Host.waitFor(() -> answered.get() == 2);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        late.stop(0);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /**
     * A server on this machine that answers "{}" to each request once release opens, and that the
     * app's server setting points at.
     */
    private HttpServer emptyReplies(CountDownLatch release, AtomicInteger answered) throws Exception {
        // Port 0 lets the system pick a free port, read back through getAddress.
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // One pool thread per request, so held requests wait side by side instead of blocking the
        // server's dispatch thread.
        empty.setExecutor(Executors.newCachedThreadPool());
        empty.createContext("/", exchange -> {
            try {
                release.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            // Length 2 matches the two bytes of "{}".
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes());
            exchange.close();
            answered.incrementAndGet();
        });
        empty.start();
        // Screens opened after this call load from this server.
        HtSettingsPrefs.setServerUrl(app, "http://127.0.0.1:" + empty.getAddress().getPort());
        return empty;
    }
}
