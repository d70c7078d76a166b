/*
 * Wraps the spinner_toolbar_white_small layout, whose root is a single TextView that getRoot and
 * spinnerSelectorTextView both return.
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

public final class SpinnerToolbarWhiteSmallBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * An alias of the root view rather than a separate child; both fields point at one TextView.
   */
  @NonNull
  public final TextView spinnerSelectorTextView;

  private SpinnerToolbarWhiteSmallBinding(@NonNull TextView rootView,
      @NonNull TextView spinnerSelectorTextView) {
    this.rootView = rootView;
    this.spinnerSelectorTextView = spinnerSelectorTextView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerToolbarWhiteSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerToolbarWhiteSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the TextView root itself comes back. When attachToParent is true,
    // the explicit addView needs a non-null parent.
    View root = inflater.inflate(R.layout.spinner_toolbar_white_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerToolbarWhiteSmallBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Cast instead of findChildViewById, because the wanted view is the root. A root of another
    // type fails here with ClassCastException.
    TextView spinnerSelectorTextView = (TextView) rootView;

    return new SpinnerToolbarWhiteSmallBinding((TextView) rootView, spinnerSelectorTextView);
  }
}
