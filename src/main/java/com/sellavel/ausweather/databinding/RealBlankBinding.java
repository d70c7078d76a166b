/*
 * Wraps the real_blank layout, whose root LinearLayout is the only view it exposes. No child
 * lookups are made, so binding cannot fail for a missing id.
 */
package com.sellavel.ausweather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sellavel.ausweather.R;

public final class RealBlankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private RealBlankBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RealBlankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RealBlankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.real_blank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only a null root or a root that is not a LinearLayout fails here. The first throws
   * NullPointerException and the second throws ClassCastException from the cast.
   */
  @NonNull
  public static RealBlankBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RealBlankBinding((LinearLayout) rootView);
  }
}
