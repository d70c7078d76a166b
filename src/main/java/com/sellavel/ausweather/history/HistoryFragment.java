/*
 * Shows one observation series as a list of time/value rows followed by a line chart. The pager
 * adapter passes in the time and value arrays, title and unit through the setters before the view
 * is created. onViewCreated builds the rows and the chart from those arrays, and
 * onSaveInstanceState stores the arrays so a recreated view can restore them. Values are parsed to
 * doubles for plotting, and each point's x index also serves as an index into the times array for
 * axis labels and the marker.
 */
package com.sellavel.ausweather.history;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sellavel.ausweather.R;
import com.sellavel.ausweather.data.helper.Common;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public class HistoryFragment extends Fragment {
    /**
     * Parallel arrays: values[i] is the reading at times[i], and the last entry is shown as the
     * current reading.
     */
    String[] values, times;
    /**
     * The unit starts empty, so value labels show bare numbers when none is set.
     */
    String unit = "", title;
    int color = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        super.onCreateView(inflater, container, savedInstanceState);
        // Theme text colour, used for the line, its circles and its fill.
        color = Common.getColorFromTheme(getActivity(), R.attr.primaryTextColor);
        return inflater.inflate(R.layout.history_tab, null);
    }

    @Override
    public void onViewCreated(View view, Bundle saveInstanceState) {
        super.onViewCreated(view, saveInstanceState);
        // Keeps the fragment instance across configuration changes, so the fields set through the
        // setters carry over.
        setRetainInstance(true);
        if(saveInstanceState != null) {
            // Saved arrays replace whatever the setters supplied. The unit is not part of the
            // saved state and keeps its current field value.
            setData(saveInstanceState.getStringArray("timeArray"), saveInstanceState.getStringArray("valueArray"));
        }
        LineChart lineChart = (LineChart) getView().findViewById(R.id.chart);

        // Without data, the layout stays as it was inflated.
        if(times != null && values != null) {

            // CREATE LIST ITEMS
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            LinearLayout holder = (LinearLayout) getView().findViewById(R.id.holder);

            for(int i = 0; i < times.length; i++) {
                // One row per time, showing the raw value string with the unit appended.
                View item_inner = inflater.inflate(R.layout.history_row, null);

                TextView name = (TextView) item_inner.findViewById(R.id.name);
                TextView value = (TextView) item_inner.findViewById(R.id.value);

                name.setText(times[i]);
                value.setText(values[i] + unit);

                holder.addView(item_inner);
            }

            // Track the largest and smallest values
            double max = -9999, min = 9999;

            // Passed array of string to a double array
            int k = 0;
            // Same length as values; if parsing stops early, the remaining slots stay 0 and are
            // still plotted.
            double[] holding = new double[values.length];
            // Loop throw the string value of each item to convert to double, pass it into the double holding
            for(String value : values) {


                //validate each value is a number
                try {
                    // If number is measured as a dash, use 0
                    if(value.equals("–")) {
                        value = "0.000";
                    }

                    // A non-numeric value hides the chart and stops parsing, but the list rows
                    // above are still shown.
                    holding[k] = Double.parseDouble(value);
                    k++;
                } catch(Exception e) {
                    lineChart.setVisibility(View.GONE);
                    break;
                }
            }
            ((TextView) getView().findViewById(R.id.currently)).setText(values[values.length - 1] + unit);
            ((TextView) getView().findViewById(R.id.as_of)).setText("As of " + times[times.length - 1]);

            for(double d : holding) {
                // If value is the largest seen so far, keep it
                if(d > max) {
                    max = d;
                }
                // If value is the smallest seen so far, keep it
                if(d < min) {
                    min = d;
                }
            }

            lineChart.setDescription(null);
            lineChart.getLegend().setEnabled(false);

            YAxis leftAxis = lineChart.getAxisLeft();
            YAxis rightAxis = lineChart.getAxisRight();

            // For y axis
            leftAxis.setTextSize(12f);
            // About four y labels; false lets the library choose rounder steps instead of exactly
            // four.
            leftAxis.setLabelCount(4, false);
            leftAxis.setGridLineWidth(1f);
            leftAxis.setDrawAxisLine(false);

            // The right axis draws nothing, so only the left scale is visible.
            rightAxis.setDrawGridLines(false);
            rightAxis.setDrawLabels(false);
            rightAxis.setDrawAxisLine(false);

            // create a dataset and give it a type
            List<Entry> entries = new ArrayList<>();

            for(int i = 0; i < holding.length; i++) {
                // x is the array index, so x=0 stands for times[0]; the axis formatter and the
                // marker both depend on this.
                entries.add(new Entry(i, (float) holding[i]));
            }

            LineDataSet set1 = new LineDataSet(entries, "Temp");
            set1.setDrawValues(false);
            set1.setColor(color);
            set1.setDrawCircleHole(false);
            set1.setCircleColor(color);
            set1.setCircleRadius(1.5f);
            set1.setLineWidth(3f);
            set1.setFillColor(color);

            XAxis xAxis = lineChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    // Casting truncates the axis value, so 2.0 gives times[2].
                    return times[(int) value];
                }

            });

            xAxis.setTextSize(12f);
            xAxis.setYOffset(12f);
            xAxis.setGridLineWidth(1f);
            // The gap is far longer than the dash, so each vertical grid line shows mostly as
            // empty space.
            xAxis.enableGridDashedLine(64f, 1000f, 32f);
            xAxis.setAxisLineWidth(1f);


            lineChart.setExtraBottomOffset(12f);

            // Dragging and zooming are off, but touch stays on so tapping a point highlights it
            // and shows the marker.
            lineChart.setDragEnabled(false);
            lineChart.setScaleEnabled(false);
            lineChart.setTouchEnabled(true);
            // The marker shares the times array and unit, so its labels match the list rows.
            lineChart.setMarker(new CustomMarkerView(getActivity(), R.layout.marker_view, times, unit));

            /* Line Chart implementation */
            LineData data = new LineData(set1);
            lineChart.setData(data);

            // Only the vertical highlight line is drawn when a point is selected.
            set1.setDrawHorizontalHighlightIndicator(false);
            set1.setHighlightLineWidth(1f);
            // The highlight, axis and grid greys are chosen by theme.
            if(Common.isDarkTheme(getActivity())) {
                set1.setHighLightColor(Color.parseColor("#666666"));

                xAxis.setAxisLineColor(Color.parseColor("#555555"));
                xAxis.setGridColor(Color.parseColor("#555555"));
                xAxis.setTextColor(Color.parseColor("#CCCCCC"));

                leftAxis.setTextColor(Color.parseColor("#CCCCCC"));
                leftAxis.setGridColor(Color.parseColor("#555555"));
            } else {
                set1.setHighLightColor(Color.parseColor("#DDDDDD"));

                xAxis.setAxisLineColor(Color.parseColor("#EEEEEE"));
                xAxis.setGridColor(Color.parseColor("#EEEEEE"));
                xAxis.setTextColor(Color.parseColor("#777777"));

                leftAxis.setTextColor(Color.parseColor("#777777"));
                leftAxis.setGridColor(Color.parseColor("#EEEEEE"));
            }

        }
    }

    /**
     * Stores references to the arrays rather than copies. Call this before the view is created if
     * the data is to be displayed.
     */
    public void setData(String[] timeArray, String[] valueArray) {
        this.times = timeArray;
        this.values = valueArray;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so onViewCreated can rebuild the rows and the chart after the fragment is
        // recreated.
        outState.putStringArray("timeArray", times);
        outState.putStringArray("valueArray", values);
    }
}
