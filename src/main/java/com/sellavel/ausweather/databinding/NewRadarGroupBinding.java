/*
 * Binds the new_radar_group layout, whose LinearLayout root holds one TextView,
 * radar_group_button, kept as a final field. Callers either go through inflate, which ends in
 * bind, or call bind on a root they already hold.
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

public final class NewRadarGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView radarGroupButton;

  private NewRadarGroupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView radarGroupButton) {
    this.rootView = rootView;
    this.radarGroupButton = radarGroupButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewRadarGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewRadarGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params suited to that parent
    // without attaching it; attachToParent decides whether addView runs.
    View root = inflater.inflate(R.layout.new_radar_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewRadarGroupBinding bind(@NonNull View rootView) {
    // A missing button stops construction with a NullPointerException naming radar_group_button,
    // so a returned binding always has a non-null radarGroupButton.
    TextView radarGroupButton = ViewBindings.findChildViewById(rootView, R.id.radar_group_button);
    if (radarGroupButton == null) {
      String missingId = rootView.getResources().getResourceName(R.id.radar_group_button);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new NewRadarGroupBinding((LinearLayout) rootView, radarGroupButton);
  }
}
