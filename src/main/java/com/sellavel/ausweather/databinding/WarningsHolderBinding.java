/*
 * Binds the warnings_holder layout, a LinearLayout root with a TextView named off2 and a nested
 * LinearLayout named warningHolder. inflate builds the tree and forwards it to bind. bind finds
 * both children by id and throws a NullPointerException naming the first one that is absent.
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

public final class WarningsHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView off2;

  /**
   * This is a separate descendant of the root, looked up by R.id.warning_holder; it is not the
   * root itself.
   */
  @NonNull
  public final LinearLayout warningHolder;

  private WarningsHolderBinding(@NonNull LinearLayout rootView, @NonNull TextView off2,
      @NonNull LinearLayout warningHolder) {
    this.rootView = rootView;
    this.off2 = off2;
    this.warningHolder = warningHolder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WarningsHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WarningsHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Passing attachToParent as true requires a non-null
    // parent, since addView is then called on it.
    View root = inflater.inflate(R.layout.warnings_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WarningsHolderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.off2;
      TextView off2 = ViewBindings.findChildViewById(rootView, id);
      if (off2 == null) {
        break missingId;
      }

      id = R.id.warning_holder;
      LinearLayout warningHolder = ViewBindings.findChildViewById(rootView, id);
      if (warningHolder == null) {
        break missingId;
      }

      // This is reached only when both lookups return non-null. The root must be a LinearLayout
      // for the cast to succeed.
      return new WarningsHolderBinding((LinearLayout) rootView, off2, warningHolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
