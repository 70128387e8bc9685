/*
 * Puts the base page in a ScrollView. On every scroll change it turns the scroll offset into a
 * header colour and a status-bar flag for the listener set through setGradientListener. With no
 * listener set, scrolling reports nothing.
 */
package com.fx678.finance.oil.news.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fx678.finance.oil.m131.listener.NewsChannelListener;

/**
 * The first news page (FX02). As it scrolls up the header above it fades to white over 300 px,
 * and once white the status bar turns dark.
 */
public class NewsListFragment extends DefaultNewsFragment {
    private NewsChannelListener gradientListener;

    public void setGradientListener(NewsChannelListener listener) {
        gradientListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ScrollView scroll = new ScrollView(getContext());
        TextView page = (TextView) super.onCreateView(inflater, container, savedInstanceState);
        // Twice the screen height keeps the content taller than the scroll view, so it can always
        // scroll far enough to reach full white.
        page.setMinHeight(2 * getResources().getDisplayMetrics().heightPixels);
        scroll.addView(page);
        scroll.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (gradientListener != null) {
                    // Integer maths: scrollY 150 gives 150*255/300 = 127, 299 gives 254, and 300
                    // or more is capped at 255.
                    int alpha = Math.min(255, scroll.getScrollY() * 255 / 300);
                    // At alpha 0 a plain 0 is sent rather than transparent white.
                    gradientListener.setTopGradientRamp(alpha == 0 ? 0 : Color.argb(alpha, 255, 255, 255));
                    // True only from scrollY 300 on, the first offset where alpha reaches 255.
                    gradientListener.setChangeStatusBarColor(alpha == 255);
                }
            }
        });
        return scroll;
    }
}
