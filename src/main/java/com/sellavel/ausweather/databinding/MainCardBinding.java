/*
 * Gives typed access to the views of the main_card resource: temperature, rainfall and
 * sunrise/sunset text views, a condition image, an expand button, several containers, a horizontal
 * week scroller and two LineChart views from the com.github.mikephil.charting package. The inflate
 * overloads create the card and pass its root to bind, which can also be called directly on an
 * already inflated view. bind resolves 30 child ids in a fixed order, ends at the first one that
 * is absent with a NullPointerException naming that id, and otherwise builds the binding through
 * the private constructor.
 */
package com.sellavel.ausweather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellavel.ausweather.R;
import com.github.mikephil.charting.charts.LineChart;

/**
 * Instances only come out of bind after every lookup has succeeded, so none of the 31 public
 * fields can hold null.
 */
public final class MainCardBinding implements ViewBinding {
  /**
   * Typed as FrameLayout so getRoot can return it without a cast; it is the same object as
   * mainCard.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView airTemp;

  @NonNull
  public final FrameLayout chartHolder;

  @NonNull
  public final ImageView conditionImg;

  @NonNull
  public final TextView conditionsText;

  @NonNull
  public final LinearLayout detailsCard;

  @NonNull
  public final TextView editMessage;

  @NonNull
  public final ImageButton expandButton;

  @NonNull
  public final ImageView header;

  @NonNull
  public final RelativeLayout headerFrame;

  @NonNull
  public final TextView highestText;

  @NonNull
  public final TextView highestTime;

  @NonNull
  public final TextView highestToday;

  @NonNull
  public final TextView lowestText;

  @NonNull
  public final TextView lowestTime;

  @NonNull
  public final TextView lowestToday;

  /**
   * Filled from the root itself rather than by id, so it can never trigger the missing-view error.
   */
  @NonNull
  public final FrameLayout mainCard;

  @NonNull
  public final FrameLayout mainCardContent;

  @NonNull
  public final FrameLayout mainCardView;

  @NonNull
  public final TextView maxTemp;

  @NonNull
  public final RelativeLayout other;

  @NonNull
  public final TextView rainSince;

  @NonNull
  public final TextView rainfallText;

  @NonNull
  public final TextView rainfallTime;

  @NonNull
  public final LinearLayout scrollTo;

  @NonNull
  public final HorizontalScrollView scrollViewWeek;

  @NonNull
  public final LinearLayout summaryHolder;

  @NonNull
  public final TextView sunrise;

  @NonNull
  public final TextView sunset;

  /**
   * Resolved by id like the plain widgets, so the layout must declare a LineChart under
   * temp_chart; a view of another class there fails the cast on assignment in bind rather than
   * being reported as missing.
   */
  @NonNull
  public final LineChart tempChart;

  /**
   * Found under its own id temp_chart_shadow and checked separately from tempChart, so a layout
   * with only one of the two charts still fails bind.
   */
  @NonNull
  public final LineChart tempChartShadow;

  @NonNull
  public final LinearLayout weekView;

