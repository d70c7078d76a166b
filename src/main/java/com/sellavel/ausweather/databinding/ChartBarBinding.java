/*
 * Wraps the chart_bar layout: a RelativeLayout root with one required child, barColor, kept as a
 * plain View. The inflate overloads feed bind, which looks up that child and throws if it is
 * missing.
 */
package com.sellavel.ausweather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellavel.ausweather.R;

public final class ChartBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View barColor;

  private ChartBarBinding(@NonNull RelativeLayout rootView, @NonNull View barColor) {
    this.rootView = rootView;
    this.barColor = barColor;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChartBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChartBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; attaching is done by the flag, which needs a non-null
    // parent when true.
    View root = inflater.inflate(R.layout.chart_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChartBarBinding bind(@NonNull View rootView) {
    // id stays in scope after the labeled block so the throw can report which lookup failed.
    int id;
    missingId: {
      id = R.id.bar_color;
      // barColor is searched among rootView's descendants. A null result breaks to the error path
      // instead of building a holder with a null field.
      View barColor = ViewBindings.findChildViewById(rootView, id);
      if (barColor == null) {
        break missingId;
      }

      return new ChartBarBinding((RelativeLayout) rootView, barColor);
    }
    // The only id that can reach this point is bar_color, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
