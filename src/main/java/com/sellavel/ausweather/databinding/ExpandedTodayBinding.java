/*
 * Gives typed access to the four child views of the expanded_today layout, whose root is a
 * LinearLayout. Both inflate overloads inflate with attachToRoot false, optionally add the root to
 * the given parent, and then call bind. bind looks up nc_content, nc_image, nc_temp and nc_title
 * in that order. The same IDs are bound by ExpandedNotificationBinding after its day and image
 * views.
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

public final class ExpandedTodayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ncContent;

  @NonNull
  public final ImageView ncImage;

  @NonNull
  public final TextView ncTemp;

  @NonNull
  public final TextView ncTitle;

  private ExpandedTodayBinding(@NonNull LinearLayout rootView, @NonNull TextView ncContent,
      @NonNull ImageView ncImage, @NonNull TextView ncTemp, @NonNull TextView ncTitle) {
    this.rootView = rootView;
    this.ncContent = ncContent;
    this.ncImage = ncImage;
    this.ncTemp = ncTemp;
    this.ncTitle = ncTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandedTodayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpandedTodayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.expanded_today, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandedTodayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If nc_content and nc_image are found but nc_temp is not, id still equals R.id.nc_temp at the
    // break, so the exception names nc_temp and nc_title is never looked up.
    missingId: {
      id = R.id.nc_content;
      TextView ncContent = ViewBindings.findChildViewById(rootView, id);
      if (ncContent == null) {
        break missingId;
      }

      id = R.id.nc_image;
      ImageView ncImage = ViewBindings.findChildViewById(rootView, id);
      if (ncImage == null) {
        break missingId;
      }

      id = R.id.nc_temp;
      TextView ncTemp = ViewBindings.findChildViewById(rootView, id);
      if (ncTemp == null) {
        break missingId;
      }

      id = R.id.nc_title;
      TextView ncTitle = ViewBindings.findChildViewById(rootView, id);
      if (ncTitle == null) {
        break missingId;
      }

      // The LinearLayout cast is checked only at this point, after all four lookups have
      // succeeded.
      return new ExpandedTodayBinding((LinearLayout) rootView, ncContent, ncImage, ncTemp, ncTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
