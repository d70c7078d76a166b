/*
 * Gives typed access to the history_tab layout, a LinearLayout root with several children: two
 * TextViews (as_of, currently), an MPAndroidChart LineChart (chart), two LinearLayouts
 * (graph_holder, holder) and a ScrollView (scroll_view). bind checks these six IDs in that order
 * and builds the binding only when every one is found. The root itself is never looked up, only
 * cast at the end. Both inflate overloads feed their inflated root into bind.
 */
package com.sellavel.ausweather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellavel.ausweather.R;
import com.github.mikephil.charting.charts.LineChart;

public final class HistoryTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView asOf;

  @NonNull
  public final LineChart chart;

  @NonNull
  public final TextView currently;

  @NonNull
  public final LinearLayout graphHolder;

  @NonNull
  public final LinearLayout holder;

  @NonNull
  public final ScrollView scrollView;

  private HistoryTabBinding(@NonNull LinearLayout rootView, @NonNull TextView asOf,
      @NonNull LineChart chart, @NonNull TextView currently, @NonNull LinearLayout graphHolder,
      @NonNull LinearLayout holder, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.asOf = asOf;
    this.chart = chart;
    this.currently = currently;
    this.graphHolder = graphHolder;
    this.holder = holder;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; adding happens on the next line so that the inflater
    // returns the root rather than parent.
    View root = inflater.inflate(R.layout.history_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryTabBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in declaration order, so with both chart and holder absent the exception names
    // chart, the earlier one.
    missingId: {
      id = R.id.as_of;
      TextView asOf = ViewBindings.findChildViewById(rootView, id);
      if (asOf == null) {
        break missingId;
      }

      id = R.id.chart;
      // findChildViewById is generic, so a view with ID chart that is not a LineChart fails with
      // ClassCastException at this assignment rather than yielding null.
      LineChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.currently;
      TextView currently = ViewBindings.findChildViewById(rootView, id);
      if (currently == null) {
        break missingId;
      }

      id = R.id.graph_holder;
      LinearLayout graphHolder = ViewBindings.findChildViewById(rootView, id);
      if (graphHolder == null) {
        break missingId;
      }

      id = R.id.holder;
      LinearLayout holder = ViewBindings.findChildViewById(rootView, id);
      if (holder == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      return new HistoryTabBinding((LinearLayout) rootView, asOf, chart, currently, graphHolder,
          holder, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
