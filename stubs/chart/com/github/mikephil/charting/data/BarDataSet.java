/*
 * Stand-in for the customised MPAndroidChart the app was built with (not served here): keeps the
 * data and settings it is given, hands back what the app reads, and draws the shown sets plainly.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    private float barSpacePercent;
    private int colorDown;

    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }

    /**
     * Ignored here, where bars fill 0.9 of each slot; MPAndroidChart leaves this share empty.
     */
    public void setBarSpacePercent(float percent) {
        barSpacePercent = percent;
    }

    public float getBarSpace() {
        return barSpacePercent / 100f;
    }

    /**
     * Colour of rising bars; the set's colour.
     */
    public void setColorUp(int color) {
        this.color = color;
    }

    public void setColorDown(int color) {
        colorDown = color;
    }

    public int getColorDown() {
        return colorDown;
    }
}
