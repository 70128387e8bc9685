/*
 * Stand-in for the customised MPAndroidChart the app was built with (not served here): keeps the
 * data and settings it is given, hands back what the app reads, and draws the shown sets plainly.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarData {
    private final List<String> xVals;
    private final List<IBarDataSet> dataSets;
    private float groupSpace = 0.8f;
    private String barLabel;

    public BarData(List<String> xVals, List<IBarDataSet> dataSets) {
        this.xVals = xVals;
        this.dataSets = dataSets;
    }

    public List<IBarDataSet> getDataSets() {
        return dataSets;
    }

    /**
     * Ignored when drawing, unlike MPAndroidChart, where it widens the gap between bar groups.
     */
    public void setGroupSpace(float groupSpace) {
        this.groupSpace = groupSpace;
    }

    public void setBarLabel(String label) {
        barLabel = label;
    }

    public String getBarLabel() {
        return barLabel;
    }
}
