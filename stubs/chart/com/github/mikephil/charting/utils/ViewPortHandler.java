/*
 * Stand-in for the customised MPAndroidChart the app was built with (not served here): keeps the
 * data and settings it is given, hands back what the app reads, and draws the shown sets plainly.
 */
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;

public class ViewPortHandler {
    private final Matrix matrixTouch = new Matrix();
    private float maxScaleX = Float.MAX_VALUE;

    public void setMaximumScaleX(float maxScaleX) {
        this.maxScaleX = maxScaleX;
    }

    public float getMaximumScaleX() {
        return maxScaleX;
    }

    /**
     * Stays as created; MPAndroidChart's tracks zoom and scroll.
     */
    public Matrix getMatrixTouch() {
        return matrixTouch;
    }
}
