/*
 * Holds typed references to the controls of the bottom_sheet_radar layout: switches, labels, a
 * button, a spinner and two FrameLayout sections under a root LinearLayout. The inflate overloads
 * produce the view tree and hand it to bind. bind looks up eleven required children in a fixed
 * order and stops at the first one that is absent. The finished holder is immutable: its fields
 * are final and set once, in the private constructor.
 */
package com.sellavel.ausweather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellavel.ausweather.R;

public final class BottomSheetRadarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Switch autoRadar;

  @NonNull
  public final TextView autoRadarDesc;

  /**
   * This is the same object as rootView, not a separate child view.
   */
  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final FrameLayout closestRadarToggle;

  @NonNull
  public final Button defaultRadarButton;

  @NonNull
  public final TextView defaultRadarDesc;

  @NonNull
  public final TextView defaultRadarLabel;

  @NonNull
  public final AppCompatSpinner radarDefaultRange;

  @NonNull
  public final TextView radarLocation;

  @NonNull
  public final FrameLayout radarSelectSection;

  @NonNull
  public final TextView radarWarning;

  @NonNull
  public final Switch sameRadar;

  /**
   * The constructor is private, so instances come only from bind, after every required child has
   * been found.
   */
  private BottomSheetRadarBinding(@NonNull LinearLayout rootView, @NonNull Switch autoRadar,
      @NonNull TextView autoRadarDesc, @NonNull LinearLayout bottomSheet,
      @NonNull FrameLayout closestRadarToggle, @NonNull Button defaultRadarButton,
      @NonNull TextView defaultRadarDesc, @NonNull TextView defaultRadarLabel,
      @NonNull AppCompatSpinner radarDefaultRange, @NonNull TextView radarLocation,
      @NonNull FrameLayout radarSelectSection, @NonNull TextView radarWarning,
      @NonNull Switch sameRadar) {
    this.rootView = rootView;
    this.autoRadar = autoRadar;
    this.autoRadarDesc = autoRadarDesc;
    this.bottomSheet = bottomSheet;
    this.closestRadarToggle = closestRadarToggle;
    this.defaultRadarButton = defaultRadarButton;
    this.defaultRadarDesc = defaultRadarDesc;
    this.defaultRadarLabel = defaultRadarLabel;
    this.radarDefaultRange = radarDefaultRange;
    this.radarLocation = radarLocation;
    this.radarSelectSection = radarSelectSection;
    this.radarWarning = radarWarning;
    this.sameRadar = sameRadar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetRadarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetRadarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because attachToRoot is false. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.bottom_sheet_radar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetRadarBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that its last assigned value survives a break
    // and names the view that was not found.
    int id;
    // Each break jumps past the return to the throw below, which makes the block an early exit
    // that skips the later lookups.
    missingId: {
      id = R.id.auto_radar;
      // findChildViewById returns null when no descendant of rootView has this id. Its generic
      // result is cast to the declared type on assignment, so a view of another class throws
      // ClassCastException instead of null.
      Switch autoRadar = ViewBindings.findChildViewById(rootView, id);
      if (autoRadar == null) {
        break missingId;
      }

      id = R.id.auto_radar_desc;
      TextView autoRadarDesc = ViewBindings.findChildViewById(rootView, id);
      if (autoRadarDesc == null) {
        break missingId;
      }

      // The root is bound directly as bottomSheet with no lookup, so it has no missing-id check.
      LinearLayout bottomSheet = (LinearLayout) rootView;

      id = R.id.closest_radar_toggle;
      FrameLayout closestRadarToggle = ViewBindings.findChildViewById(rootView, id);
      if (closestRadarToggle == null) {
        break missingId;
      }

      // Example: if default_radar_button is absent, id still holds R.id.default_radar_button at
      // the break, and the message names that resource. default_radar_desc and the later views are
      // never looked up.
      id = R.id.default_radar_button;
      Button defaultRadarButton = ViewBindings.findChildViewById(rootView, id);
      if (defaultRadarButton == null) {
        break missingId;
      }

      id = R.id.default_radar_desc;
      TextView defaultRadarDesc = ViewBindings.findChildViewById(rootView, id);
      if (defaultRadarDesc == null) {
        break missingId;
      }

      id = R.id.default_radar_label;
      TextView defaultRadarLabel = ViewBindings.findChildViewById(rootView, id);
      if (defaultRadarLabel == null) {
        break missingId;
      }

      id = R.id.radar_default_range;
      AppCompatSpinner radarDefaultRange = ViewBindings.findChildViewById(rootView, id);
      if (radarDefaultRange == null) {
        break missingId;
      }

      id = R.id.radar_location;
      TextView radarLocation = ViewBindings.findChildViewById(rootView, id);
      if (radarLocation == null) {
        break missingId;
      }

      id = R.id.radar_select_section;
      FrameLayout radarSelectSection = ViewBindings.findChildViewById(rootView, id);
      if (radarSelectSection == null) {
        break missingId;
      }

      id = R.id.radar_warning;
      TextView radarWarning = ViewBindings.findChildViewById(rootView, id);
      if (radarWarning == null) {
        break missingId;
      }

      id = R.id.same_radar;
      Switch sameRadar = ViewBindings.findChildViewById(rootView, id);
      if (sameRadar == null) {
        break missingId;
      }

      // This is reached only when all eleven lookups have returned non-null views.
      return new BottomSheetRadarBinding((LinearLayout) rootView, autoRadar, autoRadarDesc,
          bottomSheet, closestRadarToggle, defaultRadarButton, defaultRadarDesc, defaultRadarLabel,
          radarDefaultRange, radarLocation, radarSelectSection, radarWarning, sameRadar);
    }
    // getResourceName turns the saved id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
