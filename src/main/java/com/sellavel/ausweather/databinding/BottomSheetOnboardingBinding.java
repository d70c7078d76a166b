/*
 * Wraps the bottom_sheet_onboarding layout, whose root LinearLayout is also exposed as
 * bottomSheet. The inflate overloads create the view tree, and bind casts that root into the
 * holder, which does no child lookups.
 */
package com.sellavel.ausweather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sellavel.ausweather.R;

public final class BottomSheetOnboardingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomSheet;

  private BottomSheetOnboardingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSheet) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the view detached, so the caller must add getRoot() to
    // a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with attachToRoot false resolves layout params against it without
    // attaching; attaching happens only through the flag, which needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetOnboardingBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // bottomSheet is the root itself, so the cast fails with ClassCastException if the root is not
    // a LinearLayout.
    LinearLayout bottomSheet = (LinearLayout) rootView;

    return new BottomSheetOnboardingBinding((LinearLayout) rootView, bottomSheet);
  }
}
