/*
 * Stand-in for the customised MPAndroidChart the app was built with (not served here): keeps the
 * data and settings it is given, hands back what the app reads, and draws the shown sets plainly.
 */
package com.github.mikephil.charting.components;

/**
 * Nothing draws axes here, so these settings are kept but never used; in MPAndroidChart they
 * control the labels, grid lines and axis line.
 */
public class AxisBase extends ComponentBase {
    protected boolean drawLabels = true;
    protected boolean drawGridLines = true;
    protected boolean drawAxisLine = true;
    protected boolean drawLabelScale;
    protected float labelScaleWidth;
    protected int gridColor;
    protected float[] gridDash;

    public void setDrawLabels(boolean drawLabels) {
        this.drawLabels = drawLabels;
    }

    public void setDrawGridLines(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }

    public void setDrawAxisLine(boolean drawAxisLine) {
        this.drawAxisLine = drawAxisLine;
    }

    public void setDrawLabelScale(boolean drawLabelScale) {
        this.drawLabelScale = drawLabelScale;
    }

    public void setDrawLabelScaleWidth(float width) {
        labelScaleWidth = width;
    }

    public void setGridColor(int gridColor) {
        this.gridColor = gridColor;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDash = new float[]{lineLength, spaceLength, phase};
    }
}
