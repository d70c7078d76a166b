/*
 * Gives typed access to the content_maps layout's chip group, zoomable image, progress bar and
 * radar_selector row. Both inflate overloads end in bind, which finds each required child by id
 * before calling the private constructor, so any instance holds non-null references. A missing
 * child stops construction with an exception that names it.
 */
package com.sellavel.ausweather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellavel.ausweather.R;
import com.google.android.material.chip.ChipGroup;
import com.ortiz.touchview.TouchImageView;

public final class ContentMapsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final TouchImageView image;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final LinearLayout radarSelector;

  private ContentMapsBinding(@NonNull ConstraintLayout rootView, @NonNull ChipGroup chipGroup,
      @NonNull TouchImageView image, @NonNull ProgressBar loading,
      @NonNull LinearLayout radarSelector) {
    this.rootView = rootView;
    this.chipGroup = chipGroup;
    this.image = image;
    this.loading = loading;
    this.radarSelector = radarSelector;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMapsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMapsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so parent only supplies layout parameters for the root
    // and the inflater never attaches it; attachment happens in the addView below. Passing
    // attachToParent true with a null parent therefore throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.content_maps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMapsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error.
    int id;
    missingId: {
      id = R.id.chip_group;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.image;
      TouchImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.radar_selector;
      LinearLayout radarSelector = ViewBindings.findChildViewById(rootView, id);
      if (radarSelector == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new ContentMapsBinding((ConstraintLayout) rootView, chipGroup, image, loading,
          radarSelector);
    }
    // id still holds the last value assigned before the break, so the message names the first
    // missing view in lookup order; if image and loading are both absent, only image is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
