/*
 * Chart marker that, when a point is highlighted, shows the time label at that point's x index and
 * the y value with the unit appended. Both constructors store the labels as an array, so
 * refreshContent can index it directly by the entry's x.
 */
package com.sellavel.ausweather.history;

import android.content.Context;
import android.widget.TextView;

import com.sellavel.ausweather.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;

public class CustomMarkerView extends MarkerView {

    /**
     * Field initialisers run after the super constructor call, so these lookups happen once the
     * layout passed to it is in place.
     */
    private TextView tvContent = findViewById(R.id.tvContent);
    private TextView time = findViewById(R.id.time);
    private String[] times;
    private String unit;

    public CustomMarkerView (Context context, int layoutResource, String[] timeList, String unit) {
        super(context, layoutResource);
        this.times = timeList;
        this.unit = unit;
    }

    public CustomMarkerView (Context context, int layoutResource, ArrayList<String> timeList, String unit) {
        super(context, layoutResource);
        // Copies the list in iteration order, so index i holds the label for chart x value i.
        this.times = new String[timeList.size()];
        int i = 0;
        for(String s : timeList) {
            this.times[i] = s;
            i++;
        }
        this.unit = unit;
    }

    // callbacks everytime the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        time.setText("" + times[(int) e.getX()]);
        tvContent.setText(e.getY() + unit);

    }

    @Override
    public MPPointF getOffsetForDrawingAtPoint(float xpos, float ypos) {
        // Moves the marker left by half its width to centre it on the point, and down by a quarter
        // of its height. For example, a 200x80 view is drawn 100 px left and 20 px below the
        // point.
        return new MPPointF(-(getWidth() / 2), getHeight() * 0.25f);
    }

}
