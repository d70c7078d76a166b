/*
 * Gives typed access to the dialog_ad_free layout, a LinearLayout root with one required button,
 * congrats. inflate builds the view tree, and bind finds the button before creating the holder.
 */
package com.sellavel.ausweather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellavel.ausweather.R;

public final class DialogAdFreeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button congrats;

  private DialogAdFreeBinding(@NonNull LinearLayout rootView, @NonNull Button congrats) {
    this.rootView = rootView;
    this.congrats = congrats;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdFreeBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a binding whose root has no parent; attaching it anywhere is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdFreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_ad_free, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdFreeBinding bind(@NonNull View rootView) {
    // A missing required child breaks out to the error.
    int id;
    missingId: {
      id = R.id.congrats;
      Button congrats = ViewBindings.findChildViewById(rootView, id);
      if (congrats == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after congrats is found, so a missing button is
      // reported ahead of a wrong root type.
      return new DialogAdFreeBinding((LinearLayout) rootView, congrats);
    }
    // Resolves the id to its resource name, so the message identifies congrats by name rather than
    // by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
