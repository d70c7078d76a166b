// Stand-in for MPAndroidChart's BarLineChartBase (only on JitPack, not served here): the chart view LineChart and BubbleChart share: value ranges, axes, grid lines, labels, touch highlighting and the marker.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {
    /** The margin around the chart, in dp. */
    private static final float MINIMUM_OFFSET = 10f;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private Description description;
    private MarkerView marker;
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom = false;
    private boolean doubleTapToZoomEnabled = true;
    private boolean autoScaleMinMaxEnabled = false;
    private boolean drawBorders = false;
    private boolean drawGridBackground = false;
    private float extraBottomOffset = 0f;
    private Highlight highlight;
    private Entry highlightedEntry;

    protected T data;
    /** The area the values are drawn in, in pixels; set on each drawing. */
    protected final RectF content = new RectF();
    protected float density;
    private float xMin, xMax, leftMin, leftMax, rightMin, rightMax;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        this.data = data;
        highlight = null;
        highlightedEntry = null;
        invalidate();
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

    /**
     * The legend is handed out for settings but never drawn here, while MPAndroidChart draws it
     * beside the chart.
     */
    public Legend getLegend() {
        return legend;
    }

    /** A description is never drawn; null removes it. */
    public void setDescription(Description description) {
        // MPAndroidChart draws the description text in a corner of the chart, the lower right by
        // default.
        this.description = description;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    /** With touch enabled, touching the chart highlights the nearest entry and shows the marker there. */
    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    /**
     * Drag, scale, pinch zoom and double-tap zoom are only stored here and never acted on, so the
     * chart neither pans nor zooms as MPAndroidChart's does.
     */
    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        this.scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        this.pinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        this.doubleTapToZoomEnabled = enabled;
    }

    /**
     * Also only stored: the y ranges here always cover every entry, while MPAndroidChart refits
     * them to the visible x range as the view pans or zooms.
     */
    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        this.autoScaleMinMaxEnabled = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        this.drawBorders = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    /** Extra room under the chart, in dp. */
    public void setExtraBottomOffset(float offset) {
        this.extraBottomOffset = offset;
    }

    /** Draws the data sets inside content. */
    protected abstract void drawData(Canvas canvas);

    /** Draws the indicator of the highlighted entry; nothing unless a chart type has one. */
    protected void drawHighlight(Canvas canvas, Highlight highlight) {
    }

    /** Room added left and right of the outermost x values, in x units. */
    protected float getXSpace() {
        return 0f;
    }

    protected float getPixelX(float x) {
        return content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    protected float getPixelY(float y, YAxis.AxisDependency axisDependency) {
        float min = axisDependency == YAxis.AxisDependency.LEFT ? leftMin : rightMin;
        float max = axisDependency == YAxis.AxisDependency.LEFT ? leftMax : rightMax;
        return content.bottom - (y - min) / (max - min) * content.height();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data nothing at all is drawn here, while MPAndroidChart shows its no-data text
        // in the view.
        if (data == null || !calculateRanges()) {
            return;
        }
        density = getResources().getDisplayMetrics().density;
        float minimumOffset = MINIMUM_OFFSET * density;
        List<Float> leftValues = getLabelValues(axisLeft, leftMin, leftMax);
        List<Float> rightValues = getLabelValues(axisRight, rightMin, rightMax);
        content.left = minimumOffset + getOutsideLabelWidth(axisLeft, leftValues);
        content.right = getWidth() - minimumOffset - getOutsideLabelWidth(axisRight, rightValues);
        if (content.width() <= 0) {
            return;
        }

        Paint xLabelPaint = xAxis.getLabelPaint(density);
        xLabelPaint.setTextAlign(Paint.Align.CENTER);
        List<Float> xValues = new ArrayList<>();
        List<String[]> xLabels = new ArrayList<>();
        int lines = getXLabels(xLabelPaint, xValues, xLabels);
        float xLabelHeight = xAxis.isDrawLabelsEnabled() ? lines * xLabelPaint.getFontSpacing() + xAxis.getYOffset() * density : 0f;
        boolean xAtBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        content.top = minimumOffset + (xAtBottom ? 0f : xLabelHeight);
        content.bottom = getHeight() - minimumOffset - extraBottomOffset * density - (xAtBottom ? xLabelHeight : 0f);
        if (content.height() <= 0) {
            return;
        }

        if (drawGridBackground) {
            Paint background = new Paint();
            background.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, background);
        }
        drawYAxis(canvas, axisLeft, YAxis.AxisDependency.LEFT, leftValues);
        drawYAxis(canvas, axisRight, YAxis.AxisDependency.RIGHT, rightValues);
        drawXAxis(canvas, xLabelPaint, xValues, xLabels);
        if (drawBorders) {
            // Borders take the x axis line paint here; MPAndroidChart has a border paint of its
            // own with its own colour and width.
            canvas.drawRect(content, xAxis.getAxisLinePaint(density));
        }
        drawData(canvas);
        if (highlight != null) {
            drawHighlight(canvas, highlight);
            if (marker != null) {
                drawMarker(canvas);
            }
        }
    }

    /** Finds the x range and each y axis' range with its space; false when there is no entry. */
    private boolean calculateRanges() {
        float[] left = {Float.MAX_VALUE, -Float.MAX_VALUE};
        float[] right = {Float.MAX_VALUE, -Float.MAX_VALUE};
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        for (IDataSet<? extends Entry> set : data.getDataSets()) {
            float[] range = set.getAxisDependency() == YAxis.AxisDependency.LEFT ? left : right;
            for (Entry entry : set.getEntries()) {
                xMin = Math.min(xMin, entry.getX());
                xMax = Math.max(xMax, entry.getX());
                range[0] = Math.min(range[0], entry.getY());
                range[1] = Math.max(range[1], entry.getY());
            }
        }
        if (xMin > xMax) {
            return false;
        }
        // An axis without data sets follows the other one.
        if (left[0] > left[1]) {
            left = right;
        } else if (right[0] > right[1]) {
            right = left;
        }
        xMin -= getXSpace();
        xMax += getXSpace();
        if (xMin == xMax) {
            xMin -= 0.5f;
            xMax += 0.5f;
        }
        left = getSpacedRange(axisLeft, left[0], left[1]);
        right = getSpacedRange(axisRight, right[0], right[1]);
        leftMin = left[0];
        leftMax = left[1];
        rightMin = right[0];
        rightMax = right[1];
        return true;
    }

    private static float[] getSpacedRange(YAxis axis, float min, float max) {
        if (min == max) {
            min -= 1f;
            max += 1f;
        }
        float range = max - min;
        return new float[] {min - range * axis.getSpaceBottom() / 100f, max + range * axis.getSpaceTop() / 100f};
    }

    /** The values an axis puts labels and grid lines at. */
    private static List<Float> getLabelValues(AxisBase axis, float min, float max) {
        List<Float> values = new ArrayList<>();
        int count = Math.max(2, axis.getLabelCount());
        if (axis.isForceLabelsEnabled()) {
            for (int i = 0; i < count; i++) {
                values.add(min + (max - min) * i / (count - 1));
            }
            return values;
        }
        double interval = getRoundInterval((max - min) / count);
        for (long i = (long) Math.ceil(min / interval); i * interval <= max; i++) {
            values.add((float) (i * interval));
        }
        return values;
    }

    /** The smallest of 1, 2, 5 or 10 times a power of ten that is at least raw. */
    private static double getRoundInterval(double raw) {
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double fraction = raw / magnitude;
        return (fraction <= 1 ? 1 : fraction <= 2 ? 2 : fraction <= 5 ? 5 : 10) * magnitude;
    }

    private float getOutsideLabelWidth(YAxis axis, List<Float> values) {
        if (!axis.isDrawLabelsEnabled() || axis.getLabelPosition() != YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
            return 0f;
        }
        Paint paint = axis.getLabelPaint(density);
        float width = 0f;
        for (float value : values) {
            width = Math.max(width, paint.measureText(axis.getValueFormatter().getFormattedValue(value)));
        }
        return width + axis.getXOffset() * density;
    }

    /**
     * Fills the whole x values that get a label, one in every few so that about the label count
     * show and none overlap, and their label lines; returns the most lines a label has.
     */
    private int getXLabels(Paint paint, List<Float> values, List<String[]> labels) {
        long first = (long) Math.ceil(xMin);
        long last = (long) Math.floor(xMax);
        List<String[]> all = new ArrayList<>();
        float widest = 0f;
        if (xAxis.isDrawLabelsEnabled()) {
            for (long x = first; x <= last; x++) {
                String[] lines = xAxis.getValueFormatter().getFormattedValue(x).split("\n");
                all.add(lines);
                for (String line : lines) {
                    widest = Math.max(widest, paint.measureText(line));
                }
            }
        }
        float unitWidth = content.width() / (xMax - xMin);
        float interval = Math.max((xMax - xMin) / Math.max(2, xAxis.getLabelCount()), (widest + 4f * density) / unitWidth);
        long step = Math.max(1, (long) Math.ceil(interval - 0.001f));
        int lines = 0;
        for (long x = first; x <= last; x += step) {
            values.add((float) x);
            if (xAxis.isDrawLabelsEnabled()) {
                String[] label = all.get((int) (x - first));
                labels.add(label);
                lines = Math.max(lines, label.length);
            }
        }
        return lines;
    }

    private void drawXAxis(Canvas canvas, Paint paint, List<Float> values, List<String[]> labels) {
        boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        if (xAxis.isDrawGridLinesEnabled()) {
            Path path = new Path();
            for (float value : values) {
                path.moveTo(getPixelX(value), content.top);
                path.lineTo(getPixelX(value), content.bottom);
            }
            canvas.drawPath(path, xAxis.getGridPaint(density));
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            float y = bottom ? content.bottom : content.top;
            canvas.drawLine(content.left, y, content.right, y, xAxis.getAxisLinePaint(density));
        }
        if (!xAxis.isDrawLabelsEnabled()) {
            return;
        }
        float lineHeight = paint.getFontSpacing();
        float offset = xAxis.getYOffset() * density;
        for (int i = 0; i < labels.size(); i++) {
            String[] lines = labels.get(i);
            float top = bottom ? content.bottom + offset : content.top - offset - lines.length * lineHeight;
            for (int line = 0; line < lines.length; line++) {
                // Labels near the edges are moved in so that they stay inside the view.
                float halfWidth = paint.measureText(lines[line]) / 2f;
                float x = Math.max(halfWidth, Math.min(getWidth() - halfWidth, getPixelX(values.get(i))));
                canvas.drawText(lines[line], x, top + line * lineHeight - paint.ascent(), paint);
            }
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, YAxis.AxisDependency side, List<Float> values) {
        boolean left = side == YAxis.AxisDependency.LEFT;
        if (axis.isDrawGridLinesEnabled()) {
            Path path = new Path();
            for (float value : values) {
                path.moveTo(content.left, getPixelY(value, side));
                path.lineTo(content.right, getPixelY(value, side));
            }
            canvas.drawPath(path, axis.getGridPaint(density));
        }
        if (axis.isDrawAxisLineEnabled()) {
            float x = left ? content.left : content.right;
            canvas.drawLine(x, content.top, x, content.bottom, axis.getAxisLinePaint(density));
        }
        if (!axis.isDrawLabelsEnabled()) {
            return;
        }
        Paint paint = axis.getLabelPaint(density);
        boolean outside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        paint.setTextAlign(left == outside ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float offset = axis.getXOffset() * density;
        float x = left ? (outside ? content.left - offset : content.left + offset) : (outside ? content.right + offset : content.right - offset);
        for (float value : values) {
            float y = getPixelY(value, side) - (paint.ascent() + paint.descent()) / 2f;
            canvas.drawText(axis.getValueFormatter().getFormattedValue(value), x, y, paint);
        }
    }

    private void drawMarker(Canvas canvas) {
        marker.refreshContent(highlightedEntry, highlight);
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        marker.measure(unspecified, unspecified);
        marker.layout(0, 0, marker.getMeasuredWidth(), marker.getMeasuredHeight());
        YAxis.AxisDependency side = data.getDataSets().get(highlight.getDataSetIndex()).getAxisDependency();
        marker.draw(canvas, getPixelX(highlight.getX()), getPixelY(highlight.getY(), side));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null || content.isEmpty()) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // Each down or move highlights the nearest entry and nothing ever clears it, whereas
            // MPAndroidChart removes the highlight when the same entry is tapped again.
            highlightNearest(event.getX(), event.getY());
            invalidate();
        }
        return true;
    }

    /** Highlights the entry closest to the touch along x, the closest along y among equals. */
    private void highlightNearest(float touchX, float touchY) {
        float bestX = Float.MAX_VALUE;
        float bestY = Float.MAX_VALUE;
        List<? extends IDataSet<? extends Entry>> sets = data.getDataSets();
        for (int index = 0; index < sets.size(); index++) {
            IDataSet<? extends Entry> set = sets.get(index);
            for (Entry entry : set.getEntries()) {
                float distanceX = Math.abs(getPixelX(entry.getX()) - touchX);
                float distanceY = Math.abs(getPixelY(entry.getY(), set.getAxisDependency()) - touchY);
                if (distanceX < bestX || (distanceX == bestX && distanceY < bestY)) {
                    bestX = distanceX;
                    bestY = distanceY;
                    highlight = new Highlight(entry.getX(), entry.getY(), index);
                    highlightedEntry = entry;
                }
            }
        }
    }
}
