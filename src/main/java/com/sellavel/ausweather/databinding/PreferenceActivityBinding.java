/*
 * Binds the preference_activity layout, whose CoordinatorLayout root holds a FrameLayout settings
 * container and an AppCompat Toolbar. inflate passes the inflated root to bind, which finds the
 * container first and then the toolbar. If either is missing, it throws a NullPointerException
 * naming the first id it could not find.
 */
package com.sellavel.ausweather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellavel.ausweather.R;

public final class PreferenceActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout settingsContainer;

  @NonNull
  public final Toolbar toolbar;

  private PreferenceActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout settingsContainer, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.settingsContainer = settingsContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root inflated with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; when attachToParent is true it must be non-null, because
    // addView is then called on it.
    View root = inflater.inflate(R.layout.preference_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // If the container lookup fails, the toolbar is never looked up and the error names
    // settings_container; if both succeed, the block returns before the error code.
    missingId: {
      id = R.id.settings_container;
      FrameLayout settingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires a CoordinatorLayout root.
      return new PreferenceActivityBinding((CoordinatorLayout) rootView, settingsContainer,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
