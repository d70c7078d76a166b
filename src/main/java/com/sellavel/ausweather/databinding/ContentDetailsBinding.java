/*
 * Holds typed references to the content_details layout: a title, a spinner, a legend, layout
 * holders, and a bubble chart and line chart from the MPAndroidChart library. The inflate
 * overloads build the tree and pass it to bind. bind looks up seven required children in order,
 * takes the root itself as contentDetails, and throws naming the first child that is absent. All
 * fields are final and set once, so the holder never changes after creation.
 */
package com.sellavel.ausweather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellavel.ausweather.R;
import com.github.mikephil.charting.charts.BubbleChart;
import com.github.mikephil.charting.charts.LineChart;

public final class ContentDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BubbleChart bubbleChart;

  @NonNull
  public final LinearLayout chartBackground;

  @NonNull
  public final LinearLayout chartDayHolder;

  /**
   * This is the same object as rootView; it gets no separate lookup.
   */
  @NonNull
  public final LinearLayout contentDetails;

  @NonNull
  public final LinearLayout legend;

  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TextView title;

  /**
   * The constructor is private, so every instance comes from bind with all required views present.
   */
  private ContentDetailsBinding(@NonNull LinearLayout rootView, @NonNull BubbleChart bubbleChart,
      @NonNull LinearLayout chartBackground, @NonNull LinearLayout chartDayHolder,
      @NonNull LinearLayout contentDetails, @NonNull LinearLayout legend,
      @NonNull LineChart lineChart, @NonNull Spinner spinner, @NonNull TextView title) {
    this.rootView = rootView;
    this.bubbleChart = bubbleChart;
    this.chartBackground = chartBackground;
    this.chartDayHolder = chartDayHolder;
    this.contentDetails = contentDetails;
    this.legend = legend;
    this.lineChart = lineChart;
    this.spinner = spinner;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only decides layout params because attachToRoot is false. Attaching happens
    // through the flag, and a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.content_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentDetailsBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup and read after the block, so a break leaves it pointing at
    // the missing child.
    int id;
    missingId: {
      id = R.id.bubble_chart;
      // The lookup covers rootView's descendants. A view with this id but of another class throws
      // ClassCastException on assignment rather than returning null.
      BubbleChart bubbleChart = ViewBindings.findChildViewById(rootView, id);
      if (bubbleChart == null) {
        break missingId;
      }

      id = R.id.chart_background;
      LinearLayout chartBackground = ViewBindings.findChildViewById(rootView, id);
      if (chartBackground == null) {
        break missingId;
      }

      id = R.id.chart_day_holder;
      LinearLayout chartDayHolder = ViewBindings.findChildViewById(rootView, id);
      if (chartDayHolder == null) {
        break missingId;
      }

      // The root serves as contentDetails directly, so this step cannot break out; the lookups
      // continue with legend.
      LinearLayout contentDetails = (LinearLayout) rootView;

      id = R.id.legend;
      LinearLayout legend = ViewBindings.findChildViewById(rootView, id);
      if (legend == null) {
        break missingId;
      }

      // Example: if legend is found but line_chart is not, the break skips the spinner and title
      // lookups, and the message names line_chart.
      id = R.id.line_chart;
      LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This is reached only after all seven child lookups return non-null views.
      return new ContentDetailsBinding((LinearLayout) rootView, bubbleChart, chartBackground,
          chartDayHolder, contentDetails, legend, lineChart, spinner, title);
    }
    // getResourceName converts the numeric id into a readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
