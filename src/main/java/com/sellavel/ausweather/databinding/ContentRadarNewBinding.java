/*
 * Gives typed access to the content_radar_new layout: a chip group, eight filter chips, a progress
 * bar and the radar_selector row under a ConstraintLayout root. bind looks the eleven children up
 * in a fixed order and calls the private constructor only once all are found, so every public
 * field is non-null for the life of the binding. The first absent child ends binding with an
 * exception naming it.
 */
package com.sellavel.ausweather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellavel.ausweather.R;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

public final class ContentRadarNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final Chip filterAll;

  @NonNull
  public final Chip filterNsw;

  @NonNull
  public final Chip filterNt;

  @NonNull
  public final Chip filterQld;

  @NonNull
  public final Chip filterSa;

  @NonNull
  public final Chip filterTas;

  @NonNull
  public final Chip filterVic;

  @NonNull
  public final Chip filterWa;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final LinearLayout radarSelector;

  /**
   * Takes the root plus eleven children in the same order bind finds them; the fields are final,
   * so a binding keeps pointing at these view objects for as long as it exists.
   */
  private ContentRadarNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChipGroup chipGroup, @NonNull Chip filterAll, @NonNull Chip filterNsw,
      @NonNull Chip filterNt, @NonNull Chip filterQld, @NonNull Chip filterSa,
      @NonNull Chip filterTas, @NonNull Chip filterVic, @NonNull Chip filterWa,
      @NonNull ProgressBar loading, @NonNull LinearLayout radarSelector) {
    this.rootView = rootView;
    this.chipGroup = chipGroup;
    this.filterAll = filterAll;
    this.filterNsw = filterNsw;
    this.filterNt = filterNt;
    this.filterQld = filterQld;
    this.filterSa = filterSa;
    this.filterTas = filterTas;
    this.filterVic = filterVic;
    this.filterWa = filterWa;
    this.loading = loading;
    this.radarSelector = radarSelector;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentRadarNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentRadarNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed to the inflater only to compute the root's layout parameters;
    // attachToParent decides separately whether the root is added, and true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.content_radar_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentRadarNewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error.
    int id;
    // The labeled block lets each failed lookup jump straight past the constructor call to the
    // shared error path below, with id recording which lookup failed.
    missingId: {
      id = R.id.chip_group;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.filter_all;
      // Each filter chip is required on its own; bind checks only that the id exists under the
      // root, not that the chip sits inside chipGroup.
      Chip filterAll = ViewBindings.findChildViewById(rootView, id);
      if (filterAll == null) {
        break missingId;
      }

      id = R.id.filter_nsw;
      Chip filterNsw = ViewBindings.findChildViewById(rootView, id);
      if (filterNsw == null) {
        break missingId;
      }

      id = R.id.filter_nt;
      Chip filterNt = ViewBindings.findChildViewById(rootView, id);
      if (filterNt == null) {
        break missingId;
      }

      id = R.id.filter_qld;
      Chip filterQld = ViewBindings.findChildViewById(rootView, id);
      if (filterQld == null) {
        break missingId;
      }

      id = R.id.filter_sa;
      Chip filterSa = ViewBindings.findChildViewById(rootView, id);
      if (filterSa == null) {
        break missingId;
      }

      id = R.id.filter_tas;
      Chip filterTas = ViewBindings.findChildViewById(rootView, id);
      if (filterTas == null) {
        break missingId;
      }

      id = R.id.filter_vic;
      Chip filterVic = ViewBindings.findChildViewById(rootView, id);
      if (filterVic == null) {
        break missingId;
      }

      id = R.id.filter_wa;
      Chip filterWa = ViewBindings.findChildViewById(rootView, id);
      if (filterWa == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.radar_selector;
      LinearLayout radarSelector = ViewBindings.findChildViewById(rootView, id);
      if (radarSelector == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the root cast requires a ConstraintLayout
      // root.
      return new ContentRadarNewBinding((ConstraintLayout) rootView, chipGroup, filterAll,
          filterNsw, filterNt, filterQld, filterSa, filterTas, filterVic, filterWa, loading,
          radarSelector);
    }
    // Because lookups stop at the first failure, fixing one reported id can reveal another; if
    // filter_nt and filter_wa are both absent, filter_nt is reported first and filter_wa only
    // after filter_nt is present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
