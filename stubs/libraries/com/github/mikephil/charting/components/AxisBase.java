// Stand-in for MPAndroidChart's AxisBase (only on JitPack, not served here): the labels, grid lines and axis line an axis draws.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase {
    private boolean drawAxisLine = true;
    private boolean drawGridLines = true;
    private boolean drawLabels = true;
    private int labelCount = 6;
    private boolean forceLabels = false;
    private int textColor = Color.DKGRAY;
    private float textSize = 10f;
    private float xOffset = 5f;
    private float yOffset = 5f;
    private ValueFormatter valueFormatter = new ValueFormatter() {};
    private int gridColor = Color.LTGRAY;
    private float gridLineWidth = 1f;
    private DashPathEffect gridDashPathEffect;
    private int axisLineColor = Color.GRAY;
    private float axisLineWidth = 1f;

    public void setDrawAxisLine(boolean enabled) {
        this.drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawLabels(boolean enabled) {
        this.drawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    /**
     * About count labels at a round interval, or exactly count labels spread over the whole
     * range when force is true.
     */
    public void setLabelCount(int count, boolean force) {
        // The count is stored as given; the library clamps it to between 2 and 25.
        this.labelCount = count;
        this.forceLabels = force;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public boolean isForceLabelsEnabled() {
        return forceLabels;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    /** The size is in dp. */
    public void setTextSize(float size) {
        // The size is not clamped here; the library limits text size to between 6 and 24 dp.
        this.textSize = size;
    }

    /** The horizontal gap between the labels and the chart, in dp. */
    public void setXOffset(float offset) {
        this.xOffset = offset;
    }

    public float getXOffset() {
        return xOffset;
    }

    /** The vertical gap between the labels and the chart, in dp. */
    public void setYOffset(float offset) {
        this.yOffset = offset;
    }

    public float getYOffset() {
        return yOffset;
    }

    public void setValueFormatter(ValueFormatter valueFormatter) {
        // A null formatter is stored as it is; the library replaces null with its default axis
        // formatter.
        this.valueFormatter = valueFormatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setGridColor(int color) {
        this.gridColor = color;
    }

    /** The width is in dp. */
    public void setGridLineWidth(float width) {
        this.gridLineWidth = width;
    }

    /** Grid lines become dashes of lineLength pixels with gaps of spaceLength, starting at phase. */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        this.gridDashPathEffect = new DashPathEffect(new float[] {lineLength, spaceLength}, phase);
    }

    public void setAxisLineColor(int color) {
        this.axisLineColor = color;
    }

    /** The width is in dp. */
    public void setAxisLineWidth(float width) {
        this.axisLineWidth = width;
    }

    public Paint getLabelPaint(float density) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(textColor);
        paint.setTextSize(textSize * density);
        return paint;
    }

    public Paint getGridPaint(float density) {
        Paint paint = getLinePaint(gridColor, gridLineWidth * density);
        paint.setPathEffect(gridDashPathEffect);
        return paint;
    }

    public Paint getAxisLinePaint(float density) {
        return getLinePaint(axisLineColor, axisLineWidth * density);
    }

    private static Paint getLinePaint(int color, float width) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(width);
        return paint;
    }
}
