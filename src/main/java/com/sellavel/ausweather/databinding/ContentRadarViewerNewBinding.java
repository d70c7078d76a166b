/*
 * Gives typed access to the content_radar_viewer_new layout: a chip group, the app's RadarImages
 * view, a range slider, and a time label with a card. As in the other bindings, both inflate
 * overloads end in bind, which checks five required children before building the holder.
 */
package com.sellavel.ausweather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellavel.ausweather.R;
import com.sellavel.ausweather.radar.RadarImages;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.slider.RangeSlider;

public final class ContentRadarViewerNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ChipGroup radarChipGroup;

  /**
   * Typed as the app's own RadarImages class, so the view with id radar_images in the layout must
   * be that class or a subclass.
   */
  @NonNull
  public final RadarImages radarImages;

  @NonNull
  public final RangeSlider rangeSlider;

  @NonNull
  public final TextView time;

  @NonNull
  public final MaterialCardView timeCard;

  private ContentRadarViewerNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChipGroup radarChipGroup, @NonNull RadarImages radarImages,
      @NonNull RangeSlider rangeSlider, @NonNull TextView time,
      @NonNull MaterialCardView timeCard) {
    this.rootView = rootView;
    this.radarChipGroup = radarChipGroup;
    this.radarImages = radarImages;
    this.rangeSlider = rangeSlider;
    this.time = time;
    this.timeCard = timeCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentRadarViewerNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for an unattached root with no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentRadarViewerNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_radar_viewer_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentRadarViewerNewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error.
    int id;
    missingId: {
      id = R.id.radar_chip_group;
      ChipGroup radarChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (radarChipGroup == null) {
        break missingId;
      }

      id = R.id.radar_images;
      // The assignment casts the lookup result to RadarImages, so a view of another class under
      // this id throws ClassCastException here rather than taking the missing-view path.
      RadarImages radarImages = ViewBindings.findChildViewById(rootView, id);
      if (radarImages == null) {
        break missingId;
      }

      id = R.id.range_slider;
      RangeSlider rangeSlider = ViewBindings.findChildViewById(rootView, id);
      if (rangeSlider == null) {
        break missingId;
      }

      // time and time_card are looked up separately; bind does not require the label to be inside
      // the card.
      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.time_card;
      MaterialCardView timeCard = ViewBindings.findChildViewById(rootView, id);
      if (timeCard == null) {
        break missingId;
      }

      return new ContentRadarViewerNewBinding((ConstraintLayout) rootView, radarChipGroup,
          radarImages, rangeSlider, time, timeCard);
    }
    // Reached only through a break, with id naming the first of the five lookups that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
