/*
 * Stand-in for the customised MPAndroidChart the app was built with (not served here): keeps the
 * data and settings it is given, hands back what the app reads, and draws the shown sets plainly.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws only a zero line, bars and line segments: no axes, grid, labels, legend, description,
 * borders, circles or highlights, which MPAndroidChart draws from settings like those kept here;
 * there is also no touch handling, so the drag, scale and deceleration settings change nothing.
 */
public class CombinedChart extends View {
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CombinedData data;
    private String description = "";
    private String noDataText = "";
    private int noDataTextColor;
    private int loadingColor;
    private int borderColor;
    private float borderWidth;
    private boolean drawBorders;
    private boolean dragEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean autoScaleMinMax;
    private boolean dragDeceleration = true;
    private float dragFriction = 0.9f;
    private int maxVisibleValueCount = 100;
    private int highLightMax;
    private float minVisibleX;
    private float maxVisibleX;
    private float lowestVisibleX;
    private final float[] dragOffset = new float[2];
    private final float[] offsets = new float[4];
    private float yMin;
    private float yMax;

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadingColor(int color) {
        loadingColor = color;
    }

    public void setDrawBorders(boolean drawBorders) {
        this.drawBorders = drawBorders;
    }

    public void setBorderWidth(float width) {
        borderWidth = width;
    }

    public void setBorderColor(int color) {
        borderColor = color;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public void setNoDataText(String text) {
        noDataText = text;
        invalidate();
    }

    public String getNoDataText() {
        return noDataText;
    }

    public void setNoDataTextColor(int color) {
        noDataTextColor = color;
    }

    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
    }

    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        autoScaleMinMax = enabled;
    }

    public void setDragOffsetX(float left, float right) {
        dragOffset[0] = left;
        dragOffset[1] = right;
    }

    public void setDragDecelerationEnabled(boolean enabled) {
        dragDeceleration = enabled;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        dragFriction = coef;
    }

    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        offsets[0] = left;
        offsets[1] = top;
        offsets[2] = right;
        offsets[3] = bottom;
    }

    /**
     * Stored only; MPAndroidChart uses these limits to bound how many x values fit on screen at
     * once.
     */
    public void setVisibleXRange(float min, float max) {
        minVisibleX = min;
        maxVisibleX = max;
    }

    public void setHighLightMax(int max) {
        highLightMax = max;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    public void setData(CombinedData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public CombinedData getData() {
        return data;
    }

    public int getXValCount() {
        return data == null ? 0 : data.getXValCount();
    }

    /**
     * Scrolls so that the view starts at the given x index.
     */
    public void moveViewToX(float xIndex) {
        // Only recorded; onDraw still spreads every x index over the full width, whereas
        // MPAndroidChart scrolls the viewport so this index sits at the left edge.
        lowestVisibleX = xIndex;
        invalidate();
    }

    public float getLowestVisibleX() {
        return lowestVisibleX;
    }

    public void clearValues() {
        if (data != null) {
            data.cleanAllData();
        }
        invalidate();
    }

    /**
     * Takes the value range again from the shown sets.
     */
    public void notifyDataSetChanged() {
        yMin = Float.MAX_VALUE;
        yMax = -Float.MAX_VALUE;
        if (data != null && data.getLineData() != null) {
            for (ILineDataSet set : data.getLineData().getDataSets()) {
                range(set);
            }
        }
        if (data != null && data.getBarData() != null) {
            for (IBarDataSet set : data.getBarData().getDataSets()) {
                range(set);
                yMin = Math.min(yMin, 0);
            }
        }
    }

    private void range(IDataSet set) {
        for (int i = 0; i < set.getEntryCount(); i++) {
            float v = set.getEntryForIndex(i).getVal();
            yMin = Math.min(yMin, v);
            yMax = Math.max(yMax, v);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getXValCount();
        if (count == 0 || yMin > yMax) {
            paint.setColor(noDataTextColor);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float left = offsets[0], top = offsets[1];
        float width = getWidth() - left - offsets[2], height = getHeight() - top - offsets[3];
        float span = yMax > yMin ? yMax - yMin : 1;
        float step = width / count;
        if (axisLeft.isDrawZeroLineEnabled() && yMin <= 0 && yMax >= 0) {
            paint.setColor(axisLeft.getZeroLineColor());
            float zero = top + height * yMax / span;
            canvas.drawLine(left, zero, left + width, zero, paint);
        }
        BarData bars = data.getBarData();
        if (bars != null && !bars.getDataSets().isEmpty()) {
            float barWidth = step / bars.getDataSets().size();
            for (int s = 0; s < bars.getDataSets().size(); s++) {
                IBarDataSet set = bars.getDataSets().get(s);
                paint.setColor(set.getColor());
                for (int i = 0; i < set.getEntryCount(); i++) {
                    float v = set.getEntryForIndex(i).getVal();
                    float x = left + set.getEntryForIndex(i).getXIndex() * step + s * barWidth;
                    float y = top + height * (yMax - v) / span;
                    float zero = top + height * (yMax - Math.max(yMin, 0)) / span;
                    canvas.drawRect(x, Math.min(y, zero), x + barWidth * 0.9f, Math.max(y, zero), paint);
                }
            }
        }
        LineData lines = data.getLineData();
        if (lines != null) {
            // Every line is drawn 2 px wide whatever the set's line width, which MPAndroidChart
            // applies.
            paint.setStrokeWidth(2f);
            for (ILineDataSet set : lines.getDataSets()) {
                paint.setColor(set.getColor());
                for (int i = 1; i < set.getEntryCount(); i++) {
                    canvas.drawLine(left + (set.getEntryForIndex(i - 1).getXIndex() + 0.5f) * step,
                            top + height * (yMax - set.getEntryForIndex(i - 1).getVal()) / span,
                            left + (set.getEntryForIndex(i).getXIndex() + 0.5f) * step,
                            top + height * (yMax - set.getEntryForIndex(i).getVal()) / span, paint);
                }
            }
        }
    }
}
