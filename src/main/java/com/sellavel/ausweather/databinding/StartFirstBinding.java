/*
 * Binds the start_first layout, a FrameLayout root with image, text, progress and plain View
 * children, and exposes each child as a final field. bind requires sixteen children and stops at
 * the first absent one. denied, location, nearby and nearbyHolder are looked up without a check
 * and may be null, matching their @Nullable fields. Callers must null-check those four before use;
 * the other fields are non-null once bind returns.
 */
package com.sellavel.ausweather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellavel.ausweather.R;

public final class StartFirstBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView a;

  /**
   * Typed only as View, as are customLocation, nextButton, notifications and screen2, so bind
   * accepts any view class under these ids. Callers wanting a specific type must cast.
   */
  @NonNull
  public final View autoButton;

  @NonNull
  public final ImageView back;

  @NonNull
  public final View customLocation;

  @NonNull
  public final ImageView degree;

  /**
   * Null when the inflated layout has no denied view; bind does not fail for it.
   */
  @Nullable
  public final TextView denied;

  @NonNull
  public final ImageView full;

  @NonNull
  public final ProgressBar loading;

  /**
   * May be null, like denied, nearby and nearbyHolder, so read it only after a null check.
   */
  @Nullable
  public final TextView location;

  @Nullable
  public final FrameLayout nearby;

  @Nullable
  public final LinearLayout nearbyHolder;

  @NonNull
  public final View nextButton;

  @NonNull
  public final ImageView notificationImage;

  @NonNull
  public final TextView notificationText;

  @NonNull
  public final View notifications;

  @NonNull
  public final View screen2;

  @NonNull
  public final ImageView welcome;

  @NonNull
  public final TextView welcomeText;

  @NonNull
  public final TextView where;

  @NonNull
  public final ImageView world;

  private StartFirstBinding(@NonNull FrameLayout rootView, @NonNull ImageView a,
      @NonNull View autoButton, @NonNull ImageView back, @NonNull View customLocation,
      @NonNull ImageView degree, @Nullable TextView denied, @NonNull ImageView full,
      @NonNull ProgressBar loading, @Nullable TextView location, @Nullable FrameLayout nearby,
      @Nullable LinearLayout nearbyHolder, @NonNull View nextButton,
      @NonNull ImageView notificationImage, @NonNull TextView notificationText,
      @NonNull View notifications, @NonNull View screen2, @NonNull ImageView welcome,
      @NonNull TextView welcomeText, @NonNull TextView where, @NonNull ImageView world) {
    this.rootView = rootView;
    this.a = a;
    this.autoButton = autoButton;
    this.back = back;
    this.customLocation = customLocation;
    this.degree = degree;
    this.denied = denied;
    this.full = full;
    this.loading = loading;
    this.location = location;
    this.nearby = nearby;
    this.nearbyHolder = nearbyHolder;
    this.nextButton = nextButton;
    this.notificationImage = notificationImage;
    this.notificationText = notificationText;
    this.notifications = notifications;
    this.screen2 = screen2;
    this.welcome = welcome;
    this.welcomeText = welcomeText;
    this.where = where;
    this.world = world;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StartFirstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StartFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the FrameLayout root itself comes back. When attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.start_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Required lookups run in field order: a, auto_button, back, custom_location, degree, full,
   * loading, then next_button through world. A layout missing both back and world therefore
   * reports back.
   */
  @NonNull
  public static StartFirstBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    // Optional children (present only in some layout variants) may be null.
    int id;
    missingId: {
      id = R.id.a;
      ImageView a = ViewBindings.findChildViewById(rootView, id);
      if (a == null) {
        break missingId;
      }

      id = R.id.auto_button;
      View autoButton = ViewBindings.findChildViewById(rootView, id);
      if (autoButton == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.custom_location;
      View customLocation = ViewBindings.findChildViewById(rootView, id);
      if (customLocation == null) {
        break missingId;
      }

      id = R.id.degree;
      ImageView degree = ViewBindings.findChildViewById(rootView, id);
      if (degree == null) {
        break missingId;
      }

      // Looked up by R.id.denied directly, without touching id, so an absent denied view neither
      // stops binding nor changes which id a later failure reports.
      TextView denied = ViewBindings.findChildViewById(rootView, R.id.denied);

      id = R.id.full;
      ImageView full = ViewBindings.findChildViewById(rootView, id);
      if (full == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // This lookup and the next two follow the same pattern as denied, passing a null result
      // straight to the constructor. If nearby is missing but every required view exists, nearby
      // is stored as null and bind still returns.
      TextView location = ViewBindings.findChildViewById(rootView, R.id.location);

      FrameLayout nearby = ViewBindings.findChildViewById(rootView, R.id.nearby);

      LinearLayout nearbyHolder = ViewBindings.findChildViewById(rootView, R.id.nearby_holder);

      // Required checks resume here and reassign id, so any failure from this point names the id
      // being looked up, never one of the optional ones.
      id = R.id.next_button;
      View nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.notification_image;
      ImageView notificationImage = ViewBindings.findChildViewById(rootView, id);
      if (notificationImage == null) {
        break missingId;
      }

      id = R.id.notification_text;
      TextView notificationText = ViewBindings.findChildViewById(rootView, id);
      if (notificationText == null) {
        break missingId;
      }

      id = R.id.notifications;
      View notifications = ViewBindings.findChildViewById(rootView, id);
      if (notifications == null) {
        break missingId;
      }

      id = R.id.screen2;
      View screen2 = ViewBindings.findChildViewById(rootView, id);
      if (screen2 == null) {
        break missingId;
      }

      id = R.id.welcome;
      ImageView welcome = ViewBindings.findChildViewById(rootView, id);
      if (welcome == null) {
        break missingId;
      }

      id = R.id.welcome_text;
      TextView welcomeText = ViewBindings.findChildViewById(rootView, id);
      if (welcomeText == null) {
        break missingId;
      }

      id = R.id.where;
      TextView where = ViewBindings.findChildViewById(rootView, id);
      if (where == null) {
        break missingId;
      }

      id = R.id.world;
      ImageView world = ViewBindings.findChildViewById(rootView, id);
      if (world == null) {
        break missingId;
      }

      // Reached only after all sixteen required lookups succeed. The root cast throws
      // ClassCastException if the layout root is not a FrameLayout.
      return new StartFirstBinding((FrameLayout) rootView, a, autoButton, back, customLocation,
          degree, denied, full, loading, location, nearby, nearbyHolder, nextButton,
          notificationImage, notificationText, notifications, screen2, welcome, welcomeText, where,
          world);
    }
    // id holds the required id whose lookup failed, since the optional lookups never assign it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
