/*
 * Binds the radar_image_view layout, whose FrameLayout root holds a TouchImageView, a FrameLayout
 * marker and two plain Views for the marker background and circle. Inflation ends in bind, which
 * looks up the four children in the order image, marker, marker_background, marker_circle. It
 * throws a NullPointerException naming the first one that is absent.
 */
package com.sellavel.ausweather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellavel.ausweather.R;
import com.ortiz.touchview.TouchImageView;

public final class RadarImageViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TouchImageView image;

  @NonNull
  public final FrameLayout marker;

  /**
   * Typed only as View, so this field offers only the base View API.
   */
  @NonNull
  public final View markerBackground;

  @NonNull
  public final View markerCircle;

  private RadarImageViewBinding(@NonNull FrameLayout rootView, @NonNull TouchImageView image,
      @NonNull FrameLayout marker, @NonNull View markerBackground, @NonNull View markerCircle) {
    this.rootView = rootView;
    this.image = image;
    this.marker = marker;
    this.markerBackground = markerBackground;
    this.markerCircle = markerCircle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadarImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadarImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout params; attaching happens below when attachToParent is true,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.radar_image_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadarImageViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // Each break skips the return and leaves id set to the failed lookup, so exactly one id is
    // reported even if several views are missing.
    missingId: {
      id = R.id.image;
      TouchImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.marker;
      FrameLayout marker = ViewBindings.findChildViewById(rootView, id);
      if (marker == null) {
        break missingId;
      }

      id = R.id.marker_background;
      View markerBackground = ViewBindings.findChildViewById(rootView, id);
      if (markerBackground == null) {
        break missingId;
      }

      id = R.id.marker_circle;
      View markerCircle = ViewBindings.findChildViewById(rootView, id);
      if (markerCircle == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout.
      return new RadarImageViewBinding((FrameLayout) rootView, image, marker, markerBackground,
          markerCircle);
    }
    // For example, "Missing required view with ID: com.sellavel.ausweather:id/marker_circle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
