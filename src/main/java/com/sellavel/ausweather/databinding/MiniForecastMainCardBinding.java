/*
 * Binds the mini_forecast_main_card layout, whose LinearLayout root holds an ImageView for
 * conditions, three TextViews for the day name and the max and min temperatures, and a nested
 * LinearLayout temp_holder. Both inflate overloads inflate the layout unattached, add it to the
 * parent when asked, and then pass it to bind. bind resolves the five children in a fixed order
 * and stops at the first absent one, which it names in the NullPointerException it throws.
 */
package com.sellavel.ausweather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellavel.ausweather.R;

public final class MiniForecastMainCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dayOneConditions;

  @NonNull
  public final TextView dayOneDay;

  @NonNull
  public final TextView dayOneMaxTemp;

  @NonNull
  public final TextView dayOneMinTemp;

  @NonNull
  public final LinearLayout tempHolder;

  private MiniForecastMainCardBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView dayOneConditions, @NonNull TextView dayOneDay,
      @NonNull TextView dayOneMaxTemp, @NonNull TextView dayOneMinTemp,
      @NonNull LinearLayout tempHolder) {
    this.rootView = rootView;
    this.dayOneConditions = dayOneConditions;
    this.dayOneDay = dayOneDay;
    this.dayOneMaxTemp = dayOneMaxTemp;
    this.dayOneMinTemp = dayOneMinTemp;
    this.tempHolder = tempHolder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MiniForecastMainCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MiniForecastMainCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the inflater size the root for that
    // container without adding it; with attachToParent true the parent must not be null, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.mini_forecast_main_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MiniForecastMainCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // A break jumps past the return to the error path; if all five lookups succeed, the block
    // returns and the lines after it never run.
    missingId: {
      id = R.id.dayOneConditions;
      ImageView dayOneConditions = ViewBindings.findChildViewById(rootView, id);
      if (dayOneConditions == null) {
        break missingId;
      }

      id = R.id.dayOneDay;
      TextView dayOneDay = ViewBindings.findChildViewById(rootView, id);
      if (dayOneDay == null) {
        break missingId;
      }

      id = R.id.dayOneMaxTemp;
      TextView dayOneMaxTemp = ViewBindings.findChildViewById(rootView, id);
      if (dayOneMaxTemp == null) {
        break missingId;
      }

      id = R.id.dayOneMinTemp;
      TextView dayOneMinTemp = ViewBindings.findChildViewById(rootView, id);
      if (dayOneMinTemp == null) {
        break missingId;
      }

      id = R.id.temp_holder;
      LinearLayout tempHolder = ViewBindings.findChildViewById(rootView, id);
      if (tempHolder == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind only accepts a root of that type.
      return new MiniForecastMainCardBinding((LinearLayout) rootView, dayOneConditions, dayOneDay,
          dayOneMaxTemp, dayOneMinTemp, tempHolder);
    }
    // For example, "Missing required view with ID: com.sellavel.ausweather:id/dayOneDay".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
