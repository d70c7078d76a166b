/*
 * Binds the mini_forecast layout, whose LinearLayout root holds a conditions ImageView, six
 * TextViews for the day, the forecast text, max, min and two rainfall fields, and a nested
 * LinearLayout temp_holder. inflate always inflates without attaching, adds the root to the given
 * parent when asked, and then hands the root to bind. bind looks up all eight children by id in
 * declaration order and builds the binding only when every one is present. The first missing child
 * ends the search and is reported by its resource name in a NullPointerException.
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

/**
 * The constructor is private and only bind calls it, so every public field holds a non-null view
 * from the same inflated tree.
 */
public final class MiniForecastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView conditionsImage;

  @NonNull
  public final TextView exDay;

  @NonNull
  public final TextView exDayForecast;

  @NonNull
  public final TextView exMax;

  @NonNull
  public final TextView exMin;

  @NonNull
  public final TextView extendedRainfall;

  @NonNull
  public final TextView rainfallAmount;

  @NonNull
  public final LinearLayout tempHolder;

  private MiniForecastBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView conditionsImage, @NonNull TextView exDay, @NonNull TextView exDayForecast,
      @NonNull TextView exMax, @NonNull TextView exMin, @NonNull TextView extendedRainfall,
      @NonNull TextView rainfallAmount, @NonNull LinearLayout tempHolder) {
    this.rootView = rootView;
    this.conditionsImage = conditionsImage;
    this.exDay = exDay;
    this.exDayForecast = exDayForecast;
    this.exMax = exMax;
    this.exMin = exMin;
    this.extendedRainfall = extendedRainfall;
    this.rainfallAmount = rainfallAmount;
    this.tempHolder = tempHolder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MiniForecastBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the returned root has no parent and no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MiniForecastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true, so the parent only supplies
    // layout params; the addView below does the attaching, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.mini_forecast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MiniForecastBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // Each successful lookup falls through to the return inside this block, so the code after it
    // runs only when a break fired, with id still holding the failed lookup's id.
    missingId: {
      id = R.id.conditionsImage;
      ImageView conditionsImage = ViewBindings.findChildViewById(rootView, id);
      if (conditionsImage == null) {
        break missingId;
      }

      id = R.id.exDay;
      TextView exDay = ViewBindings.findChildViewById(rootView, id);
      if (exDay == null) {
        break missingId;
      }

      id = R.id.exDayForecast;
      TextView exDayForecast = ViewBindings.findChildViewById(rootView, id);
      if (exDayForecast == null) {
        break missingId;
      }

      id = R.id.exMax;
      TextView exMax = ViewBindings.findChildViewById(rootView, id);
      if (exMax == null) {
        break missingId;
      }

      id = R.id.exMin;
      TextView exMin = ViewBindings.findChildViewById(rootView, id);
      if (exMin == null) {
        break missingId;
      }

      id = R.id.extended_rainfall;
      TextView extendedRainfall = ViewBindings.findChildViewById(rootView, id);
      if (extendedRainfall == null) {
        break missingId;
      }

      id = R.id.rainfall_amount;
      TextView rainfallAmount = ViewBindings.findChildViewById(rootView, id);
      if (rainfallAmount == null) {
        break missingId;
      }

      id = R.id.temp_holder;
      LinearLayout tempHolder = ViewBindings.findChildViewById(rootView, id);
      if (tempHolder == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type fails here with a
      // ClassCastException, even though all the children were found.
      return new MiniForecastBinding((LinearLayout) rootView, conditionsImage, exDay,
          exDayForecast, exMax, exMin, extendedRainfall, rainfallAmount, tempHolder);
    }
    // For example, a missing temp_holder gives "Missing required view with ID:
    // com.sellavel.ausweather:id/temp_holder".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
