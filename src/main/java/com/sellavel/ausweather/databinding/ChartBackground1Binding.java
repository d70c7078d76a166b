/*
 * Wraps the chart_background_1 layout, which has no bound children, so the holder keeps only its
 * RelativeLayout root. The inflate overloads pass their result to bind.
 */
package com.sellavel.ausweather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sellavel.ausweather.R;

public final class ChartBackground1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ChartBackground1Binding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChartBackground1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChartBackground1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching; the attachToParent flag decides
    // attachment and needs a non-null parent when true.
    View root = inflater.inflate(R.layout.chart_background_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChartBackground1Binding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookups occur; the only failures are a null root and a root that is not a
    // RelativeLayout.
    return new ChartBackground1Binding((RelativeLayout) rootView);
  }
}
