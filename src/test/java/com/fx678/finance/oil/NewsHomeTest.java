/*
 * Checks the channel editor on the news home screen. The panel opened from the channelpick button
 * holds a grid of the user's channels and a grid of other channels, with edit mode entered by a
 * long press and drag reordering. The tests confirm that the ViewPager of channel pages follows
 * the saved list. Helpers tap, long-press and touch the grids, then advance the main looper in 50
 * ms steps so panel animations and posted work complete. Results are read back from the pager
 * titles and from ChannelDataManager for channel set "1".
 */
package com.fx678.finance.oil;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.fx678.finance.oil.m131.data.NewsConfig;
import com.fx678.finance.oil.m131.db.ChannelDataManager;
import com.fx678.finance.oil.m131.ui.MainNewsA;
import com.fx678.finance.oil.m131.view.DragGrid;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NewsHomeTest {
    private MainNewsA news;
    private View page;

    @Before
    public void setUp() {
        open();
    }

    private void open() {
        news = Robolectric.buildActivity(MainNewsA.class).setup().get();
        // The first fragment's view holds the pager, both grids and the panel; open() is called
        // again later to simulate a restart.
        page = news.getSupportFragmentManager().getFragments().get(0).getView();
    }

    /**
     * The wait is rounded down to whole 50 ms steps, so 2500 runs 50 steps and 500 runs 10.
     */
    private static void idle(int millis) {
        for (int i = 0; i < millis / 50; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * The same button opens and closes the panel. Closing is when changes are committed to the
     * pages, hence the 2500 ms wait.
     */
    private void togglePanel() {
        page.findViewById(R.id.channelpick).performClick();
        idle(2500);
    }

    private GridView grid(int id) {
        return (GridView) page.findViewById(id);
    }

    private void tap(int gridId, int position) {
        GridView grid = grid(gridId);
        grid.performItemClick(grid.getChildAt(position), position, position);
        idle(500);
    }

    private void longPress(int position) {
        DragGrid grid = (DragGrid) grid(R.id.userGridView);
        // Calls the long-click listener directly, which puts the user grid into edit mode.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(position), position, position);
    }

    private List<String> pages() {
        ViewPager pager = (ViewPager) page.findViewById(R.id.viewpager);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(pager.getAdapter().getPageTitle(i).toString());
        }
        return titles;
    }

    private int currentPage() {
        return ((ViewPager) page.findViewById(R.id.viewpager)).getCurrentItem();
    }

    private void showPage(int index) {
        ((ViewPager) page.findViewById(R.id.viewpager)).setCurrentItem(index);
        idle(300);
    }

    @Test
    public void addedChannelIsAPageAfterARestart() {
        assertEquals("[要闻, 原油, 专栏, 视频]", pages().toString());
        togglePanel();
        // Tapping the first other channel moves it into the user's list. After a restart the pager
        // has five pages, and three other channels remain.
        tap(R.id.otherGridView, 0);
        togglePanel();
        open();
        assertEquals("[要闻, 原油, 专栏, 视频, 天然气]", pages().toString());
        assertEquals(3, new ChannelDataManager(news, "1").getOtherChannels().size());
    }

    @Test
    public void firstChannelStaysAndOthersLeaveInEditMode() {
        togglePanel();
        // In edit mode a tap removes a channel, except at position 0: tapping 0 leaves it, and
        // tapping 1 removes 原油.
        longPress(1);
        tap(R.id.userGridView, 0);
        tap(R.id.userGridView, 1);
        togglePanel();
        assertEquals("[要闻, 专栏, 视频]", pages().toString());
    }

    @Test
    public void dragSwapsAndTheOrderIsSaved() {
        togglePanel();
        DragGrid grid = (DragGrid) grid(R.id.userGridView);
        longPress(1);
        View target = grid.getChildAt(2);
        // Moving and lifting 5 px inside the third cell drops the long-pressed item 1 there,
        // swapping FX03 and FX04 in the saved order.
        grid.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, target.getLeft() + 5, target.getTop() + 5, 0));
        grid.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, target.getLeft() + 5, target.getTop() + 5, 0));
        togglePanel();
        List<String> saved = new ArrayList<>();
        for (NewsConfig c : new ChannelDataManager(news, "1").getUserChannels()) {
            saved.add(c.getNews_type());
        }
        assertEquals("[FX02, FX04, FX03, FX05]", saved.toString());
    }

    @Test
    public void pageIsFoundAgainOrResetWhenItsChannelIsGone() {
        // With page 2 shown, removing channel 1 keeps that page, now at index 1; removing that
        // page's own channel next resets the pager to 0.
        showPage(2);
        togglePanel();
        longPress(1);
        tap(R.id.userGridView, 1);
        togglePanel();
        assertEquals("[要闻, 专栏, 视频]", pages().toString());
        assertEquals(1, currentPage());

        togglePanel();
        longPress(1);
        tap(R.id.userGridView, 1);
        togglePanel();
        assertEquals(0, currentPage());
    }

    @Test
    public void closeBroadcastCommitsOnlyWithNewsFlagOne() {
        togglePanel();
        tap(R.id.otherGridView, 0);
        // A close broadcast with news_flag "2" is ignored and the panel stays visible. Only "1"
        // closes it and commits the added channel, giving five pages.
        news.sendBroadcast(new Intent("com.fx678.finance.oil.m141.receiver.close").putExtra("news_flag", "2"));
        idle(2500);
        assertEquals(View.VISIBLE, page.findViewById(R.id.channelpicklayout).getVisibility());
        news.sendBroadcast(new Intent("com.fx678.finance.oil.m141.receiver.close").putExtra("news_flag", "1"));
        idle(2500);
        assertEquals(View.INVISIBLE, page.findViewById(R.id.channelpicklayout).getVisibility());
        assertEquals(5, pages().size());
    }
}
