/*
 * Gives typed access to the views of the lockscreen_widget_layout resource: text views for a
 * current reading and four daily rows, five image views, a refresh button and two nested rows.
 * Either inflate overload creates the layout and hands the new root to bind, or a caller passes an
 * already inflated root straight to bind. bind looks up each required child id in a fixed order
 * and stops at the first one that is absent, throwing a NullPointerException that names that id.
 * Only when every lookup succeeds does it call the private constructor, so every public field of a
 * returned instance is non-null.
 */
package com.sellavel.ausweather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellavel.ausweather.R;

/**
 * All fields are final and set once by the private constructor, and bind is the only caller of
 * that constructor.
 */
public final class LockscreenWidgetLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts it to LinearLayout only after
   * every child lookup has passed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chance;

  @NonNull
  public final TextView cityTextView;

  @NonNull
  public final TextView conditions;

  @NonNull
  public final TextView currentTemp;

  @NonNull
  public final TextView day1max;

  @NonNull
  public final TextView day1min;

  @NonNull
  public final TextView day1text;

  @NonNull
  public final TextView day2max;

  @NonNull
  public final TextView day2min;

  @NonNull
  public final TextView day2text;

  @NonNull
  public final TextView day3max;

  @NonNull
  public final TextView day3min;

  @NonNull
  public final TextView day3text;

  @NonNull
  public final TextView day4max;

  @NonNull
  public final TextView day4min;

  @NonNull
  public final TextView day4text;

  @NonNull
  public final ImageView dayOneImage;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final ImageView image4;

  @NonNull
  public final TextView maxTemp;

  @NonNull
  public final ImageButton refreshButton;

  @NonNull
  public final LinearLayout tier1;

  @NonNull
  public final LinearLayout tier2;

  /**
   * Not looked up by id: bind assigns the root itself here, so this field and getRoot return the
   * same view.
   */
  @NonNull
  public final LinearLayout widgetFramework;

  /**
   * Parameter order must match the call in bind position by position; most neighbours share the
   * TextView or ImageView type, so a swapped pair still compiles and silently binds the wrong
   * view.
   */
  private LockscreenWidgetLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView chance,
      @NonNull TextView cityTextView, @NonNull TextView conditions, @NonNull TextView currentTemp,
      @NonNull TextView day1max, @NonNull TextView day1min, @NonNull TextView day1text,
      @NonNull TextView day2max, @NonNull TextView day2min, @NonNull TextView day2text,
      @NonNull TextView day3max, @NonNull TextView day3min, @NonNull TextView day3text,
      @NonNull TextView day4max, @NonNull TextView day4min, @NonNull TextView day4text,
      @NonNull ImageView dayOneImage, @NonNull ImageView image1, @NonNull ImageView image2,
      @NonNull ImageView image3, @NonNull ImageView image4, @NonNull TextView maxTemp,
      @NonNull ImageButton refreshButton, @NonNull LinearLayout tier1,
      @NonNull LinearLayout tier2, @NonNull LinearLayout widgetFramework) {
    this.rootView = rootView;
    this.chance = chance;
    this.cityTextView = cityTextView;
    this.conditions = conditions;
    this.currentTemp = currentTemp;
    this.day1max = day1max;
    this.day1min = day1min;
    this.day1text = day1text;
    this.day2max = day2max;
    this.day2min = day2min;
    this.day2text = day2text;
    this.day3max = day3max;
    this.day3min = day3min;
    this.day3text = day3text;
    this.day4max = day4max;
    this.day4min = day4min;
    this.day4text = day4text;
    this.dayOneImage = dayOneImage;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.image4 = image4;
    this.maxTemp = maxTemp;
    this.refreshButton = refreshButton;
    this.tier1 = tier1;
    this.tier2 = tier2;
    this.widgetFramework = widgetFramework;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LockscreenWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root's layout_ attributes have no container to resolve
    // against, so the returned root has no layout parameters until something adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LockscreenWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: with true, LayoutInflater would return the parent instead
    // of the new view and bind would search the wrong root; the parent is still passed so layout
    // parameters of the parent's type are built.
    View root = inflater.inflate(R.layout.lockscreen_widget_layout, parent, false);
    // A caller that sets attachToParent must supply a non-null parent, otherwise addView is called
    // on null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a view is missing the root has already been added to the
    // parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static LockscreenWidgetLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Every failed lookup breaks out to the error path below with id still holding the failing id,
    // while the success path returns from inside the block and never reaches the throw.
    missingId: {
      // Lookups follow the field names in alphabetical order; if both chance and tier2 were
      // absent, only chance would be reported, because the first break ends the search.
      id = R.id.chance;
      // findChildViewById searches the views below rootView and returns null when none has this
      // id; the result is cast to TextView on assignment, so a view of another class under this id
      // throws ClassCastException instead of breaking out.
      TextView chance = ViewBindings.findChildViewById(rootView, id);
      if (chance == null) {
        break missingId;
      }

      id = R.id.cityTextView;
      TextView cityTextView = ViewBindings.findChildViewById(rootView, id);
      if (cityTextView == null) {
        break missingId;
      }

      id = R.id.conditions;
      TextView conditions = ViewBindings.findChildViewById(rootView, id);
      if (conditions == null) {
        break missingId;
      }

      id = R.id.currentTemp;
      TextView currentTemp = ViewBindings.findChildViewById(rootView, id);
      if (currentTemp == null) {
        break missingId;
      }

      id = R.id.day1max;
      TextView day1max = ViewBindings.findChildViewById(rootView, id);
      if (day1max == null) {
        break missingId;
      }

      id = R.id.day1min;
      TextView day1min = ViewBindings.findChildViewById(rootView, id);
      if (day1min == null) {
        break missingId;
      }

      id = R.id.day1text;
      TextView day1text = ViewBindings.findChildViewById(rootView, id);
      if (day1text == null) {
        break missingId;
      }

      id = R.id.day2max;
      TextView day2max = ViewBindings.findChildViewById(rootView, id);
      if (day2max == null) {
        break missingId;
      }

      id = R.id.day2min;
      TextView day2min = ViewBindings.findChildViewById(rootView, id);
      if (day2min == null) {
        break missingId;
      }

      id = R.id.day2text;
      TextView day2text = ViewBindings.findChildViewById(rootView, id);
      if (day2text == null) {
        break missingId;
      }

      id = R.id.day3max;
      TextView day3max = ViewBindings.findChildViewById(rootView, id);
      if (day3max == null) {
        break missingId;
      }

      id = R.id.day3min;
      TextView day3min = ViewBindings.findChildViewById(rootView, id);
      if (day3min == null) {
        break missingId;
      }

      id = R.id.day3text;
      TextView day3text = ViewBindings.findChildViewById(rootView, id);
      if (day3text == null) {
        break missingId;
      }

      id = R.id.day4max;
      TextView day4max = ViewBindings.findChildViewById(rootView, id);
      if (day4max == null) {
        break missingId;
      }

      id = R.id.day4min;
      TextView day4min = ViewBindings.findChildViewById(rootView, id);
      if (day4min == null) {
        break missingId;
      }

      id = R.id.day4text;
      TextView day4text = ViewBindings.findChildViewById(rootView, id);
      if (day4text == null) {
        break missingId;
      }

      id = R.id.dayOneImage;
      ImageView dayOneImage = ViewBindings.findChildViewById(rootView, id);
      if (dayOneImage == null) {
        break missingId;
      }

      id = R.id.image1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.image3;
      ImageView image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.image4;
      ImageView image4 = ViewBindings.findChildViewById(rootView, id);
      if (image4 == null) {
        break missingId;
      }

      id = R.id.maxTemp;
      TextView maxTemp = ViewBindings.findChildViewById(rootView, id);
      if (maxTemp == null) {
        break missingId;
      }

      // The layout id refresh_button maps to the camel-case field refreshButton; every other id in
      // this layout already matches its field name.
      id = R.id.refresh_button;
      ImageButton refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.tier1;
      LinearLayout tier1 = ViewBindings.findChildViewById(rootView, id);
      if (tier1 == null) {
        break missingId;
      }

      id = R.id.tier2;
      LinearLayout tier2 = ViewBindings.findChildViewById(rootView, id);
      if (tier2 == null) {
        break missingId;
      }

      // The root doubles as this field, so it needs no lookup or null check; the cast throws
      // ClassCastException if the inflated root is not a LinearLayout.
      LinearLayout widgetFramework = (LinearLayout) rootView;

      // Reached only when all 25 id lookups found a view; the root is passed twice, once as
      // rootView and once as widgetFramework.
      return new LockscreenWidgetLayoutBinding((LinearLayout) rootView, chance, cityTextView,
          conditions, currentTemp, day1max, day1min, day1text, day2max, day2min, day2text, day3max,
          day3min, day3text, day4max, day4min, day4text, dayOneImage, image1, image2, image3,
          image4, maxTemp, refreshButton, tier1, tier2, widgetFramework);
    }
    // getResourceName gives the qualified form, e.g. "com.sellavel.ausweather:id/tier2" when tier2
    // is the first view missing.
    String missingId = rootView.getResources().getResourceName(id);
    // This exception leaves bind directly and also propagates out of both inflate overloads, which
    // add no handling of their own.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
