/*
 * Stand-in for the customised MPAndroidChart the app was built with (not served here): keeps the
 * data and settings it is given, hands back what the app reads, and draws the shown sets plainly.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    /**
     * Only two of MPAndroidChart's five positions.
     */
    public enum XAxisPosition {TOP, BOTTOM}

    private XAxisPosition position = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }
}
