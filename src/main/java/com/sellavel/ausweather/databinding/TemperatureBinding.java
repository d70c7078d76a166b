/*
 * Wraps the inflated temperature layout. inflate builds the view tree from R.layout.temperature
 * and hands it to bind, which finds the app bar, the toolbar and six LinearLayout children by id
 * and stores them in final public fields. A caller can also pass an already inflated root straight
 * to bind. The constructor is private, so every instance comes from bind with all fields set, and
 * callers then reach the children through the fields and the whole tree through getRoot.
 */
package com.sellavel.ausweather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellavel.ausweather.R;
import com.google.android.material.appbar.AppBarLayout;

public final class TemperatureBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout Kelvin;

  @NonNull
  public final LinearLayout Rankine;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final LinearLayout celsius;

  @NonNull
  public final LinearLayout fahrenheit;

  @NonNull
  public final LinearLayout hot;

  @NonNull
  public final LinearLayout newton;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Six of these parameters are LinearLayouts, so if two were swapped in the call from bind the
   * code would still compile and the fields would be assigned to the wrong views without any
   * error.
   */
  private TemperatureBinding(@NonNull ScrollView rootView, @NonNull LinearLayout Kelvin,
      @NonNull LinearLayout Rankine, @NonNull AppBarLayout appbar,
      @NonNull LinearLayout celsius, @NonNull LinearLayout fahrenheit,
      @NonNull LinearLayout hot, @NonNull LinearLayout newton, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.Kelvin = Kelvin;
    this.Rankine = Rankine;
    this.appbar = appbar;
    this.celsius = celsius;
    this.fahrenheit = fahrenheit;
    this.hot = hot;
    this.newton = newton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TemperatureBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TemperatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so the inflater only uses it to build layout
    // params for the root and does not add the root to it. Attaching is done separately below, and
    // it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.temperature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TemperatureBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // The labelled block lets any failed lookup jump to the error code below. Because id is set
    // before each lookup, after a break it still holds the id that was not found.
    missingId: {
      id = R.id.Kelvin;
      LinearLayout Kelvin = ViewBindings.findChildViewById(rootView, id);
      if (Kelvin == null) {
        break missingId;
      }

      id = R.id.Rankine;
      LinearLayout Rankine = ViewBindings.findChildViewById(rootView, id);
      if (Rankine == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.celsius;
      LinearLayout celsius = ViewBindings.findChildViewById(rootView, id);
      if (celsius == null) {
        break missingId;
      }

      id = R.id.fahrenheit;
      LinearLayout fahrenheit = ViewBindings.findChildViewById(rootView, id);
      if (fahrenheit == null) {
        break missingId;
      }

      id = R.id.hot;
      LinearLayout hot = ViewBindings.findChildViewById(rootView, id);
      if (hot == null) {
        break missingId;
      }

      id = R.id.newton;
      LinearLayout newton = ViewBindings.findChildViewById(rootView, id);
      if (newton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This is reached only when all eight lookups succeed. The cast requires the root to be a
      // ScrollView; any other root type ends in a ClassCastException instead of the missing-view
      // error.
      return new TemperatureBinding((ScrollView) rootView, Kelvin, Rankine, appbar, celsius,
          fahrenheit, hot, newton, toolbar);
    }
    // getResourceName yields the full name, such as "com.sellavel.ausweather:id/Kelvin", so the
    // message identifies the absent layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
