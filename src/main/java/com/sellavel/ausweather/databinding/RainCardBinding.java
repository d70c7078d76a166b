/*
 * Holds typed references to the views of the rain_card layout so callers can reach the UV, fire
 * warning, radar and rain graph views without repeated lookups. Either inflate overload creates
 * the layout and hands its root to bind. bind finds every child by id, wraps the rain graph child
 * in its own ChartBinding, and builds the instance. A missing child aborts binding with a
 * NullPointerException. Every field is final and is assigned once, in the private constructor.
 */
package com.sellavel.ausweather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellavel.ausweather.R;
import com.sellavel.ausweather.radar.RadarImages;
import com.google.android.material.card.MaterialCardView;

public final class RainCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView currentUv;

  @NonNull
  public final LinearLayout fireHolder;

  @NonNull
  public final TextView fireWarning;

  @NonNull
  public final MaterialCardView radarCard;

  @NonNull
  public final FrameLayout radarImageHolder;

  @NonNull
  public final RadarImages radarImages;

  /**
   * rainCard is the same object as the root that getRoot returns, not a separate child, because
   * bind assigns it by casting the root view.
   */
  @NonNull
  public final LinearLayout rainCard;

  /**
   * A nested binding over the rain_graph child rather than a raw view, so that child's own
   * subviews are reached through rainGraph's fields.
   */
  @NonNull
  public final ChartBinding rainGraph;

  @NonNull
  public final LinearLayout rainGraphView;

  @NonNull
  public final TextView uvAlert;

  @NonNull
  public final LinearLayout uvHolder;

  @NonNull
  public final TextView warningTitle;

  private RainCardBinding(@NonNull LinearLayout rootView, @NonNull TextView currentUv,
      @NonNull LinearLayout fireHolder, @NonNull TextView fireWarning,
      @NonNull MaterialCardView radarCard, @NonNull FrameLayout radarImageHolder,
      @NonNull RadarImages radarImages, @NonNull LinearLayout rainCard,
      @NonNull ChartBinding rainGraph, @NonNull LinearLayout rainGraphView,
      @NonNull TextView uvAlert, @NonNull LinearLayout uvHolder, @NonNull TextView warningTitle) {
    this.rootView = rootView;
    this.currentUv = currentUv;
    this.fireHolder = fireHolder;
    this.fireWarning = fireWarning;
    this.radarCard = radarCard;
    this.radarImageHolder = radarImageHolder;
    this.radarImages = radarImages;
    this.rainCard = rainCard;
    this.rainGraph = rainGraph;
    this.rainGraphView = rainGraphView;
    this.uvAlert = uvAlert;
    this.uvHolder = uvHolder;
    this.warningTitle = warningTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment by delegating to the three-argument overload.
   */
  @NonNull
  public static RainCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since it is passed straight to addView.
   */
  @NonNull
  public static RainCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root itself rather
    // than the parent. The parent, when given, still supplies layout parameters, and attachment is
    // done explicitly below.
    View root = inflater.inflate(R.layout.rain_card, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so if bind then throws on a missing child, the root
      // stays attached to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup sets id before testing the result, so breaking out of the labelled block leaves id
   * holding the lookup that failed. For example, if current_uv is found but fire_holder is not,
   * the exception names fire_holder and no later id is checked.
   */
  @NonNull
  public static RainCardBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.current_uv;
      TextView currentUv = ViewBindings.findChildViewById(rootView, id);
      if (currentUv == null) {
        break missingId;
      }

      id = R.id.fire_holder;
      LinearLayout fireHolder = ViewBindings.findChildViewById(rootView, id);
      if (fireHolder == null) {
        break missingId;
      }

      id = R.id.fire_warning;
      TextView fireWarning = ViewBindings.findChildViewById(rootView, id);
      if (fireWarning == null) {
        break missingId;
      }

      id = R.id.radar_card;
      MaterialCardView radarCard = ViewBindings.findChildViewById(rootView, id);
      if (radarCard == null) {
        break missingId;
      }

      id = R.id.radar_image_holder;
      FrameLayout radarImageHolder = ViewBindings.findChildViewById(rootView, id);
      if (radarImageHolder == null) {
        break missingId;
      }

      id = R.id.radar_images;
      RadarImages radarImages = ViewBindings.findChildViewById(rootView, id);
      if (radarImages == null) {
        break missingId;
      }

      // The root itself is cast rather than looked up, since findChildViewById searches below the
      // root. A root that is not a LinearLayout throws ClassCastException here.
      LinearLayout rainCard = (LinearLayout) rootView;

      id = R.id.rain_graph;
      View rainGraph = ViewBindings.findChildViewById(rootView, id);
      if (rainGraph == null) {
        break missingId;
      }
      // ChartBinding.bind runs as soon as the child is found, so any exception it raises
      // propagates out of this method before rain_graph_view and the later ids are checked.
      ChartBinding rainGraphBinding = ChartBinding.bind(rainGraph);

      id = R.id.rain_graph_view;
      LinearLayout rainGraphView = ViewBindings.findChildViewById(rootView, id);
      if (rainGraphView == null) {
        break missingId;
      }

      id = R.id.uv_alert;
      TextView uvAlert = ViewBindings.findChildViewById(rootView, id);
      if (uvAlert == null) {
        break missingId;
      }

      id = R.id.uv_holder;
      LinearLayout uvHolder = ViewBindings.findChildViewById(rootView, id);
      if (uvHolder == null) {
        break missingId;
      }

      id = R.id.warning_title;
      TextView warningTitle = ViewBindings.findChildViewById(rootView, id);
      if (warningTitle == null) {
        break missingId;
      }

      return new RainCardBinding((LinearLayout) rootView, currentUv, fireHolder, fireWarning,
          radarCard, radarImageHolder, radarImages, rainCard, rainGraphBinding, rainGraphView,
          uvAlert, uvHolder, warningTitle);
    }
    // id here is the last one assigned before the break, mapped back to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
