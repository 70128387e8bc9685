/*
 * Stand-in for the customised MPAndroidChart the app was built with (not served here): keeps the
 * data and settings it is given, hands back what the app reads, and draws the shown sets plainly.
 */
package com.github.mikephil.charting.components;

public class ComponentBase {
    protected boolean enabled = true;
    protected float xOffset;
    protected float yOffset;
    protected int textColor;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Stored as given, unlike MPAndroidChart, which converts offsets from dp to pixels.
     */
    public void setXOffset(float xOffset) {
        this.xOffset = xOffset;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
