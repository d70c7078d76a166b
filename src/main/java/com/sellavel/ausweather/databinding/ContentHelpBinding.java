/*
 * Wraps the content_help layout, whose root NestedScrollView is also exposed as contentWarning.
 * The inflate overloads pass the view to bind, which checks and casts that root and does no child
 * lookups.
 */
package com.sellavel.ausweather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.sellavel.ausweather.R;

public final class ContentHelpBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final NestedScrollView contentWarning;

  private ContentHelpBinding(@NonNull NestedScrollView rootView,
      @NonNull NestedScrollView contentWarning) {
    this.rootView = rootView;
    this.contentWarning = contentWarning;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only sets layout params; a true attachToParent with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.content_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentHelpBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // contentWarning and the root are the same view, so a root that is not a NestedScrollView
    // throws ClassCastException here.
    NestedScrollView contentWarning = (NestedScrollView) rootView;

    return new ContentHelpBinding((NestedScrollView) rootView, contentWarning);
  }
}
