/*
 * Gives typed access to the list_auto layout, a LinearLayout root with a LinearLayout
 * color_holder, an ImageView icon and a TextView text. inflate hands the new root to bind, which
 * looks up those three IDs in order and throws a NullPointerException naming the first absent one.
 * ListAutoDarkBinding follows the same steps against list_auto_dark with the same IDs.
 */
package com.sellavel.ausweather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellavel.ausweather.R;

public final class ListAutoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout colorHolder;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text;

  private ListAutoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout colorHolder,
      @NonNull ImageView icon, @NonNull TextView text) {
    this.rootView = rootView;
    this.colorHolder = colorHolder;
    this.icon = icon;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListAutoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_* attributes are not turned into layout params until
    // the root is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListAutoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_auto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListAutoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it still names the absent view; with
      // color_holder present and icon absent, the message names icon.
      id = R.id.color_holder;
      LinearLayout colorHolder = ViewBindings.findChildViewById(rootView, id);
      if (colorHolder == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ListAutoBinding((LinearLayout) rootView, colorHolder, icon, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
