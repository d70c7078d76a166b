/*
 * Binds the nav_header layout, a FrameLayout root holding a single ImageView also named
 * nav_header, through the same inflate-then-bind path used for the other layouts.
 */
package com.sellavel.ausweather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellavel.ausweather.R;

public final class NavHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView navHeader;

  private NavHeaderBinding(@NonNull FrameLayout rootView, @NonNull ImageView navHeader) {
    this.rootView = rootView;
    this.navHeader = navHeader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; attaching, when requested, is done by the
    // addView below.
    View root = inflater.inflate(R.layout.nav_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderBinding bind(@NonNull View rootView) {
    // With only one required child, bind checks it directly instead of using a labelled block; a
    // null result throws with the resource name of nav_header.
    ImageView navHeader = ViewBindings.findChildViewById(rootView, R.id.nav_header);
    if (navHeader == null) {
      String missingId = rootView.getResources().getResourceName(R.id.nav_header);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the inflated root to be a FrameLayout.
    return new NavHeaderBinding((FrameLayout) rootView, navHeader);
  }
}
