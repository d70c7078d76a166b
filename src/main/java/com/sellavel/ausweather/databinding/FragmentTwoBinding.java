/*
 * Gives typed access to the fragment_two layout, a ScrollView root with a LinearLayout whose ID is
 * forecast_container. bind checks only that one child. scrollView2 is the root itself, so rootView
 * and scrollView2 always refer to the same object.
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

public final class FragmentTwoBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout forecastContainer;

  @NonNull
  public final ScrollView scrollView2;

  private FragmentTwoBinding(@NonNull ScrollView rootView,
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
  public static FragmentTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_two, parent, false);
    // Attaching only after inflation means bind always receives the ScrollView root; a true
    // attachToParent with a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTwoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // forecast_container is the only looked-up view, so it is the only ID the exception can
      // name.
      id = R.id.forecast_container;
      LinearLayout forecastContainer = ViewBindings.findChildViewById(rootView, id);
      if (forecastContainer == null) {
        break missingId;
      }

      // The cast runs after the lookup, so a non-ScrollView root that has a forecast_container
      // child fails with ClassCastException, not the missing-view message.
      ScrollView scrollView2 = (ScrollView) rootView;

      return new FragmentTwoBinding((ScrollView) rootView, forecastContainer, scrollView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
