/*
 * A horizontal strip of tab titles kept in step with a ViewPager. setViewPager must be called
 * first: it registers a page listener and then builds one TextView per page title from the pager's
 * adapter. As the pager scrolls, the strip scrolls with it, selecting a page repaints the titles,
 * and every page event goes on to the listener given by setOnPageChangeListener.
 */
package com.fx678.finance.oil.m131.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrolling row of page titles over a ViewPager: the selected title in its own colour, a tap
 * selects the page, and the page-change events are handed on.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    /**
     * The scroll view's only child, holding the title views in page order, so child i is page i.
     */
    private final LinearLayout strip;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    /**
     * Read at each repaint; changing a colour redraws nothing until invalidateTitles runs.
     */
    private int selectedColor = Color.WHITE;
    private int normalColor = Color.GRAY;
    /**
     * Pixels kept clear to the left of the scrolled-to title, except when resting on the first
     * page.
     */
    private int titleOffset;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        // WRAP_CONTENT width lets the strip grow wider than the screen, so it can scroll.
        addView(strip, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setTabColors(int selected, int normal) {
        selectedColor = selected;
        normalColor = normal;
    }

    /**
     * The selected title's colour.
     */
    public void setTitleColor(int color) {
        selectedColor = color;
    }

    /**
     * How far from the left edge the selected title is scrolled to.
     */
    public void setTitleOffset(int offset) {
        titleOffset = offset;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // The pager's events are handled here first and then forwarded, so outside code listens
        // through setOnPageChangeListener.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                View tab = strip.getChildAt(position);
                // Scrolls by the fraction of the current title's width: halfway past a 200-pixel
                // title adds 100 to its left edge.
                scrollToTab(position, tab == null ? 0 : (int) (positionOffset * tab.getWidth()));
                if (listener != null) {
                    listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Snaps to the selected title, recolours, then tells the listener.
                scrollToTab(position, 0);
                invalidateTitles();
                if (listener != null) {
                    listener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (listener != null) {
                    listener.onPageScrollStateChanged(state);
                }
            }
        });
        // The pager must already have its adapter, since notifyTabsChanged reads its count.
        notifyTabsChanged();
    }

    /**
     * Builds the titles again from the pager's adapter.
     */
    public void notifyTabsChanged() {
        // Old titles are dropped first, so this can run again after the adapter's pages change.
        strip.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // 12dp of side padding in pixels for this screen, for example 24 px at density 2.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int i = 0; i < adapter.getCount(); i++) {
            // A final copy of i for the click listener, which opens that page.
            final int index = i;
            TextView title = new TextView(getContext());
            title.setText(adapter.getPageTitle(i));
            title.setGravity(Gravity.CENTER);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            title.setPadding(padding, 0, padding, 0);
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index);
                }
            });
            strip.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Recolours right away, so the current page shows as selected as soon as the titles are
        // built.
        invalidateTitles();
    }

    /**
     * Paints the titles again: the pager's current one selected.
     */
    public void invalidateTitles() {
        for (int i = 0; i < strip.getChildCount(); i++) {
            ((TextView) strip.getChildAt(i)).setTextColor(i == viewPager.getCurrentItem() ? selectedColor : normalColor);
        }
    }

    private void scrollToTab(int position, int offsetPixels) {
        View tab = strip.getChildAt(position);
        if (tab != null) {
            // The title's left edge plus the scroll progress into it.
            int x = tab.getLeft() + offsetPixels;
            // The offset is left out only when resting on the first title. With titleOffset 40,
            // position 3 at left 300 and no progress scrolls to 260.
            if (position > 0 || offsetPixels > 0) {
                x -= titleOffset;
            }
            // HorizontalScrollView.scrollTo clamps to the scroll range, so a negative x stops at
            // the start.
            scrollTo(x, 0);
        }
    }
}
