/*
 * Binds the tiny widget layout the same way. bind looks up each required child view by id under a
 * LinearLayout root. Only once every lookup succeeds does it pass them all to the private
 * constructor, so a returned instance has no null field. Both inflate overloads inflate
 * R.layout.widget_tiny_layout, optionally add the root to a parent, and then call bind. Compared
 * with the medium binding, it requires tier2 as well as tier1 and binds no dayN holder layouts;
 * the root is kept both as rootView and as widgetFramework.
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
 * Tiny-sized widget layout
 */
public final class WidgetTinyLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot(); it is the same object as widgetFramework.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fields below are set once from the ids of the same name, except refreshButton, which is bound
   * from refresh_button, and widgetFramework, which is the root itself.
   */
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

  /**
   * Required like tier1: a layout without a tier2 id makes bind throw.
   */
  @NonNull
  public final LinearLayout tier2;

  @NonNull
  public final LinearLayout widgetFramework;

  /**
   * Arguments are positional and many are TextViews, so the order must match the call in bind.
   * Otherwise the code still compiles, but fields point at the wrong views.
   */
  private WidgetTinyLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView chance,
      @NonNull TextView cityTextView, @NonNull TextView conditions, @NonNull TextView currentTemp,
      @NonNull TextView day1max, @NonNull TextView day1min, @NonNull TextView day1text,
      @NonNull TextView day2max, @NonNull TextView day2min, @NonNull TextView day2text,
      @NonNull TextView day3max, @NonNull TextView day3min, @NonNull TextView day3text,
      @NonNull TextView day4max, @NonNull TextView day4min, @NonNull TextView day4text,
      @NonNull ImageView dayOneImage, @NonNull ImageView image1, @NonNull ImageView image2,
      @NonNull ImageView image3, @NonNull ImageView image4, @NonNull TextView maxTemp,
      @NonNull ImageButton refreshButton, @NonNull LinearLayout tier1, @NonNull LinearLayout tier2,
      @NonNull LinearLayout widgetFramework) {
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
    // Returns the root as LinearLayout instead of the plain View that ViewBinding declares.
    return rootView;
  }

  @NonNull
  public static WidgetTinyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot create layout params for the root, so layout attributes
    // on the root element of the layout are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetTinyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the layout params come from it. The attach
    // happens next by addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.widget_tiny_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after the attach, so a missing required view throws with the root already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static WidgetTinyLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Breaking out of this block skips the return and reaches the throw, where id still holds the
    // last id tried, which is the one that was missing. The first absent view in this order is the
    // one reported. For example, with tier1 and tier2 both absent, the message names tier1.
    missingId: {
      id = R.id.chance;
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

      // No lookup: the root is cast directly, throwing ClassCastException if it is not a
      // LinearLayout.
      LinearLayout widgetFramework = (LinearLayout) rootView;

      // Reached only when all 25 lookups above found their views. rootView and widgetFramework
      // both receive the same root.
      return new WidgetTinyLayoutBinding((LinearLayout) rootView, chance, cityTextView, conditions,
          currentTemp, day1max, day1min, day1text, day2max, day2min, day2text, day3max, day3min,
          day3text, day4max, day4min, day4text, dayOneImage, image1, image2, image3, image4,
          maxTemp, refreshButton, tier1, tier2, widgetFramework);
    }
    // getResourceName gives the full resource name of the failed id, such as
    // com.sellavel.ausweather:id/tier2. If the id is unknown to these resources, it throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so inflate and bind declare nothing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
