/*
 * Adapts a DecimalFormat to the chart library's Y-axis label formatter, so every axis value is
 * printed through the pattern given at construction.
 */
package com.fx678.finance.oil.m122.tools;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import java.text.DecimalFormat;

/**
 * Axis labels in the given number format.
 */
public class DecimalValueFormatter implements YAxisValueFormatter {
    private final DecimalFormat format;

    public DecimalValueFormatter(DecimalFormat format) {
        this.format = format;
    }

    @Override
    public String getFormattedValue(float value, YAxis yAxis) {
        // The float is widened to double, and the pattern's rounding decides which digits appear.
        return format.format(value);
    }
}