  /**
   * Parameter order must match the call in bind position by position; many neighbours share a
   * type, so a swapped pair compiles and silently binds the wrong view.
   */
  private MainCardBinding(@NonNull FrameLayout rootView, @NonNull TextView airTemp,
      @NonNull FrameLayout chartHolder, @NonNull ImageView conditionImg,
      @NonNull TextView conditionsText, @NonNull LinearLayout detailsCard,
      @NonNull TextView editMessage, @NonNull ImageButton expandButton, @NonNull ImageView header,
      @NonNull RelativeLayout headerFrame, @NonNull TextView highestText,
      @NonNull TextView highestTime, @NonNull TextView highestToday, @NonNull TextView lowestText,
      @NonNull TextView lowestTime, @NonNull TextView lowestToday, @NonNull FrameLayout mainCard,
      @NonNull FrameLayout mainCardContent, @NonNull FrameLayout mainCardView,
      @NonNull TextView maxTemp, @NonNull RelativeLayout other, @NonNull TextView rainSince,
      @NonNull TextView rainfallText, @NonNull TextView rainfallTime, @NonNull LinearLayout scrollTo,
      @NonNull HorizontalScrollView scrollViewWeek, @NonNull LinearLayout summaryHolder,
      @NonNull TextView sunrise, @NonNull TextView sunset, @NonNull LineChart tempChart,
      @NonNull LineChart tempChartShadow, @NonNull LinearLayout weekView) {
    this.rootView = rootView;
    this.airTemp = airTemp;
    this.chartHolder = chartHolder;
    this.conditionImg = conditionImg;
    this.conditionsText = conditionsText;
    this.detailsCard = detailsCard;
    this.editMessage = editMessage;
    this.expandButton = expandButton;
    this.header = header;
    this.headerFrame = headerFrame;
    this.highestText = highestText;
    this.highestTime = highestTime;
    this.highestToday = highestToday;
    this.lowestText = lowestText;
    this.lowestTime = lowestTime;
    this.lowestToday = lowestToday;
    this.mainCard = mainCard;
    this.mainCardContent = mainCardContent;
    this.mainCardView = mainCardView;
    this.maxTemp = maxTemp;
    this.other = other;
    this.rainSince = rainSince;
    this.rainfallText = rainfallText;
    this.rainfallTime = rainfallTime;
    this.scrollTo = scrollTo;
    this.scrollViewWeek = scrollViewWeek;
    this.summaryHolder = summaryHolder;
    this.sunrise = sunrise;
    this.sunset = sunset;
    this.tempChart = tempChart;
    this.tempChartShadow = tempChartShadow;
    this.weekView = weekView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout_ attributes are not turned into layout parameters, so the
    // returned card has none until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached so the returned view is the card root and not the parent; passing
    // the parent still lets LayoutInflater build layout parameters of the parent's type.
    View root = inflater.inflate(R.layout.main_card, parent, false);
    // With attachToParent true a null parent makes addView throw NullPointerException, so that
    // combination needs a real container.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws here, the card root stays added to the parent even though no binding is
    // returned.
    return bind(root);
  }

