// Stand-in for MPAndroidChart's BubbleChart (only on JitPack, not served here): draws each entry as a filled circle sized by its bubble size.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BubbleData;
import com.github.mikephil.charting.data.BubbleEntry;
import com.github.mikephil.charting.interfaces.datasets.IBubbleDataSet;

public class BubbleChart extends BarLineChartBase<BubbleData> {

    public BubbleChart(Context context) {
        super(context);
    }

    public BubbleChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Half a unit either side, so that the outermost bubbles are not cut. */
    @Override
    protected float getXSpace() {
        return 0.5f;
    }

    /**
     * A bubble of size 1 is as wide as one x unit or as tall as one y unit, whichever is smaller.
     * Normalised sizes make the area proportional to the size, the set's largest at 1.
     */
    @Override
    protected void drawData(Canvas canvas) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (IBubbleDataSet set : data.getDataSets()) {
            float unit = Math.min(Math.abs(getPixelX(1f) - getPixelX(0f)),
                    Math.abs(getPixelY(1f, set.getAxisDependency()) - getPixelY(0f, set.getAxisDependency())));
            float maximumSize = 0f;
            for (BubbleEntry entry : set.getEntries()) {
                maximumSize = Math.max(maximumSize, entry.getSize());
            }
            paint.setColor(set.getColor());
            for (BubbleEntry entry : set.getEntries()) {
                float size = entry.getSize();
                if (set.isNormalizeSizeEnabled()) {
                    // When every size in the set is 0, nothing is drawn here. The library instead
                    // uses a factor of 1 when the largest size is 0.
                    size = maximumSize > 0f ? (float) Math.sqrt(size / maximumSize) : 0f;
                }
                if (size > 0f) {
                    canvas.drawCircle(getPixelX(entry.getX()), getPixelY(entry.getY(), set.getAxisDependency()), unit * size / 2f, paint);
                }
            }
        }
    }
}
