/*
 * Turns a fetched weather page, held as a jsoup Document, into the strings a screen shows: daily
 * forecast rows, rain tables, a details table, record temperatures and times, the current air
 * temperature, rain since a reading, the place name and a header picture. It also carries these
 * results between Android components as a Parcelable. The three-argument constructor stores the
 * document, city and context, then runs processData, which fills each field by CSS selection.
 * Several steps depend on earlier ones: numberOfDays must be set before the forecast and image
 * arrays are sized, and the image step reads the conditions array. Only the parsed results and the
 * city are parcelled; the document and context are not.
 */
package com.sellavel.ausweather.data.models;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.PreferenceManager;

import com.sellavel.ausweather.R;
import com.sellavel.ausweather.data.helper.CityFetcher;

import java.util.Arrays;
import java.util.Calendar;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class DetailsPackage implements Parcelable {
  /**
   * Passed in by the parsing constructor and carried through the parcel; no processing step reads
   * it.
   */
  City city;
  
  private String[] conditionsArray;
  private String[] extendedArray;
  private String[] rainAmount;
  private String[] rainChance;
  private String[] rainTime;
  private String[] detailNames;
  private String[] detailValues;
  private String[] minTempArray;
  private String[] maxTempArray;
  private String[] recordTemps;
  private String[] recordTimes;
  private String[] imageArray;
  private String airTemp;
  private String rainSince;
  private String cityName;
  
  /**
   * Count of forecast-summary blocks; sizes the min, max, conditions and image arrays.
   */
  int numberOfDays;
  /**
   * Every process method selects from this document, so it must be set before any of them runs.
   */
  public Document doc;
  /**
   * Used for temperature conversion and to read the decimals preference; it is not parcelled.
   */
  Context context;
  
  // Getters and setters
  public String[] getConditionsArray() {
    return conditionsArray;
  }
  
  public void setConditionsArray(String[] conditionsArray) {
    this.conditionsArray = conditionsArray;
  }
  
  public String[] getExtendedArray() {
    return extendedArray;
  }
  
  public void setExtendedArray(String[] extendedArray) {
    this.extendedArray = extendedArray;
  }
  
  
  public String[] getRainAmount() {
    return rainAmount;
  }

  public void setRainAmount(String[] rainAmount) {
    this.rainAmount = rainAmount;
  }

  public String[] getRainChance() {
    return rainChance;
  }

  public void setRainChance(String[] rainChance) {
    this.rainChance = rainChance;
  }
  
  public String[] getRainTime() {
    return rainTime;
  }
  
  public void setRainTime(String[] rainTime) {
    this.rainTime = rainTime;
  }
  
  public String[] getDetailNames() {
    return detailNames;
  }
  
  public void setDetailNames(String[] detailNames) {
    this.detailNames = detailNames;
  }
  
  public String[] getDetailValues() {
    return detailValues;
  }
  
  public void setDetailValues(String[] detailValues) {
    this.detailValues = detailValues;
  }
  
  public String[] getMinTempArray() {
    return minTempArray;
  }
  
  public void setMinTempArray(String[] minTempArray) {
    this.minTempArray = minTempArray;
  }
  
  public String[] getMaxTempArray() {
    return maxTempArray;
  }
  
  public void setMaxTempArray(String[] maxTempArray) {
    this.maxTempArray = maxTempArray;
  }

  public String[] getRecordTemps() {
    return recordTemps;
  }

  public void setRecordTemps(String[] recordTemps) {
    this.recordTemps = recordTemps;
  }

  public String[] getRecordTimes() {
    return recordTimes;
  }

  public void setRecordTimes(String[] recordTimes) {
    this.recordTimes = recordTimes;
  }

  public String[] getImageArray() {
    return imageArray;
  }

  public void setImageArray(String[] imageArray) {
    this.imageArray = imageArray;
  }

  public String getAirTemp() {
    return airTemp;
  }

  public void setAirTemp(String airTemp) {
    this.airTemp = airTemp;
  }

  public String getRainSince() {
    return rainSince;
  }

  public void setRainSince(String rainSince) {
    this.rainSince = rainSince;
  }

  public String getCityName() {
    return cityName;
  }
  
  public void setCityName(String cityName) {
    this.cityName = cityName;
  }

  public int getNumberOfDays() {
    return numberOfDays;
  }

  public void setNumberOfDays(int numberOfDays) {
    this.numberOfDays = numberOfDays;
  }
  
  public City getCity() {
    return city;
  }

  public void setCity(City city) {
    this.city = city;
  }
  
  // constructor
  public DetailsPackage() {
    
  }
  /**
   * Parsing happens eagerly here, so an uncaught exception from a step, such as a page with no h1,
   * escapes the constructor.
   */
  public DetailsPackage(Document doc, City city, Context c) {
    this.doc = doc;
    this.city = city;
    context = c;
    processData();
  }

  /**
   * Always false, so the day count is never reduced for a missing first day.
   */
  public boolean firstDayNull() {
    return false;
  }

  /**
   * Needs numberOfDays set first; if the page lists fewer minimums than days, such as none for
   * today, the leading slots stay blank.
   */
  public void processMinTempArray() {
    minTempArray = createArray(doc.select("dd.min"), getNumberOfDays(), true);
  }

  public void processMaxTempArray() {
    maxTempArray = createArray(doc.select("dd.max"), getNumberOfDays(), true);
  }

  public void processConditionsArray() {
    conditionsArray = createArray(doc.select("dd.summary"), getNumberOfDays(), false);
  }

  public void processNumberOfDays() {
    Elements minimums = doc.select("dl.forecast-summary");
    if (firstDayNull()) {
      numberOfDays = minimums.size() - 1;
    }
    // The final value is the count of forecast-summary blocks, whichever branch ran above.
    numberOfDays = minimums.size();
  }

  /**
   * Right-aligns the last numberOfDays element texts. With 5 elements and 3 slots, slots 2, 1 and
   * 0 get elements 4, 3 and 2. With 2 elements and 3 slots, slots 2 and 1 get elements 1 and 0,
   * and slot 0 keeps its blank. A count of zero gives an empty array.
   */
  private String[] createArray(Elements elements, int numberOfDays, boolean isTemps) {
    /*
     * Fills the array from the end with the element texts. Converts all temperatures
     * to correct units
     */
    String[] array = new String[numberOfDays];
    Arrays.fill(array, "");// initialize array to blank

    int i = 1;
    // Every slot the parameter asks for is filled, so rain tables longer than the forecast keep
    // their earlier rows.
    while (i <= numberOfDays) {
      int ar_index = numberOfDays - i;
      // this ensures that the last entries to go in are the latest,
      // reverse order
      int el_index = elements.size() - i;
      // this is like the AR index but for Elements
      if (el_index < 0) {
        // if the elements size is smaller than the array size, y'know, it happens
        break;
      }
      // Strips the degree and percent suffixes before the optional temperature conversion, so
      // "23°C" becomes "23" and "40%" becomes "40".
      array[ar_index] = elements.get(el_index).text().replace("°C", "").replace("%", "").trim();
      if (isTemps == true) {
        array[ar_index] = CityFetcher.getTemp(array[ar_index], context);
      }
      i++;
    }
    return array;// return the array
  }

  public void processRainAmount() {
    Elements elements = doc.select("td.amt");
    // Sized by the element count itself, so every rain row is kept in page order with nothing
    // blanked.
    rainAmount = createArray(elements, elements.size(), false);
  }

  public void processAirTemp() {
    // Look for current air temperature
    try {
      // A missing li.airT, a missing second entry when one is needed, or no p.station-name at all
      // throws and ends in "--", even when the first reading was usable.
      Elements probably = doc.select("li.airT");
      String airTemp = probably.first().text().replace("°C", "").trim();
      if (airTemp.equals("–")
          || doc.select("p.station-name").get(0).text().equals("Bundoora")) {
        airTemp = probably.get(1).text().replace("°C", "");
      }

      SharedPreferences settingsPreferences = PreferenceManager.getDefaultSharedPreferences(context);
      
      // The decimals preference is off by default: "21.4" becomes 21 through Math.round, or stays
      // 21.4 when the preference is on; 21.5 rounds to 22.
      boolean decimalsPreference = settingsPreferences.getBoolean("decimals", false);
      if(decimalsPreference){
        airTemp = CityFetcher.getTemp("" + Float.parseFloat(airTemp), context);
      }else {
        airTemp = CityFetcher.getTemp("" + Math.round(Float.parseFloat(airTemp)), context);
      }
      this.airTemp = airTemp;
    } catch (Exception e) {
      // Reached by any failure, whether a missing element or text that is not a number.
      this.airTemp = "--";
      
    }
    
  }

  public void processCityName() {
    // first() gives null when the page has no h1, and the resulting NullPointerException is not
    // caught here.
    Element title = doc.select("h1").first();
    // "Melbourne Weather" becomes "Melbourne"; replaceAll removes every occurrence of "Weather",
    // while "(beta)" is removed literally.
    String city = title.text().replaceAll("Weather", "").replace("(beta)", "").trim();
    
    cityName = city;
  }

  /**
   * Names and values come from the same rows of #summary-1, so index i of detailNames pairs with
   * index i of detailValues; a row without a th or td gives an empty string.
   */
  public void processDetailNameArray() {
    Elements table = doc.select("#summary-1").select("tr");

    String[] names = new String[table.size()];
    for (int i = 0; i < table.size(); i++) {

      names[i] = table.get(i).select("th").text();

    }

    detailNames = names;
  }

  public void processDetailValueArray() {
    Elements table = doc.select("#summary-1").select("tr");
    String[] values = new String[table.size()];
   
    for (int i = 0; i < table.size(); i++) {

      values[i] = table.get(i).select("td").text();

    }

    detailValues = values;
  }

  public void processRainTime() {
    Elements rainTime = doc.select("td.time");
    this.rainTime = createArray(rainTime, rainTime.size(), false);
  }

  public void processRainChance() {
    Elements rainChance = doc.select("td.coaf");
    this.rainChance = createArray(rainChance, rainChance.size(), false);
  }

  /**
   * Kept in page order at full length and not aligned with numberOfDays; only the percent sign is
   * removed, with no trimming.
   */
  public void processExtendedRainChance() {
    Elements rainChances = doc.select("dd.pop");

    String[] rainChance = new String[rainChances.size()];

    int i = 0;
    for (Element chance : rainChances) {
      rainChance[i] = chance.text().replace("%", "");
      i++;
    }

    extendedArray = rainChance;

  }

  /**
   * Reads the first two record temperatures: "31.2 °C" splits at C, then spaces and the degree
   * sign go, leaving "31.2". Fewer than two matches throws, and both slots become "--" together.
   */
  public void processRecordTemps() {
    try {
      Elements possibleRecord = doc.select("li.extT span.temp");
      String temp1 = (possibleRecord.get(0).text()).split("C")[0].replace(" ", "").replace("°", "");
      String temp2 = (possibleRecord.get(1).text()).split("C")[0].replace(" ", "").replace("°", "");
      recordTemps = new String[] { CityFetcher.getTemp(temp1, context), CityFetcher.getTemp(temp2, context) };
    } catch (Exception e) {
      recordTemps = new String[] { "--", "--" };
    }
  }

  public void processRecordTimes() {
    try {
      Elements possibleRecord2 = doc.select("li.extT span.time");
      // Spaces are removed, so "3:12 pm" becomes "3:12pm"; fewer than two matches gives "--" in
      // both slots.
      String time1 = possibleRecord2.get(0).text().replace(" ", "");
      String time2 = possibleRecord2.get(1).text().replace(" ", "");
      recordTimes = new String[] { time1, time2 };
    } catch (Exception e) {
      recordTimes = new String[] { "--", "--" };
    }
  }

  public void processRainSince() {
    try {
      // Keeps the text before "mm" with spaces removed, so "2.4 mm" gives "2.4"; with no li.rain,
      // first() returns null and the catch sets "--".
      String rain = doc.select("li.rain").first().text().split("mm")[0].replace(" ", "");
      rainSince = rain;
      
    } catch (Exception e) {
      rainSince = "--";
    }
    
  }

  /**
   * Must run after processNumberOfDays and processConditionsArray, since it sizes by the day count
   * and falls back on condition text. Slots fill from the end as in createArray: with 7 images and
   * 7 days, i = 1 puts image 6 in slot 6.
   */
  public void processImageArray() {
    Elements images = doc.select("dd.image img");

    String[] imagesArray = new String[getNumberOfDays()];
    String[] conditionsArray = getConditionsArray();

    // this little snippet is to convert the images into the correct
    // order. properly reversed.
    Arrays.fill(imagesArray, "");// initialize array to blank
    int i = 1;
    while (i <= getNumberOfDays()) {
      // A lookup that throws is swallowed, so that slot stays blank and the loop moves on; fewer
      // images than days makes el_index negative and throws this way.
      try {
        int ar_index = getNumberOfDays() - i;
        // this ensures that the last entries to go in are the latest,
        // reverse order
        int el_index = images.size() - i;
        // this is like the AR index but for Elements
        if (images.get(el_index).attr("alt").equals("")) {
          // if the image slot is empty, index by the conditions instead
          el_index = conditionsArray.length - i;
        }
        // After a blank alt, the index comes from the conditions array, which has numberOfDays
        // entries and so lines up with the slot being filled.
        if (el_index < 0) {
          break;
        }
        imagesArray[ar_index] = images.get(el_index).attr("alt");
        // With conditions text "Sunny. Light winds." the slot gets "Sunny"; a blank conditions
        // entry leaves the slot blank.
        if (imagesArray[ar_index].equals("")) {
          // fall back to the first sentence of the conditions text
          imagesArray[ar_index] = conditionsArray[el_index].split("\\.")[0];
        }
      } catch (Exception e) {
      }
      i++;
    }

    imageArray = imagesArray;
  }

  /**
   * The day count comes first and conditions come before images; each step overwrites only its own
   * field.
   */
  public void processData() {
    processNumberOfDays();
    processAirTemp();
    processRainAmount();
    processRainChance();
    processRainTime();
    processDetailNameArray();
    processDetailValueArray();
    processExtendedRainChance();
    processAirTemp();
    processCityName();
    processMaxTempArray();
    processMinTempArray();
    processConditionsArray();
    processRecordTemps();
    processRecordTimes();
    processImageArray();
    processRainSince();
  }

  // Get header drawable
  public Drawable getHeader(Context context) {
    // For the Partly Cloudy and Clear cases, night means hours 18 through 23 and 0 through 5.
    int hourFunc = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    // Uses today's entry, slot 0; with zero forecast days the array is empty and this index
    // throws. A blank entry matches nothing and gets the partly cloudy default.
    String condition = getImageArray()[0];

    // Checks run in order with case-sensitive contains, so more specific phrases must stay above
    // broader ones: "Partly Cloudy" is tested before "Cloudy", and "Mostly Sunny" lands on the sun
    // picture. At 20:00, "Partly Cloudy" picks the clear night picture.
    if (condition.contains("Light Rain")) {
      return context.getResources().getDrawable(
          com.sellavel.ausweather.R.drawable.new_header_showers);
    } else if (condition.contains("Snow")) {
      return context.getResources().getDrawable(R.drawable.new_header_snow);
    } else if (condition.contains("Frost")) {
      return context.getResources().getDrawable(R.drawable.new_header_snow);
    } else if (condition.contains("Rain")) {
      return context.getResources().getDrawable(R.drawable.new_header_showers);
    } else if (condition.contains("Sunny")) {
      return context.getResources().getDrawable(R.drawable.new_header_sun);
    } else if (condition.contains("Partly Cloudy")) {
      if (hourFunc >= 18 || hourFunc < 6) {
        return context.getResources().getDrawable(R.drawable.new_header_clear);
      }
      return context.getResources().getDrawable(R.drawable.new_header_partly_cloudy);
    } else if (condition.contains("Showers")) {
      return context.getResources().getDrawable(R.drawable.new_header_showers);
    } else if (condition.contains("Storm")) {
      return context.getResources().getDrawable(R.drawable.new_header_showers);
    } else if (condition.contains("Cloudy")) {
      return context.getResources().getDrawable(R.drawable.new_header_cloudy);
    } else if (condition.contains("Wind")) {
      return context.getResources().getDrawable(R.drawable.new_header_wind);
    } else if (condition.contains("Fog")) {
      return context.getResources().getDrawable(R.drawable.new_header_cloudy);
    } else if (condition.contains("Clear")) {
      if (hourFunc >= 18 || hourFunc < 6) {
        return context.getResources().getDrawable(R.drawable.new_header_clear);
      }
      return context.getResources().getDrawable(R.drawable.new_header_morning);
    } else {
      return context.getResources().getDrawable(R.drawable.new_header_partly_cloudy);
    }
  }

  /**
   * Rebuilds instances through the Parcel constructor when Android unparcels this type.
   */
  public static final Parcelable.Creator<DetailsPackage> CREATOR = new Parcelable.Creator<DetailsPackage>() {
    @Override
    public DetailsPackage createFromParcel(Parcel in) {
      return new DetailsPackage(in);
    }

    @Override
    public DetailsPackage[] newArray(int size) {
      return new DetailsPackage[size];
    }
  };

  /**
   * Reads fields in exactly the order writeToParcel writes them, so adding a field means changing
   * both. doc and context stay null, so process methods cannot be rerun on an unparcelled copy.
   */
  protected DetailsPackage(Parcel in) {
    this.conditionsArray = in.createStringArray();
    this.extendedArray = in.createStringArray();
    this.rainAmount = in.createStringArray();
    this.rainChance = in.createStringArray();
    this.rainTime = in.createStringArray();
    this.detailNames = in.createStringArray();
    this.detailValues = in.createStringArray();
    this.minTempArray = in.createStringArray();
    this.maxTempArray = in.createStringArray();
    this.recordTemps = in.createStringArray();
    this.recordTimes = in.createStringArray();
    this.imageArray = in.createStringArray();
    this.airTemp = in.readString();
    this.rainSince = in.readString();
    this.cityName = in.readString();
    this.numberOfDays = in.readInt();
    this.city = in.readParcelable(City.class.getClassLoader());
  }

  @Override
  public int describeContents() {
    // No file descriptors are written, so no flags are reported.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    parcel.writeStringArray(conditionsArray);
    parcel.writeStringArray(extendedArray);
    parcel.writeStringArray(rainAmount);
    parcel.writeStringArray(rainChance);
    parcel.writeStringArray(rainTime);
    parcel.writeStringArray(detailNames);
    parcel.writeStringArray(detailValues);
    parcel.writeStringArray(minTempArray);
    parcel.writeStringArray(maxTempArray);
    parcel.writeStringArray(recordTemps);
    parcel.writeStringArray(recordTimes);
    parcel.writeStringArray(imageArray);
    parcel.writeString(airTemp);
    parcel.writeString(rainSince);
    parcel.writeString(cityName);
    parcel.writeInt(numberOfDays);
    // City goes last with the same flags and is read back with City's class loader.
    parcel.writeParcelable(city, i);
  }

}
