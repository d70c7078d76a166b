/*
 * Gives typed access to the fragment_one layout, whose root is a SwipeRefreshLayout with a
 * ScrollView (scroll_view_1) and a LinearLayout (topBar) among its descendants. inflate builds the
 * tree and forwards its root to bind, which requires both of those children to be present.
 */
package com.sellavel.ausweather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellavel.ausweather.R;

public final class FragmentOneBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Same object as rootView, exposed as a public field in addition to getRoot.
   */
  @NonNull
  public final SwipeRefreshLayout ptrMaster;

  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final LinearLayout topBar;

  private FragmentOneBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull SwipeRefreshLayout ptrMaster, @NonNull ScrollView scrollView1,
      @NonNull LinearLayout topBar) {
    this.rootView = rootView;
    this.ptrMaster = ptrMaster;
    this.scrollView1 = scrollView1;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    SwipeRefreshLayout ptrMaster = (SwipeRefreshLayout) rootView;

    int id;
    // If scroll_view_1 is found but topBar is absent, the break leaves id at R.id.topBar, and the
    // message ends in id/topBar.
    missingId: {
      id = R.id.scroll_view_1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      id = R.id.topBar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      return new FragmentOneBinding((SwipeRefreshLayout) rootView, ptrMaster, scrollView1, topBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
