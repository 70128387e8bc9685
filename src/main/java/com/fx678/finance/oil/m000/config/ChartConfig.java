package com.fx678.finance.oil.m000.config;

import java.text.DecimalFormat;

public class ChartConfig {
    /**
     * Format of the chart's value axis labels.
     */
    public static final DecimalFormat CHART_STYLE = new DecimalFormat("#0.00");
}
