/*
 * Binds the set_location_frag layout: a root LinearLayout, also exposed as listContainer, holding
 * two ListViews. One uses the app's invisible_list id and the other the platform list id. bind
 * requires both lists, checks invisible_list first, and throws NullPointerException naming the
 * first one that is absent.
 */
package com.sellavel.ausweather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellavel.ausweather.R;

public final class SetLocationFragBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView invisibleList;

  @NonNull
  public final ListView list;

  @NonNull
  public final LinearLayout listContainer;

  private SetLocationFragBinding(@NonNull LinearLayout rootView, @NonNull ListView invisibleList,
      @NonNull ListView list, @NonNull LinearLayout listContainer) {
    this.rootView = rootView;
    this.invisibleList = invisibleList;
    this.list = list;
    this.listContainer = listContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetLocationFragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetLocationFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.set_location_frag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetLocationFragBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.invisible_list;
      ListView invisibleList = ViewBindings.findChildViewById(rootView, id);
      if (invisibleList == null) {
        break missingId;
      }

      // android.R.id.list belongs to the platform, so if this list is missing the message carries
      // a resource name in the android package rather than one from the app's own resources.
      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // listContainer and the root are one object. It is cast from the root, not searched for, so
      // it needs no id check.
      LinearLayout listContainer = (LinearLayout) rootView;

      return new SetLocationFragBinding((LinearLayout) rootView, invisibleList, list,
          listContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
