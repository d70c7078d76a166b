/*
 * Binds the pinned_location layout, whose FrameLayout root holds a city id TextView, a condition
 * ImageView, current and max temperature TextViews, a nested FrameLayout of edit controls, a name
 * TextView and a ProgressBar. inflate always inflates unattached, adds the root to the parent when
 * asked, and then calls bind. bind looks up the seven children by id in a fixed order and returns
 * a binding only when all of them are present. Otherwise it throws a NullPointerException naming
 * the first id it did not find.
 */
package com.sellavel.ausweather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellavel.ausweather.R;

/**
 * All fields are final and set once by the private constructor, which only bind calls, and only
 * after every lookup succeeded.
 */
public final class PinnedLocationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView cityId;

  @NonNull
  public final ImageView conditionImg;

  @NonNull
  public final TextView currentTemp;

  @NonNull
  public final FrameLayout editControls;

  @NonNull
  public final TextView maxTemp;

  @NonNull
  public final TextView name;

  @NonNull
  public final ProgressBar progressBar;

  private PinnedLocationBinding(@NonNull FrameLayout rootView, @NonNull TextView cityId,
      @NonNull ImageView conditionImg, @NonNull TextView currentTemp,
      @NonNull FrameLayout editControls, @NonNull TextView maxTemp, @NonNull TextView name,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.cityId = cityId;
    this.conditionImg = conditionImg;
    this.currentTemp = currentTemp;
    this.editControls = editControls;
    this.maxTemp = maxTemp;
    this.name = name;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinnedLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflation with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinnedLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pinned_location, parent, false);
    // Reached only when attachToParent is true, which needs a non-null parent; the root was
    // inflated with attachToRoot false, so it is added here and not twice.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinnedLocationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // The labelled block lets any failed lookup break straight to the error path with id set to
    // that lookup's id; when all seven succeed, the block returns and the error path is skipped.
    missingId: {
      id = R.id.city_id;
      TextView cityId = ViewBindings.findChildViewById(rootView, id);
      if (cityId == null) {
        break missingId;
      }

      id = R.id.condition_img;
      ImageView conditionImg = ViewBindings.findChildViewById(rootView, id);
      if (conditionImg == null) {
        break missingId;
      }

      id = R.id.currentTemp;
      TextView currentTemp = ViewBindings.findChildViewById(rootView, id);
      if (currentTemp == null) {
        break missingId;
      }

      id = R.id.edit_controls;
      FrameLayout editControls = ViewBindings.findChildViewById(rootView, id);
      if (editControls == null) {
        break missingId;
      }

      id = R.id.maxTemp;
      TextView maxTemp = ViewBindings.findChildViewById(rootView, id);
      if (maxTemp == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout.
      return new PinnedLocationBinding((FrameLayout) rootView, cityId, conditionImg, currentTemp,
          editControls, maxTemp, name, progressBar);
    }
    // For example, "Missing required view with ID: com.sellavel.ausweather:id/progress_bar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
