/*
 * Binds the small widget layout, whose only bound view is its LinearLayout root, stored as both
 * rootView and widgetFramework. The inflate overloads build R.layout.widget_small_layout, add it
 * to parent only when attachToParent is true, and then call bind.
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

/**
 * Small-sized widget layout
 */
public final class WidgetSmallLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout widgetFramework;

  private WidgetSmallLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout widgetFramework) {
    this.rootView = rootView;
    this.widgetFramework = widgetFramework;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetSmallLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetSmallLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_small_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetSmallLayoutBinding bind(@NonNull View rootView) {
    // With no child ids to verify, bind only checks for a null root and then casts it. The cast
    // throws ClassCastException if the root is not a LinearLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout widgetFramework = (LinearLayout) rootView;

    return new WidgetSmallLayoutBinding((LinearLayout) rootView, widgetFramework);
  }
}
