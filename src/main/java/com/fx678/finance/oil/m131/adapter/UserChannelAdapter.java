/*
 * The user's own channels. It uses OtherChannelAdapter's drawing, stamps added channels as
 * checked, and adds swapping for drag reordering.
 */
package com.fx678.finance.oil.m131.adapter;

import android.content.Context;

import com.fx678.finance.oil.m131.data.NewsConfig;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The channels the user shows, in page order. A channel added here is checked.
 */
public class UserChannelAdapter extends OtherChannelAdapter {

    public UserChannelAdapter(Context context, ArrayList<NewsConfig> channels) {
        super(context, channels, true);
    }

    /**
     * Swaps two channels; the dragged one, now at to, is drawn faded until resetDrag.
     */
    public void swapItems(int from, int to) {
        // Collections.swap throws IndexOutOfBoundsException when either index is outside the list.
        Collections.swap(channels, from, to);
        dragPosition = to;
        notifyDataSetChanged();
    }
}
