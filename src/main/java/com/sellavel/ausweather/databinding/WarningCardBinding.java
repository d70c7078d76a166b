/*
 * Binds the warning_card layout, whose LinearLayout root carries two TextViews, text and title.
 * The cards field is not a child found by lookup but the root itself, so cards and getRoot()
 * return the same object.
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

public final class WarningCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cards;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  private WarningCardBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout cards,
      @NonNull TextView text, @NonNull TextView title) {
    this.rootView = rootView;
    this.cards = cards;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WarningCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WarningCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.warning_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WarningCardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout fails with a
      // ClassCastException before the missing-view check is ever reached.
      LinearLayout cards = (LinearLayout) rootView;

      // id is assigned before each lookup so that, on a break, the throw below reports the id that
      // failed. For example, it reports R.id.title when text is found but title is not.
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new WarningCardBinding((LinearLayout) rootView, cards, text, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
