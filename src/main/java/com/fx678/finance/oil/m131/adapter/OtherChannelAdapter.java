/*
 * Adapts a list of news channels for a grid, drawing each as its title in a recycled text cell.
 * The list is the caller's own and is changed in place by addItem and removeItem. A subclass
 * reuses the drawing and sets the checked value stamped on added channels. The drag position and
 * last-cell blanking change only how cells look.
 */
package com.fx678.finance.oil.m131.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fx678.finance.oil.R;
import com.fx678.finance.oil.m131.data.NewsConfig;

import java.util.ArrayList;

/**
 * The channels the user does not show. A channel added here is unchecked.
 */
public class OtherChannelAdapter extends BaseAdapter {
    protected final Context context;
    /**
     * The caller's list itself, so edits made here show in the caller's reference.
     */
    protected final ArrayList<NewsConfig> channels;
    /**
     * The checked state stamped on each added channel: false here, true in UserChannelAdapter.
     */
    private final boolean checked;
    /**
     * While false, the last cell (a channel still flying in) is drawn blank.
     */
    private boolean lastVisible = true;
    /**
     * The cell drawn at half opacity; -1 matches no position.
     */
    protected int dragPosition = -1;

    public OtherChannelAdapter(Context context, ArrayList<NewsConfig> channels) {
        this(context, channels, false);
    }

    protected OtherChannelAdapter(Context context, ArrayList<NewsConfig> channels, boolean checked) {
        this.context = context;
        this.channels = channels;
        this.checked = checked;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return channels == null ? 0 : channels.size();
    }

    @Override
    public Object getItem(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is cast straight to TextView, so the layout's root must be a
        // TextView.
        TextView text = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.m131channel_item, parent, false));
        // Only the last cell is blanked: with five channels, position 4 shows "" while lastVisible
        // is false.
        boolean blank = !lastVisible && position == channels.size() - 1;
        text.setText(blank ? "" : channels.get(position).getNews_name());
        text.setAlpha(position == dragPosition ? 0.5f : 1f);
        return text;
    }

    public NewsConfig getChannel(int position) {
        return channels.get(position);
    }

    public void addItem(NewsConfig channel) {
        // checked is set before the add, so a channel moved here carries this list's state when
        // saved.
        channel.setChecked(checked);
        channels.add(channel);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        channels.remove(position);
        notifyDataSetChanged();
    }

    public void setDeleteMode(boolean lastVisible) {
        // Only sets the flag and asks for no redraw, so the change shows at the next
        // notifyDataSetChanged, such as the one from addItem.
        this.lastVisible = lastVisible;
    }

    /**
     * Ends the look of a drag or move.
     */
    public void resetDrag() {
        dragPosition = -1;
        notifyDataSetChanged();
    }
}
