/*
 * Gives typed access to the dialog_add_location layout: a cancel button, a list view, a search
 * field and its icon under a LinearLayout root. Both inflate overloads reach bind, which looks the
 * four children up in declaration order and passes them to the private constructor only when all
 * are present.
 */
package com.sellavel.ausweather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellavel.ausweather.R;

public final class DialogAddLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final ListView listView;

  @NonNull
  public final EditText search;

  @NonNull
  public final ImageView searchIcon;

  /**
   * Parameter order matches the lookup order in bind; the fields are final, so each binding stays
   * tied to one inflated tree.
   */
  private DialogAddLocationBinding(@NonNull LinearLayout rootView, @NonNull Button cancel,
      @NonNull ListView listView, @NonNull EditText search, @NonNull ImageView searchIcon) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.listView = listView;
    this.search = search;
    this.searchIcon = searchIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A new tree is inflated on each call; a parent given with attachToParent false only shapes
    // the root's layout parameters and does not hold on to it.
    View root = inflater.inflate(R.layout.dialog_add_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddLocationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error.
    int id;
    missingId: {
      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.list_view;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.search;
      EditText search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      // search_icon is checked separately from search; both must exist for the binding to be
      // created.
      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      return new DialogAddLocationBinding((LinearLayout) rootView, cancel, listView, search,
          searchIcon);
    }
    // If list_view and search_icon are both absent, the exception names list_view, the earlier of
    // the two lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
