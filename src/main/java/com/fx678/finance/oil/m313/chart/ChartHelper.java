/*
 * Static helpers that style an MPAndroidChart CombinedChart and build its bar and line data sets
 * in Const313 colours. setupChart sets the chart, legend and axis styling and the dp-based
 * viewport offsets. It then applies an initial horizontal zoom through setChartScale and a visible
 * x range. The set factories come in pairs: the plain form uses COLOR_TYPE1 and the Secondary form
 * COLOR_TYPE2, and each pair goes through one shared builder for bars and one for lines.
 */
package com.fx678.finance.oil.m313.chart;

import android.content.Context;
import android.graphics.Matrix;

import com.fx678.finance.oil.m000.utils.DensityUtil;
import com.fx678.finance.oil.m122.tools.DecimalValueFormatter;
import com.fx678.finance.oil.m313.data.Const313;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 绘图辅助类
 */
public class ChartHelper {

    /**
     * 设置图表样式
     */
    public static void setupChart(Context context, CombinedChart chart, DecimalFormat decimalFormat, int legendWidth, int xValueSize) {
        chart.setLoadingColor(Const313.COLOR_TEXT);
        chart.setDrawBorders(false);
        chart.setBorderWidth(0.6f);
        chart.setBorderColor(Const313.COLOR_LINE);
        chart.setDescription("");
        chart.setDragEnabled(true);
        chart.setScaleYEnabled(false);
        chart.setNoDataText("");
        chart.setNoDataTextColor(Const313.COLOR_TEXT);
        // Passing xValueSize ties the value-label cut-off to the number of x values the caller
        // plots.
        chart.setMaxVisibleValueCount(xValueSize);
        chart.setAutoScaleMinMaxEnabled(true);
        chart.setDragOffsetX(0f, 8f);

        //legend
        Legend legend = chart.getLegend();
        legend.setEnabled(false);

        //x坐标
        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawLabels(true);
        xAxis.setYOffset(8f);
        xAxis.setDrawLabelScale(true);
        xAxis.setDrawLabelScaleWidth(4f);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setTextColor(Const313.COLOR_TEXT);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        //y坐标
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawLabels(true);
        leftAxis.setXOffset(6f);
        leftAxis.setDrawLabelScale(true);
        leftAxis.setDrawLabelScaleWidth(4f);
        // Forcing the count draws exactly eight evenly spaced labels on the left axis instead of
        // rounded steps.
        leftAxis.setLabelCount(8, true);
        leftAxis.setDrawGridLines(true);
        // Dashes of 10 px with 10 px gaps, starting at phase 0.
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setTextColor(Const313.COLOR_TEXT);
        leftAxis.setGridColor(Const313.COLOR_LINE);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        DecimalValueFormatter formatterleft = new DecimalValueFormatter(decimalFormat);
        // Left-axis labels go through the caller's DecimalFormat, so the axis shows the decimals
        // the caller chooses.
        leftAxis.setValueFormatter(formatterleft);

        //不显示右边y坐标
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawAxisLine(false);

        chart.setAutoScaleMinMaxEnabled(true);
        chart.setDragDecelerationEnabled(true);
        chart.setDragDecelerationFrictionCoef(0.75f);

        //view offset
        chart.setViewPortOffsets(DensityUtil.dp2px(context, legendWidth), DensityUtil.dp2px(context, 16f), DensityUtil.dp2px(context, 12f), DensityUtil.dp2px(context, 24f));
        // Type 1 makes the initial zoom depend only on xValueSize.
        setChartScale(chart, 1, xValueSize);
        // Limits zooming so that between 10 and xValueSize x values fit in the view.
        chart.setVisibleXRange(10f, xValueSize);
    }

    // 缩放比例
    public static void setChartScale(CombinedChart chart, int type, int viewXCount) {
        // The scale is the share of 44 x values. For 88 values with type 1 it is 2.0, so the
        // maximum x zoom becomes 4.0 and the chart opens zoomed in twofold, about 44 values wide.
        // Below 44 values the factor is under 1.
        float scale = viewXCount / 44f * type;
        final ViewPortHandler viewPortHandlerBar = chart.getViewPortHandler();
        viewPortHandlerBar.setMaximumScaleX(2f * scale);
        Matrix matrix = viewPortHandlerBar.getMatrixTouch();
        // postScale multiplies the current touch matrix, so calling this again on the same chart
        // compounds the zoom. The y factor of 1 leaves the vertical scale untouched.
        matrix.postScale(scale, 1f);
    }

    public static BarDataSet createBarSet(ArrayList<BarEntry> values, String label) {
        return createBarSetWithColors(values, label, Const313.COLOR_TYPE1, Const313.COLOR_TYPE1);
    }

    public static BarDataSet createBarSetSecondary(ArrayList<BarEntry> values, String label) {
        return createBarSetWithColors(values, label, Const313.COLOR_TYPE2, Const313.COLOR_TYPE2);
    }


    /**
     * Up and down colours are separate parameters, but both wrappers above pass the same colour,
     * so their bars share one colour.
     */
    public static BarDataSet createBarSetWithColors(ArrayList<BarEntry> values, String label, int barUpColor, int barDownColor) {
        BarDataSet dataSet = new BarDataSet(values, label);
        // 10 percent of each bar slot is left as space between bars.
        dataSet.setBarSpacePercent(10f);
        dataSet.setHighlightEnabled(true);
        dataSet.setHighlightInfo(true);
        dataSet.setHighLightColor(Const313.COLOR_HIGHLIGHT);
        dataSet.setColorUp(barUpColor);
        dataSet.setColorDown(barDownColor);
        return dataSet;
    }

    public static LineDataSet createLineSet(List<Entry> values, String label) {
        return createLineSetWithColor(values, label, Const313.COLOR_TYPE1);
    }

    public static LineDataSet createLineSetSecondary(List<Entry> values, String label) {
        return createLineSetWithColor(values, label, Const313.COLOR_TYPE2);
    }

    /**
     * Lines are 0.8 wide and have no point circles. Highlighting draws only the vertical
     * indicator, in the shared highlight colour.
     */
    public static LineDataSet createLineSetWithColor(List<Entry> values, String label, int lineColor) {
        LineDataSet lineDataSet = new LineDataSet(values, label);
        lineDataSet.setHighlightEnabled(true);
        lineDataSet.setDrawVerticalHighlightIndicator(true);
        lineDataSet.setDrawHorizontalHighlightIndicator(false);
        lineDataSet.setHighlightInfo(true);
        lineDataSet.setHighLightColor(Const313.COLOR_HIGHLIGHT);
        lineDataSet.setColor(lineColor);
        lineDataSet.setLineWidth(0.8f);
        lineDataSet.setDrawCircles(false);
        return lineDataSet;
    }
}
