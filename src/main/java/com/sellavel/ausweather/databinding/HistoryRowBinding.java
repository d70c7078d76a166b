/*
 * Gives typed access to a history_row layout with a RelativeLayout root, a plain View with ID
 * backgroundView and two TextViews, name and value. bind looks up backgroundView, then name, casts
 * the root to serve as rootRow, then looks up value. The binding is returned only if all three
 * lookups succeed.
 */
package com.sellavel.ausweather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellavel.ausweather.R;

public final class HistoryRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so callers get only View methods on it without a cast.
   */
  @NonNull
  public final View backgroundView;

  @NonNull
  public final TextView name;

  /**
   * Same object as rootView, held under a second name.
   */
  @NonNull
  public final RelativeLayout rootRow;

  @NonNull
  public final TextView value;

  private HistoryRowBinding(@NonNull RelativeLayout rootView, @NonNull View backgroundView,
      @NonNull TextView name, @NonNull RelativeLayout rootRow, @NonNull TextView value) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.name = name;
    this.rootRow = rootRow;
    this.value = value;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.history_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryRowBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.backgroundView;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // This cast sits between the name and value lookups, so a non-RelativeLayout root fails with
      // ClassCastException even when value is absent.
      RelativeLayout rootRow = (RelativeLayout) rootView;

      id = R.id.value;
      // Reached only after the cast has passed; if value is absent, the exception names id/value.
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new HistoryRowBinding((RelativeLayout) rootView, backgroundView, name, rootRow, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