  @NonNull
  public static MainCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Each failed lookup breaks to the code after this block with id still set to the failing id;
    // the success path returns from inside and never reaches the throw.
    missingId: {
      // Lookups run in field-name order with uppercase sorting before lowercase, which is why
      // rainSince comes before rainfallText; only the first absent id is reported.
      id = R.id.air_temp;
      // findChildViewById searches only below rootView and returns null when nothing has this id;
      // the assignment casts to TextView, so a view of another class throws ClassCastException
      // here instead.
      TextView airTemp = ViewBindings.findChildViewById(rootView, id);
      if (airTemp == null) {
        break missingId;
      }

      id = R.id.chart_holder;
      FrameLayout chartHolder = ViewBindings.findChildViewById(rootView, id);
      if (chartHolder == null) {
        break missingId;
      }

      id = R.id.condition_img;
      ImageView conditionImg = ViewBindings.findChildViewById(rootView, id);
      if (conditionImg == null) {
        break missingId;
      }

      id = R.id.conditionsText;
      TextView conditionsText = ViewBindings.findChildViewById(rootView, id);
      if (conditionsText == null) {
        break missingId;
      }

      id = R.id.details_card;
      LinearLayout detailsCard = ViewBindings.findChildViewById(rootView, id);
      if (detailsCard == null) {
        break missingId;
      }

      id = R.id.edit_message;
      TextView editMessage = ViewBindings.findChildViewById(rootView, id);
      if (editMessage == null) {
        break missingId;
      }

      id = R.id.expand_button;
      ImageButton expandButton = ViewBindings.findChildViewById(rootView, id);
      if (expandButton == null) {
        break missingId;
      }

      id = R.id.header;
      ImageView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_frame;
      RelativeLayout headerFrame = ViewBindings.findChildViewById(rootView, id);
      if (headerFrame == null) {
        break missingId;
      }

      id = R.id.highest_text;
      TextView highestText = ViewBindings.findChildViewById(rootView, id);
      if (highestText == null) {
        break missingId;
      }

      id = R.id.highest_time;
      TextView highestTime = ViewBindings.findChildViewById(rootView, id);
      if (highestTime == null) {
        break missingId;
      }

      id = R.id.highest_today;
      TextView highestToday = ViewBindings.findChildViewById(rootView, id);
      if (highestToday == null) {
        break missingId;
      }

      id = R.id.lowest_text;
      TextView lowestText = ViewBindings.findChildViewById(rootView, id);
      if (lowestText == null) {
        break missingId;
      }

      id = R.id.lowest_time;
      TextView lowestTime = ViewBindings.findChildViewById(rootView, id);
      if (lowestTime == null) {
        break missingId;
      }

      id = R.id.lowest_today;
      TextView lowestToday = ViewBindings.findChildViewById(rootView, id);
      if (lowestToday == null) {
        break missingId;
      }

      // The root is cast at this point in the alphabetical sequence, so a root that is not a
      // FrameLayout throws ClassCastException here, before main_card_content and the later ids are
      // ever checked.
      FrameLayout mainCard = (FrameLayout) rootView;

      id = R.id.main_card_content;
      FrameLayout mainCardContent = ViewBindings.findChildViewById(rootView, id);
      if (mainCardContent == null) {
        break missingId;
      }

      id = R.id.main_card_view;
      FrameLayout mainCardView = ViewBindings.findChildViewById(rootView, id);
      if (mainCardView == null) {
        break missingId;
      }

      id = R.id.maxTemp;
      TextView maxTemp = ViewBindings.findChildViewById(rootView, id);
      if (maxTemp == null) {
        break missingId;
      }

      id = R.id.other;
      RelativeLayout other = ViewBindings.findChildViewById(rootView, id);
      if (other == null) {
        break missingId;
      }

      id = R.id.rain_since;
      TextView rainSince = ViewBindings.findChildViewById(rootView, id);
      if (rainSince == null) {
        break missingId;
      }

      id = R.id.rainfall_text;
      TextView rainfallText = ViewBindings.findChildViewById(rootView, id);
      if (rainfallText == null) {
        break missingId;
      }

      id = R.id.rainfall_time;
      TextView rainfallTime = ViewBindings.findChildViewById(rootView, id);
      if (rainfallTime == null) {
        break missingId;
      }

      id = R.id.scrollTo;
      LinearLayout scrollTo = ViewBindings.findChildViewById(rootView, id);
      if (scrollTo == null) {
        break missingId;
      }

      id = R.id.scroll_view_week;
      HorizontalScrollView scrollViewWeek = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewWeek == null) {
        break missingId;
      }

      id = R.id.summary_holder;
      LinearLayout summaryHolder = ViewBindings.findChildViewById(rootView, id);
      if (summaryHolder == null) {
        break missingId;
      }

      id = R.id.sunrise;
      TextView sunrise = ViewBindings.findChildViewById(rootView, id);
      if (sunrise == null) {
        break missingId;
      }

      id = R.id.sunset;
      TextView sunset = ViewBindings.findChildViewById(rootView, id);
      if (sunset == null) {
        break missingId;
      }

      id = R.id.temp_chart;
      LineChart tempChart = ViewBindings.findChildViewById(rootView, id);
      if (tempChart == null) {
        break missingId;
      }

      id = R.id.temp_chart_shadow;
      LineChart tempChartShadow = ViewBindings.findChildViewById(rootView, id);
      if (tempChartShadow == null) {
        break missingId;
      }

      id = R.id.week_view;
      LinearLayout weekView = ViewBindings.findChildViewById(rootView, id);
      if (weekView == null) {
        break missingId;
      }

      // Reached only after all 30 id lookups succeed; the root is passed twice, once as rootView
      // and once as mainCard.
      return new MainCardBinding((FrameLayout) rootView, airTemp, chartHolder, conditionImg,
          conditionsText, detailsCard, editMessage, expandButton, header, headerFrame, highestText,
          highestTime, highestToday, lowestText, lowestTime, lowestToday, mainCard, mainCardContent,
          mainCardView, maxTemp, other, rainSince, rainfallText, rainfallTime, scrollTo,
          scrollViewWeek, summaryHolder, sunrise, sunset, tempChart, tempChartShadow, weekView);
    }
    // getResourceName yields the qualified name, e.g. "com.sellavel.ausweather:id/sunset" when
    // sunset is the first view missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown out of bind and through both inflate overloads unchanged, with the fully qualified id
    // name appended to the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
