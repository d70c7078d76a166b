/*
 * Static helpers that turn City data and forecast text into display values. They build a
 * detailed-forecast page URL, pick a condition icon, map the theme preference to a style, list
 * weekday names starting today, and convert a temperature to the preferred scale. No state is
 * kept; the helpers only read, and in one case write, the default SharedPreferences.
 */
package com.sellavel.ausweather.data.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;

import com.sellavel.ausweather.R;
import com.sellavel.ausweather.data.models.City;

import java.text.DecimalFormat;
import java.util.Calendar;

public
class CityFetcher {


  /**
   * Attempts to generate a URL based on the data from passed in City object
   *
   * @param city
   *         The City for which the extra deatails URL is generated
   *
   * @return The generated URL
   */
  public static String getExtraDetailsFromCity (City city) {

    return "http://www.bom.gov.au/places/" + city.getState()
            .toLowerCase() + "/" + city.getName()
            .toLowerCase()
            .replace(" ", "-") + "/forecast/detailed/";
  }

  /**
   * Returns the first matching drawable, based on weather conditions
   *
   * @param conditions
   *         The weather conditions for which we will return a drawable
   * @param c
   *         The context used to load the drawable
   *
   * @return The drawable
   */
  @SuppressWarnings ("deprecation")
  public static Drawable getConditionsImage (String conditions, Context c) {

    if (conditions == null) {
      return null;
    }

    // Matching ignores case, and the first keyword found wins, so order matters. "Partly cloudy,
    // chance of rain" gets rain, and "Snow showers" gets snow. "Showers and storms" gets showers,
    // and "Mostly sunny" gets sunny. PARTLY CLOUDY is tested before CLOUDY, so it gets its own
    // icon. FOG shares the wind icon. CLEAR shows the moon from 18:00 to midnight and the sun
    // otherwise. Unmatched text falls back to sunny.
    conditions = conditions.toUpperCase();

    return conditions.contains("LIGHT RAIN") ? c.getResources()
            .getDrawable(R.drawable.new_cd_rain) : conditions.contains("SNOW") || conditions.contains("FROST") ? c.getResources()
            .getDrawable(R.drawable.new_cd_snow) : conditions.contains("RAIN") ? c.getResources()
            .getDrawable(R.drawable.new_cd_rain) : conditions.contains("SUNNY") ? c.getResources()
            .getDrawable(R.drawable.new_cd_sunny) : conditions.contains("PARTLY CLOUDY") ? c.getResources()
            .getDrawable(R.drawable.new_cd_partlycloudy) : conditions.contains("SHOWERS") ? c.getResources()
            .getDrawable(R.drawable.new_cd_showers) : conditions.contains("STORM") ? c.getResources()
            .getDrawable(R.drawable.new_cd_storms) : conditions.contains("CLOUDY") ? c.getResources()
            .getDrawable(R.drawable.new_cd_cloud) : conditions.contains("WIND") ? c.getResources()
            .getDrawable(R.drawable.new_cd_wind) : conditions.contains("FOG") ? c.getResources()
            .getDrawable(R.drawable.new_cd_wind) : conditions.contains("CLEAR") ? Calendar.getInstance()
            .get(Calendar.HOUR_OF_DAY) >= 18 ? c.getResources()
            .getDrawable(R.drawable.new_cd_moon) : c.getResources()
            .getDrawable(R.drawable.new_cd_sunny) : c.getResources()
            .getDrawable(R.drawable.new_cd_sunny);
  }

  /**
   * Returns which theme should be used, based on the "theme" preference.
   *
   * @return The style resource ID
   */
  public static int setActivityTheme (Context c) {

    // Cyan is the result for an empty, missing or unrecognised theme value.
    int returnThis = R.style.Theme_Material_Cyan;
    String color = PreferenceManager.getDefaultSharedPreferences(c)
            .getString("theme", "");

    switch (color) {
      case "Dark":

        // A stored "Dark" is rewritten to "Blue" synchronously with commit, so later calls take
        // the Blue case; both give the cyan style.
        PreferenceManager.getDefaultSharedPreferences(c)
                .edit()
                .putString("theme", "Blue")
                .commit();
        returnThis = R.style.Theme_Material_Cyan;
        break;
      case "Red":
        returnThis = R.style.Theme_Material_Red;
        break;
      case "Green":
        returnThis = R.style.Theme_Material_Green;
        break;
      case "Purple":
        returnThis = R.style.Theme_Material_Purple;
        break;
      case "Orange":
        returnThis = R.style.Theme_Material_Orange;
        break;
      case "Blue":
        returnThis = R.style.Theme_Material_Cyan;
        break;
    }

    return returnThis;
  }

