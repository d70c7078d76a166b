/*
 * Binds the themelist layout, a LinearLayout root holding a RadioButton, an ImageView and a
 * TextView, all three of them required. inflate builds the view tree from R.layout.themelist and
 * passes it to bind. bind looks up the three children in order and builds the binding only if
 * every one of them is found.
 */
package com.sellavel.ausweather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellavel.ausweather.R;

public final class ThemelistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton ckbox;

  @NonNull
  public final ImageView dot;

  @NonNull
  public final TextView themename;

  /**
   * Only bind calls this, and only after every lookup has returned a non-null view.
   */
  private ThemelistBinding(@NonNull LinearLayout rootView, @NonNull RadioButton ckbox,
      @NonNull ImageView dot, @NonNull TextView themename) {
    this.rootView = rootView;
    this.ckbox = ckbox;
    this.dot = dot;
    this.themename = themename;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemelistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThemelistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater only derives layout params from the parent. The root
    // is added to the parent below, and only when that is requested.
    View root = inflater.inflate(R.layout.themelist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemelistBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // The lookups run in the order ckbox, dot, themename. If both dot and themename are absent,
    // the error names dot, because the block exits at the first null.
    missingId: {
      id = R.id.ckbox;
      RadioButton ckbox = ViewBindings.findChildViewById(rootView, id);
      if (ckbox == null) {
        break missingId;
      }

      id = R.id.dot;
      ImageView dot = ViewBindings.findChildViewById(rootView, id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.themename;
      TextView themename = ViewBindings.findChildViewById(rootView, id);
      if (themename == null) {
        break missingId;
      }

      return new ThemelistBinding((LinearLayout) rootView, ckbox, dot, themename);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
