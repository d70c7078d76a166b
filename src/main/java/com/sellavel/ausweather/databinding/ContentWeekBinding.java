/*
 * Gives typed access to the content_week layout: a ScrollView root, also exposed as scrollView2,
 * and the forecast_container LinearLayout inside it. bind requires only forecast_container to be
 * present, then builds the holder around the root.
 */
package com.sellavel.ausweather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellavel.ausweather.R;

public final class ContentWeekBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout forecastContainer;

  @NonNull
  public final ScrollView scrollView2;

  private ContentWeekBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout forecastContainer, @NonNull ScrollView scrollView2) {
    this.rootView = rootView;
    this.forecastContainer = forecastContainer;
    this.scrollView2 = scrollView2;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentWeekBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind always receives the layout root itself; if the
    // inflater did the attaching it would return parent instead, and the ScrollView cast in bind
    // would act on the wrong view.
    View root = inflater.inflate(R.layout.content_week, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentWeekBinding bind(@NonNull View rootView) {
    // The root view itself doubles as the scrollView2 view.
    int id;
    missingId: {
      id = R.id.forecast_container;
      LinearLayout forecastContainer = ViewBindings.findChildViewById(rootView, id);
      if (forecastContainer == null) {
        break missingId;
      }

      // Unlike ContentWarningBinding, the root is cast only after forecast_container is found, so
      // a missing child is reported before a wrong root type would be.
      ScrollView scrollView2 = (ScrollView) rootView;

      // rootView and scrollView2 are the same object.
      return new ContentWeekBinding((ScrollView) rootView, forecastContainer, scrollView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
