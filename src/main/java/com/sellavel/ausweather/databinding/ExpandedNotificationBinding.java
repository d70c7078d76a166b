/*
 * Holds typed references to the twenty child views of the expanded_notification layout, whose root
 * is a LinearLayout. Callers either inflate the layout through one of the two inflate overloads,
 * which both end in bind, or pass an already inflated root straight to bind. bind looks up each
 * child by ID in a fixed order and builds the binding only when every lookup succeeds. The first
 * absent child stops the search and is named in a NullPointerException. All fields are final and
 * set once in the private constructor, so a binding refers to one view tree for its whole life.
 */
package com.sellavel.ausweather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellavel.ausweather.R;

/**
 * Every public field is non-null once constructed, because the only constructor is private and
 * bind reaches it only after all twenty lookups return a view.
 */
public final class ExpandedNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The day fields come in four numbered slots, each with a max, min and text TextView; image1 to
   * image4 are numbered the same way.
   */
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
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final ImageView image4;

  /**
   * The four nc_ views use the same R.id constants that ExpandedTodayBinding binds, and here they
   * are checked last, after the day and image views.
   */
  @NonNull
  public final TextView ncContent;

  @NonNull
  public final ImageView ncImage;

  @NonNull
  public final TextView ncTemp;

  @NonNull
  public final TextView ncTitle;

  private ExpandedNotificationBinding(@NonNull LinearLayout rootView, @NonNull TextView day1max,
      @NonNull TextView day1min, @NonNull TextView day1text, @NonNull TextView day2max,
      @NonNull TextView day2min, @NonNull TextView day2text, @NonNull TextView day3max,
      @NonNull TextView day3min, @NonNull TextView day3text, @NonNull TextView day4max,
      @NonNull TextView day4min, @NonNull TextView day4text, @NonNull ImageView image1,
      @NonNull ImageView image2, @NonNull ImageView image3, @NonNull ImageView image4,
      @NonNull TextView ncContent, @NonNull ImageView ncImage, @NonNull TextView ncTemp,
      @NonNull TextView ncTitle) {
    this.rootView = rootView;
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
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.image4 = image4;
    this.ncContent = ncContent;
    this.ncImage = ncImage;
    this.ncTemp = ncTemp;
    this.ncTitle = ncTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the exact root view that was passed to bind; every field is a descendant of it.
    return rootView;
  }

  @NonNull
  public static ExpandedNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build layout params from, so the root's own
    // layout_* attributes are not applied until the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpandedNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the new root rather than parent,
    // which only supplies layout params. Attaching is done separately so that bind always receives
    // the layout's own root.
    View root = inflater.inflate(R.layout.expanded_notification, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandedNotificationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so when a lookup returns null the break leaves id
    // holding exactly that view's ID for the message below, and later lookups are never tried.
    missingId: {
      id = R.id.day1max;
      // findChildViewById searches below rootView, so a view with the same ID elsewhere in a
      // larger tree is not picked up.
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

      id = R.id.nc_content;
      TextView ncContent = ViewBindings.findChildViewById(rootView, id);
      if (ncContent == null) {
        break missingId;
      }

      id = R.id.nc_image;
      ImageView ncImage = ViewBindings.findChildViewById(rootView, id);
      if (ncImage == null) {
        break missingId;
      }

      id = R.id.nc_temp;
      TextView ncTemp = ViewBindings.findChildViewById(rootView, id);
      if (ncTemp == null) {
        break missingId;
      }

      id = R.id.nc_title;
      TextView ncTitle = ViewBindings.findChildViewById(rootView, id);
      if (ncTitle == null) {
        break missingId;
      }

      // The cast runs only after all twenty lookups pass; a root that is not a LinearLayout then
      // fails with ClassCastException rather than the missing-view message.
      return new ExpandedNotificationBinding((LinearLayout) rootView, day1max, day1min, day1text,
          day2max, day2min, day2text, day3max, day3min, day3text, day4max, day4min, day4text, image1,
          image2, image3, image4, ncContent, ncImage, ncTemp, ncTitle);
    }
    // getResourceName gives the full package:type/entry form. A missing nc_title therefore reports
    // "Missing required view with ID: com.sellavel.ausweather:id/nc_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
