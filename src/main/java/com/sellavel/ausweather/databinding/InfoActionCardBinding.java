/*
 * Wraps the info_action_card layout, whose root is a MaterialCardView, with no child views to look
 * up. bind only checks for null and casts the root, so rootView and infoActionCard are the same
 * object.
 */
package com.sellavel.ausweather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sellavel.ausweather.R;
import com.google.android.material.card.MaterialCardView;

public final class InfoActionCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView infoActionCard;

  private InfoActionCardBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView infoActionCard) {
    this.rootView = rootView;
    this.infoActionCard = infoActionCard;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoActionCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoActionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.info_action_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoActionCardBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, and the cast below would accept null, producing a
    // binding whose fields are null; this check turns that case into a NullPointerException with
    // the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    MaterialCardView infoActionCard = (MaterialCardView) rootView;

    return new InfoActionCardBinding((MaterialCardView) rootView, infoActionCard);
  }
}
