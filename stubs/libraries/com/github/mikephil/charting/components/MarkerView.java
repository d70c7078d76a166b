// Stand-in for MPAndroidChart's MarkerView (only on JitPack, not served here): a layout the chart draws at the touched entry.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public class MarkerView extends RelativeLayout {

    /** Inflates layoutResource into this view, so subclasses can find its children at once. */
    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    /** Called by the chart before each drawing, to show the highlighted entry. */
    public void refreshContent(Entry entry, Highlight highlight) {
    }

    /** Where the marker's top left corner goes relative to the entry's point. */
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        return new MPPointF(0f, 0f);
    }

    /** Draws the measured and laid out marker at the entry's point, moved by its offset. */
    public void draw(Canvas canvas, float posX, float posY) {
        MPPointF offset = getOffsetForDrawingAtPoint(posX, posY);
        int saveCount = canvas.save();
        canvas.translate(posX + offset.x, posY + offset.y);
        // The library's refreshContent measures and lays out the marker, but the one here is
        // empty, so drawing uses whatever layout the view last had.
        draw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
