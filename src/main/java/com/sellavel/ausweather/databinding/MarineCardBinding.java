/*
 * Binds the marine_card layout, a LinearLayout root holding a date_title text view and a
 * row_holder container, to typed fields. The inflate overloads create the view and pass it to
 * bind, which looks up both ids in that order and throws a NullPointerException naming the first
 * missing one, so a returned binding never has null fields.
 */
package com.sellavel.ausweather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellavel.ausweather.R;

public final class MarineCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateTitle;

  @NonNull
  public final LinearLayout rowHolder;

  private MarineCardBinding(@NonNull LinearLayout rootView, @NonNull TextView dateTitle,
      @NonNull LinearLayout rowHolder) {
    this.rootView = rootView;
    this.dateTitle = dateTitle;
    this.rowHolder = rowHolder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarineCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarineCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand so bind receives the card root; attachToParent with a
    // null parent throws in addView.
    View root = inflater.inflate(R.layout.marine_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarineCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.date_title;
      TextView dateTitle = ViewBindings.findChildViewById(rootView, id);
      if (dateTitle == null) {
        break missingId;
      }

      id = R.id.row_holder;
      LinearLayout rowHolder = ViewBindings.findChildViewById(rootView, id);
      if (rowHolder == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and runs only after both lookups have succeeded.
      return new MarineCardBinding((LinearLayout) rootView, dateTitle, rowHolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
