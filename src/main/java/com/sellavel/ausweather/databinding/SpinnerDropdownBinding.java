/*
 * Wraps the spinner_dropdown layout, whose root is a single TextView with no children to look up;
 * getRoot returns that TextView directly.
 */
package com.sellavel.ausweather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sellavel.ausweather.R;

public final class SpinnerDropdownBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private SpinnerDropdownBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spinner_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails only on a null root, with NullPointerException, or on a root that is not a TextView,
   * with ClassCastException. No resource id is ever reported.
   */
  @NonNull
  public static SpinnerDropdownBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SpinnerDropdownBinding((TextView) rootView);
  }
}