  /**
   * Returns the names of the week days, starting with today at index 1
   */
  public static String[] getDate () {

    // Nine slots, of which only 1 to 7 are filled; 0 and 8 stay null. DAY_OF_WEEK runs 1 for
    // Sunday to 7 for Saturday. For example, Wednesday (4) gives [1] Wednesday through [7]
    // Tuesday.
    String[] totalDays = new String[9];

    int day = Calendar.getInstance()
            .get(Calendar.DAY_OF_WEEK);

    if (day == 1) {
      totalDays[1] = "Sunday";
      totalDays[2] = "Monday";
      totalDays[3] = "Tuesday";
      totalDays[4] = "Wednesday";
      totalDays[5] = "Thursday";
      totalDays[6] = "Friday";
      totalDays[7] = "Saturday";
    }
    if (day == 2) {
      totalDays[1] = "Monday";
      totalDays[2] = "Tuesday";
      totalDays[3] = "Wednesday";
      totalDays[4] = "Thursday";
      totalDays[5] = "Friday";
      totalDays[6] = "Saturday";
      totalDays[7] = "Sunday";
    }
    if (day == 3) {
      totalDays[1] = "Tuesday";
      totalDays[2] = "Wednesday";
      totalDays[3] = "Thursday";
      totalDays[4] = "Friday";
      totalDays[5] = "Saturday";
      totalDays[6] = "Sunday";
      totalDays[7] = "Monday";
    }
    if (day == 4) {
      totalDays[1] = "Wednesday";
      totalDays[2] = "Thursday";
      totalDays[3] = "Friday";
      totalDays[4] = "Saturday";
      totalDays[5] = "Sunday";
      totalDays[6] = "Monday";
      totalDays[7] = "Tuesday";
    }
    if (day == 5) {
      totalDays[1] = "Thursday";
      totalDays[2] = "Friday";
      totalDays[3] = "Saturday";
      totalDays[4] = "Sunday";
      totalDays[5] = "Monday";
      totalDays[6] = "Tuesday";
      totalDays[7] = "Wednesday";
    }
    if (day == 6) {
      totalDays[1] = "Friday";
      totalDays[2] = "Saturday";
      totalDays[3] = "Sunday";
      totalDays[4] = "Monday";
      totalDays[5] = "Tuesday";
      totalDays[6] = "Wednesday";
      totalDays[7] = "Thursday";
    }
    if (day == 7) {
      totalDays[1] = "Saturday";
      totalDays[2] = "Sunday";
      totalDays[3] = "Monday";
      totalDays[4] = "Tuesday";
      totalDays[5] = "Wednesday";
      totalDays[6] = "Thursday";
      totalDays[7] = "Friday";
    }

    return totalDays;
  }

  /**
   * Reformats the passed in temperature string into the default temperature format
   *
   * @param temp
   *         The temperature to be reformatted
   *
   * @return The formatted temperature
   */
  public static String getTemp (String temp, Context c) {

    String defaultTemp = temp;
    int intValue = 0;
    DecimalFormat oneDecimal;

    try {

      // Decimal input keeps one decimal. For example, "21.5" in Fahrenheit gives 21.5 × 1.8 + 32 =
      // 70.7. If the stored scale matches no case, control falls through to the integer conversion
      // below.
      if (temp.contains(".")) {

        oneDecimal = new DecimalFormat("#.0");

        double dTemp = Double.parseDouble(temp);

        String preferedScale = PreferenceManager.getDefaultSharedPreferences(c)
                .getString("scale", "Celcius");

        switch (preferedScale) {

          case "Hot":

            return oneDecimal.format(dTemp + 10);
          case "Fahrenheit":

            return oneDecimal.format((dTemp * 1.8) + 32);
          case "Celsius":

            return dTemp + "";
          case "Kelvin":

            return oneDecimal.format(dTemp + 273.15);
          case "Newton":

            return oneDecimal.format(dTemp * .33);
          case "Rankine":

            return oneDecimal.format(dTemp * 1.8 + 491.67);
        }
      }

      // Whole-number results are truncated, not rounded. For example, "21" in Fahrenheit gives 21
      // × 1.8 + 32 = 69.8, shown as 69. In Kelvin it gives 294.15, shown as 294. Decimal input
      // that fell through is truncated first, so "21.5" becomes 21 here.
      intValue = (int) Double.parseDouble(temp);

      String preferedScale = PreferenceManager.getDefaultSharedPreferences(c)
              .getString("scale", "Celcius");

      switch (preferedScale) {

        case "Hot":

          return (intValue + 10) + "";
        case "Fahrenheit":

          return ((int) ((intValue * 1.8) + 32)) + "";
        case "Celsius":

          return (intValue) + "";
        case "Kelvin":

          return ((int) (intValue + 273.15)) + "";
        case "Newton":

          return ((int) (intValue * .33)) + "";
        case "Rankine":

          return ((int) (intValue * 1.8 + 491.67)) + "";
      }
    } catch (Exception e) {

      return defaultTemp;
    }

    // Reached when the stored scale matches no case in either switch, so the input text is
    // returned as given.
    return defaultTemp + "";
  }


}
