/*
 * Binds the radar_viewer_chip layout, whose root is itself a Material Chip with no bound children,
 * so the binding wraps just that root.
 */
package com.sellavel.ausweather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sellavel.ausweather.R;
import com.google.android.material.chip.Chip;

public final class RadarViewerChipBinding implements ViewBinding {
  @NonNull
  private final Chip rootView;

  private RadarViewerChipBinding(@NonNull Chip rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Chip getRoot() {
    return rootView;
  }

  @NonNull
  public static RadarViewerChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadarViewerChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the chip is added to parent only by the addView below.
    View root = inflater.inflate(R.layout.radar_viewer_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadarViewerChipBinding bind(@NonNull View rootView) {
    // With no children to look up, bind only checks that rootView is non-null and then casts it to
    // Chip, which fails with a ClassCastException for any other root type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RadarViewerChipBinding((Chip) rootView);
  }
}
