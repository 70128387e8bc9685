/*
 * Stand-in for the customised MPAndroidChart the app was built with (not served here): keeps the
 * data and settings it is given, hands back what the app reads, and draws the shown sets plainly.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class DataSet<T extends Entry> {
    private final List<T> entries;
    private final String label;
    private boolean highlightEnabled = true;
    private boolean highlightInfo;
    private int highLightColor;
    /**
     * Starts at 0, which paints transparent, unlike MPAndroidChart, where a new set has a visible
     * default colour.
     */
    protected int color;

    public DataSet(List<T> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public int getEntryCount() {
        return entries.size();
    }

    public T getEntryForIndex(int index) {
        return entries.get(index);
    }

    public String getLabel() {
        return label;
    }

    public int getColor() {
        return color;
    }

    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }

    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    public void setHighlightInfo(boolean highlightInfo) {
        this.highlightInfo = highlightInfo;
    }

    public void setHighLightColor(int color) {
        highLightColor = color;
    }
}
