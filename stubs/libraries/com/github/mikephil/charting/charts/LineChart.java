// Stand-in for MPAndroidChart's LineChart (only on JitPack, not served here): draws each data set as a line, straight or smoothed, with its fill, circles and value labels, and the highlight lines at the touched entry.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineChart extends BarLineChartBase<LineData> {
    /** How far the control points of a smoothed line reach towards the neighbouring points. */
    private static final float CUBIC_INTENSITY = 0.2f;
    private static final int FILL_ALPHA = 85;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (ILineDataSet set : data.getDataSets()) {
            List<Entry> entries = set.getEntries();
            if (entries.isEmpty()) {
                continue;
            }
            float[] points = new float[entries.size() * 2];
            for (int i = 0; i < entries.size(); i++) {
                points[2 * i] = getPixelX(entries.get(i).getX());
                points[2 * i + 1] = getPixelY(entries.get(i).getY(), set.getAxisDependency());
            }
            Path line = getLinePath(points, set.getMode() == LineDataSet.Mode.CUBIC_BEZIER);

            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                // The fill always closes at the bottom of the content area. The library's default
                // fill formatter closes it at zero when the set has both positive and negative
                // values.
                fill.lineTo(points[points.length - 2], content.bottom);
                fill.lineTo(points[0], content.bottom);
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(FILL_ALPHA);
                canvas.drawPath(fill, paint);
            }

            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(set.getLineWidth() * density);
            paint.setColor(set.getColor());
            canvas.drawPath(line, paint);

            paint.setStyle(Paint.Style.FILL);
            float radius = set.getCircleRadius() * density;
            // Circles are always drawn here, and the hole is half the radius. The library draws
            // them only when circle drawing is enabled, and it sizes the hole by its own radius
            // setting.
            for (int i = 0; i < points.length; i += 2) {
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(points[i], points[i + 1], radius, paint);
                if (set.isDrawCircleHoleEnabled()) {
                    paint.setColor(set.getCircleHoleColor());
                    canvas.drawCircle(points[i], points[i + 1], radius / 2f, paint);
                }
            }

            if (set.isDrawValuesEnabled()) {
                Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
                text.setColor(set.getValueTextColor());
                text.setTextSize(set.getValueTextSize() * density);
                text.setTextAlign(Paint.Align.CENTER);
                for (int i = 0; i < entries.size(); i++) {
                    String value = set.getValueFormatter().getFormattedValue(entries.get(i).getY());
                    canvas.drawText(value, points[2 * i], points[2 * i + 1] - radius - 4f * density, text);
                }
            }
        }
    }

    /** Straight segments between the points, or a smooth curve through them. */
    private static Path getLinePath(float[] points, boolean cubic) {
        Path path = new Path();
        path.moveTo(points[0], points[1]);
        int count = points.length / 2;
        for (int i = 1; i < count; i++) {
            float x = points[2 * i];
            float y = points[2 * i + 1];
            if (!cubic) {
                path.lineTo(x, y);
                continue;
            }
            int before = Math.max(i - 2, 0);
            int after = Math.min(i + 1, count - 1);
            float previousX = points[2 * (i - 1)];
            float previousY = points[2 * (i - 1) + 1];
            path.cubicTo(previousX + (x - points[2 * before]) * CUBIC_INTENSITY,
                    previousY + (y - points[2 * before + 1]) * CUBIC_INTENSITY,
                    x - (points[2 * after] - previousX) * CUBIC_INTENSITY,
                    y - (points[2 * after + 1] - previousY) * CUBIC_INTENSITY,
                    x, y);
        }
        return path;
    }

    @Override
    protected void drawHighlight(Canvas canvas, Highlight highlight) {
        ILineDataSet set = data.getDataSets().get(highlight.getDataSetIndex());
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getHighLightColor());
        paint.setStrokeWidth(set.getHighlightLineWidth() * density);
        float x = getPixelX(highlight.getX());
        // This vertical line has no switch here, unlike the library's vertical highlight indicator
        // setting.
        canvas.drawLine(x, content.top, x, content.bottom, paint);
        if (set.isHorizontalHighlightIndicatorEnabled()) {
            float y = getPixelY(highlight.getY(), set.getAxisDependency());
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
    }
}
