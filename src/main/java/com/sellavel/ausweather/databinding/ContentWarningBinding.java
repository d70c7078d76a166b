/*
 * Gives typed access to the content_warning layout, whose NestedScrollView root is also exposed as
 * contentWarning alongside the warning_page container. bind casts the root first, checks for the
 * single required child, and then builds the holder.
 */
package com.sellavel.ausweather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellavel.ausweather.R;

public final class ContentWarningBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final NestedScrollView contentWarning;

  @NonNull
  public final LinearLayout warningPage;

  private ContentWarningBinding(@NonNull NestedScrollView rootView,
      @NonNull NestedScrollView contentWarning, @NonNull LinearLayout warningPage) {
    this.rootView = rootView;
    this.contentWarning = contentWarning;
    this.warningPage = warningPage;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added to parent only when attachToParent is true; parent must then
    // be non-null.
    View root = inflater.inflate(R.layout.content_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentWarningBinding bind(@NonNull View rootView) {
    // The root view itself doubles as the contentWarning view.
    NestedScrollView contentWarning = (NestedScrollView) rootView;

    // The cast above runs before any lookup, so a root of another type fails with
    // ClassCastException before warning_page is checked.
    int id;
    missingId: {
      id = R.id.warning_page;
      LinearLayout warningPage = ViewBindings.findChildViewById(rootView, id);
      if (warningPage == null) {
        break missingId;
      }

      // rootView and contentWarning are the same object, so getRoot() and contentWarning return
      // the same view.
      return new ContentWarningBinding((NestedScrollView) rootView, contentWarning, warningPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
