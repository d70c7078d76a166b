/*
 * Wraps the chart layout: a LinearLayout root with four required LinearLayout children for
 * amounts, the chart itself, percentages and times. The inflate overloads pass their view to bind.
 * bind looks the children up in field order and, on the first miss, throws with that view's
 * resource name instead of returning a partial holder.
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

public final class ChartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout amountHolder;

  @NonNull
  public final LinearLayout chart;

  @NonNull
  public final LinearLayout percentageHolder;

  @NonNull
  public final LinearLayout timeHolder;

  private ChartBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout amountHolder,
      @NonNull LinearLayout chart, @NonNull LinearLayout percentageHolder,
      @NonNull LinearLayout timeHolder) {
    this.rootView = rootView;
    this.amountHolder = amountHolder;
    this.chart = chart;
    this.percentageHolder = percentageHolder;
    this.timeHolder = timeHolder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with attachToRoot false resolves layout params only; attaching is left to
    // the flag, which needs a non-null parent when true.
    View root = inflater.inflate(R.layout.chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChartBinding bind(@NonNull View rootView) {
    // id keeps the most recent lookup target, so after a break it identifies the child that was
    // absent.
    int id;
    missingId: {
      id = R.id.amount_holder;
      LinearLayout amountHolder = ViewBindings.findChildViewById(rootView, id);
      if (amountHolder == null) {
        break missingId;
      }

      // This is a child with its own chart id, looked up below the root. It is not the root view,
      // even though the layout shares the name.
      id = R.id.chart;
      LinearLayout chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.percentage_holder;
      LinearLayout percentageHolder = ViewBindings.findChildViewById(rootView, id);
      if (percentageHolder == null) {
        break missingId;
      }

      // Example: if amount_holder, chart and percentage_holder are found but time_holder is not,
      // id holds R.id.time_holder and the thrown message names it.
      id = R.id.time_holder;
      LinearLayout timeHolder = ViewBindings.findChildViewById(rootView, id);
      if (timeHolder == null) {
        break missingId;
      }

      // This is reached only when all four lookups succeed; the root is cast to LinearLayout, and
      // any other root type throws ClassCastException.
      return new ChartBinding((LinearLayout) rootView, amountHolder, chart, percentageHolder,
          timeHolder);
    }
    // The saved id is resolved to its full resource name so the message can point to the exact
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
