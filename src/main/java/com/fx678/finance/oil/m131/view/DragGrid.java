/*
 * Turns grid taps, long presses and moves into channel operations for an ItemOperateListener. A
 * long press on any cell but the first sets both the edit position and the drag position. While
 * dragging, each move over another allowed cell asks the listener to exchange the two and follows
 * the dragged channel to its new cell. Lifting the finger ends the drag but not editing, and
 * outside editing a tap is a plain click.
 */
package com.fx678.finance.oil.m131.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.fx678.finance.oil.m131.adapter.OtherChannelAdapter;

/**
 * The user's channel grid. A tap opens the channel; a long press starts editing, in which a tap
 * removes a channel and a drag swaps the dragged channel with each one it passes. The first
 * channel stays first.
 */
public class DragGrid extends OtherGridView {

    public interface ItemOperateListener {
        void removeItem(AdapterView<?> parent, int position);

        void clickItem(int position);

        void exchange(int dragPosition, int dropPosition);
    }

    private ItemOperateListener listener;
    /**
     * The channel long-pressed to start editing; -1 when not editing.
     */
    private int editPosition = -1;
    private int dragPosition = -1;
    /**
     * The upper bound for drops, so a drag cannot land past it; resetDrag refreshes it from the
     * grid's count.
     */
    private int channelCount;

    public DragGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // While editing, a tap removes the channel instead of opening it;
                // setOnItemClick(-1) leaves that mode.
                if (editPosition != -1) {
                    listener.removeItem(DragGrid.this, position);
                } else {
                    listener.clickItem(position);
                }
            }
        });
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning false leaves the long press unconsumed, and editing never starts from
                // the first channel.
                if (position == 0) {
                    return false;
                }
                editPosition = position;
                dragPosition = position;
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches are handled here only while a drag is on.
        if (dragPosition != -1) {
            if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                int drop = pointToPosition((int) ev.getX(), (int) ev.getY());
                // Position 0 and misses (-1) are skipped, so dragging from 2 over 0 does nothing.
                // Drops must also stay below both the channel count and the grid's count.
                if (drop > 0 && drop != dragPosition && drop < Math.min(channelCount, getCount())) {
                    listener.exchange(dragPosition, drop);
                    // The dragged channel now sits at drop, so later moves exchange from there:
                    // dragging 1 over 2 and then 3 swaps 1 with 2, then 2 with 3.
                    dragPosition = drop;
                }
                // Moves are consumed during a drag, so the grid's own touch handling never sees
                // them.
                return true;
            }
            if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                // The ending event still reaches the grid through super after the reset.
                resetDrag();
            }
        }
        return super.onTouchEvent(ev);
    }

    public void setItemOperateListener(ItemOperateListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the channel being edited; -1 leaves editing.
     */
    public void setOnItemClick(int position) {
        // Stored as is; any value other than -1 puts taps into remove mode.
        editPosition = position;
    }

    /**
     * The number of user channels, within which drags may drop.
     */
    public void setChannelCount(int count) {
        channelCount = count;
    }

    /**
     * Ends a drag or move and takes the channel count from the grid again.
     */
    public void resetDrag() {
        dragPosition = -1;
        // The bound becomes the current item count, which covers channels added or removed while
        // editing.
        channelCount = getCount();
        if (getAdapter() instanceof OtherChannelAdapter) {
            ((OtherChannelAdapter) getAdapter()).resetDrag();
        }
    }
}
