/*
 * Binds the rain_chart layout, whose root is a LinearLayout holding two LinearLayout children,
 * rain_amount_chart and rain_chart, exposed as final fields. Both inflate overloads route through
 * bind, which looks the children up in that order and throws NullPointerException naming the first
 * absent id.
 */
package com.sellavel.ausweather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellavel.ausweather.R;

public final class RainChartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout rainAmountChart;

  @NonNull
  public final LinearLayout rainChart;

  private RainChartBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rainAmountChart,
      @NonNull LinearLayout rainChart) {
    this.rootView = rootView;
    this.rainAmountChart = rainAmountChart;
    this.rainChart = rainChart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RainChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RainChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent shape the root's layout parameters while
    // still returning the root itself. Attachment, if asked for, follows through addView, which
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.rain_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RainChartBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // If rain_amount_chart is missing, rain_chart is never looked up and the message names
    // rain_amount_chart.
    missingId: {
      id = R.id.rain_amount_chart;
      LinearLayout rainAmountChart = ViewBindings.findChildViewById(rootView, id);
      if (rainAmountChart == null) {
        break missingId;
      }

      id = R.id.rain_chart;
      LinearLayout rainChart = ViewBindings.findChildViewById(rootView, id);
      if (rainChart == null) {
        break missingId;
      }

      return new RainChartBinding((LinearLayout) rootView, rainAmountChart, rainChart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
