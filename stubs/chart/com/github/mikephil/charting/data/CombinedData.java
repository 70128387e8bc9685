/*
 * Stand-in for the customised MPAndroidChart the app was built with (not served here): keeps the
 * data and settings it is given, hands back what the app reads, and draws the shown sets plainly.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class CombinedData {
    private List<String> xVals;
    private LineData lineData;
    private BarData barData;

    public CombinedData(List<String> xVals) {
        this.xVals = xVals;
    }

    public void setData(List<String> xVals) {
        this.xVals = xVals;
    }

    public void setXVals(List<String> xVals) {
        this.xVals = xVals;
    }

    public void setData(LineData data) {
        lineData = data;
    }

    public void setData(BarData data) {
        barData = data;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public int getXValCount() {
        return xVals.size();
    }

    public LineData getLineData() {
        return lineData;
    }

    public BarData getBarData() {
        return barData;
    }

    /**
     * Drops the x values and both kinds of data.
     */
    public void cleanAllData() {
        xVals = new ArrayList<>();
        lineData = null;
        barData = null;
    }
}
