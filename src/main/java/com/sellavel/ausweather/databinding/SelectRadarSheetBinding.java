/*
 * Gives typed access to the select_radar_sheet layout: its root LinearLayout, exposed again as
 * bottomSheet, plus the radar_button_holder container and the title text. Inflation always ends in
 * bind, which requires both children and reports the first missing one by resource name.
 */
package com.sellavel.ausweather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellavel.ausweather.R;

public final class SelectRadarSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the value getRoot returns, because bind takes it from the root rather than from
   * a child lookup.
   */
  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final LinearLayout radarButtonHolder;

  @NonNull
  public final TextView title;

  private SelectRadarSheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSheet, @NonNull LinearLayout radarButtonHolder,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.radarButtonHolder = radarButtonHolder;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectRadarSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectRadarSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is returned unattached. addView below attaches it only on request and then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.select_radar_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectRadarSheetBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // No id is assigned for this step, since it takes the root itself instead of searching for a
      // child. Every break below follows an id assignment, so the error path always has an id to
      // name.
      LinearLayout bottomSheet = (LinearLayout) rootView;

      id = R.id.radar_button_holder;
      LinearLayout radarButtonHolder = ViewBindings.findChildViewById(rootView, id);
      if (radarButtonHolder == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new SelectRadarSheetBinding((LinearLayout) rootView, bottomSheet, radarButtonHolder,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
