/*
 * Holds typed references to the content_history layout: a FrameLayout root with a LinearLayout
 * container, a progress bar, a ViewPager and a ScrollView, all required. The inflate overloads
 * feed bind. bind looks them up in field order and throws with the resource name of the first
 * child that is absent.
 */
package com.sellavel.ausweather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.sellavel.ausweather.R;

public final class ContentHistoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final ScrollView remove;

  private ContentHistoryBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout container,
      @NonNull ProgressBar loading, @NonNull ViewPager pager, @NonNull ScrollView remove) {
    this.rootView = rootView;
    this.container = container;
    this.loading = loading;
    this.pager = pager;
    this.remove = remove;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the flag decides attaching, and a true flag needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.content_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentHistoryBinding bind(@NonNull View rootView) {
    // id outlives the labeled block, so the throw can report the last lookup target.
    int id;
    missingId: {
      id = R.id.container;
      // The search runs over rootView's descendants. A null result breaks to the error path, so no
      // field is ever null.
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // Example: with container, loading and pager present but remove absent, id is R.id.remove at
      // the break, and the message names that view.
      id = R.id.remove;
      ScrollView remove = ViewBindings.findChildViewById(rootView, id);
      if (remove == null) {
        break missingId;
      }

      // This is reached only when all four lookups succeed. The root must be a FrameLayout, or the
      // cast throws ClassCastException.
      return new ContentHistoryBinding((FrameLayout) rootView, container, loading, pager, remove);
    }
    // The numeric id is turned into its resource name so the exception identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
