/*
 * Gives typed access to the content_marine layout, whose LinearLayout root holds an ad container,
 * a list with its container, a progress bar, a nested scroll view, and the situation text with its
 * holder. inflate produces the view tree, bind checks the eight required children one by one, and
 * the private constructor stores them in final fields that getRoot and callers read directly.
 */
package com.sellavel.ausweather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellavel.ausweather.R;

public final class ContentMarineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final LinearLayout holder;

  @NonNull
  public final ListView list;

  @NonNull
  public final FrameLayout listContainer;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout sitHolder;

  @NonNull
  public final TextView situation;

  /**
   * Private, so the only route to an instance is bind, after all eight lookups have returned
   * non-null.
   */
  private ContentMarineBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adContainer,
      @NonNull LinearLayout holder, @NonNull ListView list, @NonNull FrameLayout listContainer,
      @NonNull ProgressBar loading, @NonNull NestedScrollView scrollView,
      @NonNull LinearLayout sitHolder, @NonNull TextView situation) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.holder = holder;
    this.list = list;
    this.listContainer = listContainer;
    this.loading = loading;
    this.scrollView = scrollView;
    this.sitHolder = sitHolder;
    this.situation = situation;
  }

  /**
   * The return type narrows ViewBinding's View to LinearLayout, so callers can use the root as its
   * concrete type without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMarineBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to resolve the root's XML layout attributes
    // against, and nothing is attached; callers add the returned root themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMarineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_marine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMarineBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error.
    int id;
    missingId: {
      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.holder;
      LinearLayout holder = ViewBindings.findChildViewById(rootView, id);
      if (holder == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.listContainer;
      FrameLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sit_holder;
      LinearLayout sitHolder = ViewBindings.findChildViewById(rootView, id);
      if (sitHolder == null) {
        break missingId;
      }

      id = R.id.situation;
      TextView situation = ViewBindings.findChildViewById(rootView, id);
      if (situation == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; a different root type throws
      // ClassCastException rather than the missing-view error.
      return new ContentMarineBinding((LinearLayout) rootView, adContainer, holder, list,
          listContainer, loading, scrollView, sitHolder, situation);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message; if
    // sit_holder is the first absent view, the message ends in that id/sit_holder name rather than
    // a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
