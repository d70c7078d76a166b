/*
 * Extracts weather values from a parsed HTML forecast page with CSS selectors and maps condition
 * text to a drawable. Until processData has run, each getter reads the page afresh. processData
 * calls the getters in turn, stores their results in the p-prefixed fields and then sets
 * processed, after which the cached getters return the stored copies. Forecast arrays are sized by
 * the number of day summaries and aligned to the end of the page's list, so any gaps appear at the
 * front. The page must be set, by constructor or setDoc, before any getter is called.
 */
package demo.sellavel.com.ausweatherwear;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.sellavel.ausweather.R;
import com.sellavel.ausweather.data.models.City;

import java.util.Arrays;
import java.util.Calendar;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class DetailsPackage {

    /**
     * Set only at the end of processData, so the flag-checked getters do not return the stored
     * fields before they are filled.
     */
    private boolean processed = false;
    public Document doc;
    City city;
    Context context;
    /**
     * Hour of day used to choose the moon icon at night; the no-argument constructor sets it from
     * the clock, while the three-argument one leaves it at 12, which counts as daytime.
     */
    int hour = 12;
    private String[] pImageArray;
    private String pAirTemp;
    private String[] pExtendedArray;
    private String[] pDetailNames;
    private String[] pRainTime;
    private String[] pRainChance;
    private String[] pRainAmount;
    private String[] pDetailValues;
    private String[] pMinTempArray;
    private String[] pMaxTempArray;
    private String pCityName;

    public DetailsPackage() {
        hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public DetailsPackage(Document d, City c, Context context) {
        doc = d;
        city = c;
        this.context = context;
    }

    public City getCity() {
        return city;
    }

    public void setCity(City city) {
        this.city = city;
    }

    /**
     * Returns the stored copy once processData has filled it, checking the field for null rather
     * than the processed flag.
     */
    public String[] getMinTempArray() {
        if (pMinTempArray != null) {
            return pMinTempArray;
        }

        return createArray(doc.select("dd.min"), getNumberOfDays(), true);
    }

    public String[] getMaxTempArray() {
        if (pMaxTempArray != null) {
            return pMaxTempArray;
        }

        return createArray(doc.select("dd.max"), getNumberOfDays(), true);
    }

    /**
     * Not stored by processData; the summaries are read from the page on every call.
     */
    public String[] getConditionsArray() {
        return createArray(doc.select("dd.summary"), getNumberOfDays(), false);
    }

    public boolean firstDayNull() {
        return false;
    }

    /**
     * firstDayNull returns false, so this is simply the count of dl.forecast-summary blocks.
     */
    public int getNumberOfDays() {
        Elements e = doc.select("dl.forecast-summary");
        return firstDayNull() ? e.size() - 1 : e.size();
    }

    public Document getDoc() {
        return doc;
    }

    public void setDoc(Document doc) {
        this.doc = doc;
    }

    /**
     * Copies element text into an array of the given size, stripping °C and % and trimming. Slots
     * are matched from the end: with size 7 and 5 elements, i runs from 1 to 5 and fills slots 6
     * down to 2 from elements 4 down to 0, then i = 6 gives index -1 and stops, leaving slots 0
     * and 1 as empty strings. Extra elements at the front beyond size are ignored.
     */
    private String[] createArray(Elements elements, int size, boolean isTemperature) {
        String[] returnArray = new String[size];
        Arrays.fill(returnArray, "");
        // Fill from the end so the last element lands in the last slot
        for (int i = 1; i <= size; i++) {

            int returnElement = returnArray.length - i;
            int arrayElement = elements.size() - i;
            if (arrayElement < 0) {
                break;
            }
            returnArray[returnElement] = elements.get(arrayElement).text().replace("°C", "").replace("%", "").trim();
            if (isTemperature) {
                returnArray[returnElement] = returnArray[returnElement];
            }
        }

        return returnArray;
    }

    /**
     * Hourly rows are sized to their own count rather than the day count, so every slot is filled.
     */
    public String[] getRainAmount() {
        if (!processed) {
            Elements el = doc.select("td.amt");
            return createArray(el, el.size(), false);
        }
        return pRainAmount;
    }

    public String[] getRain() {
        return createArray(doc.select("dd.pop"), getNumberOfDays(), false);
    }

    public String getAirTemp() {
        if (!processed) {
            try {
                Elements el = doc.select("li.airT");
                // The first li.airT reading is used unless it is a dash or the station name
                // matches the one listed, in which case the second reading is taken. The chosen
                // text is parsed and rounded, so 21.6 gives 22. A missing element or unparsable
                // text returns --.
                String raw = el.first().text().replace("°C", "").trim();

                return String.valueOf(Math.round(Float.parseFloat(
                        raw.equals("–") || doc.select("p.station-name").get(0).text().equals("Bundoora") ? el.get(1).text().replace("°C", "") : raw)));
            } catch (Exception e) {
                return "--";
            }
        }
        return pAirTemp;
    }

    /**
     * Same extraction as getAirTemp, but it always reads the page and ignores the stored value.
     */
    public String getAirTempCelsius() {
        try {
            Elements el = doc.select("li.airT");
            String raw = el.first().text().replace("°C", "").trim();

            return String.valueOf(Math.round(Float.parseFloat(
                    raw.equals("–") || doc.select("p.station-name").get(0).text().equals("Bundoora") ? el.get(1).text().replace("°C", "") : raw)));
        } catch (Exception e) {
            return "--";
        }
    }

    public String getCityName() {

        if (pCityName != null) {
            return pCityName;
        }

        // The first h1 heading, with Weather and (beta) removed, gives the city name.
        return this.doc.select("h1").first().text().replaceAll("Weather", "").replace("(beta)", "").trim();
    }

    public String[] getDetailNameArray() {
        if (!processed) {
            // Names and values both come from the rows of #summary-1, so index i in each array
            // refers to the same row.
            Elements els = doc.select("#summary-1").select("tr");
            String[] names = new String[els.size()];
            for (int i = 0; i < els.size(); i++) {
                names[i] = els.get(i).select("th").text();
            }

            return names;
        }
        return pDetailNames;
    }

    public String[] getDetailValueArray() {

        if (!processed) {
            Elements els = doc.select("#summary-1").select("tr");
            String[] values = new String[els.size()];

            for (int i = 0; i < els.size(); i++) {
                values[i] = els.get(i).select("td").text();
            }

            return values;
        }
        return pDetailValues;
    }

    public String[] getRainTime() {
        if (!processed) {
            Elements el = doc.select("td.time");

            return createArray(el, el.size(), false);
        }
        return pRainTime;

    }

    public String[] getRainChance() {
        if (!processed) {
            Elements el = doc.select("td.coaf");

            return createArray(el, el.size(), false);
        }
        return pRainChance;
    }

    /**
     * Unlike getRain, this keeps every dd.pop entry in page order instead of fitting them to the
     * day count.
     */
    public String[] getExtendedRainChance() {
        if (!processed) {
            Elements el = doc.select("dd.pop");

            String[] returnArray = new String[el.size()];
            int i = 0;

            for (Element e : el) {
                returnArray[i] = e.text().replace("%", "");
                i++;
            }
            return returnArray;
        }
        return pExtendedArray;
    }

    public String[] getRecordTemps() {

        try {
            Elements el = doc.select("li.extT span.temp");
            // The text before the first capital C is kept, with spaces and degree signs removed,
            // so 30.1 °C gives 30.1; fewer than two matches gives two dashes.
            return new String[]{el.get(0).text().split("C")[0].replace(" ", "").replace("°", ""),
                    el.get(1).text().split("C")[0].replace(" ", "").replace("°", "")};
        } catch (Exception e) {
            return new String[]{"--", "--"};
        }
    }

    public String[] getRecordTimes() {
        try {
            Elements el = doc.select("li.extT span.time");
            return new String[]{el.get(0).text().replace(" ", ""), el.get(1).text().replace(" ", "")};
        } catch (Exception e) {
            return new String[]{"--", "--"};
        }
    }

    public String getRainSince() {
        try {
            Elements el = doc.select("li.rain");
            return el.first().text().split("mm")[0].replace(" ", "");
        } catch (Exception e) {
            return "--";
        }

    }

    /**
     * Each day's label is the alt text of its image, again aligned from the end. When an image has
     * an empty alt, the index switches to the conditions list and the first sentence of that
     * summary is used instead. Any exception, including an index outside the image list, is
     * caught, which leaves that slot empty while the loop continues.
     */
    public String[] getImageArray() {
        if (pImageArray != null) {
            return pImageArray;
        }

        String[] returnArray = new String[getNumberOfDays()];
        Elements images = doc.select("dd.image img");
        String[] conditions = getConditionsArray();
        Arrays.fill(returnArray, "");

        for (int i = 1; i <= getNumberOfDays(); i++) {
            try {
                int returnElement = getNumberOfDays() - i;
                int arrayElement = images.size() - i;
                if (images.get(arrayElement).attr("alt").equals("")) {
                    arrayElement = conditions.length - i;
                }
                if (arrayElement < 0) {
                    break;
                }


                returnArray[returnElement] = images.get(arrayElement).attr("alt");
                if (returnArray[returnElement].equals("")) {
                    // A summary of Sunny. Light winds. gives Sunny.
                    returnArray[returnElement] = conditions[arrayElement].split("\\.")[0];
                }
            } catch (Exception e) {

            }
        }

        return returnArray;
    }

    public boolean isProessed() {
        return processed;
    }

    /**
     * processed is set last, so every getter below still computes from the page during this call
     * and only later calls return these stored values.
     */
    public void processData() {
        pImageArray = getImageArray();
        pAirTemp = getAirTemp();
        pRainAmount = getRainAmount();
        pRainChance = getRainChance();
        pRainTime = getRainTime();
        pDetailNames = getDetailNameArray();
        pDetailValues = getDetailValueArray();
        pExtendedArray = getExtendedRainChance();
        pMinTempArray = getMinTempArray();
        pMaxTempArray = getMaxTempArray();
        pCityName = getCityName();

        processed = true;
    }


    /**
     * The checks are ordered so the more specific phrase wins: Light Rain before Rain, and Partly
     * Cloudy before Cloudy. Matching is by substring, so Mostly Sunny takes the sunny icon because
     * Sunny is tested first. Anything unmatched, including an empty label, falls through to the
     * partly cloudy icon.
     */
    public Drawable getConditionImage(Context context, int image) {

        String weather = getImageArray()[image];

        if (weather.contains("Light Rain")) {
            return context.getResources().getDrawable(R.drawable.new_cd_showers);
        }
        if (weather.contains("Snow")) {
            return context.getResources().getDrawable(R.drawable.new_cd_snow);
        }
        if (weather.contains("Frost")) {
            return context.getResources().getDrawable(R.drawable.new_cd_snow);
        } // snow
        if (weather.contains("Rain")) {
            return context.getResources().getDrawable(R.drawable.new_cd_showers);
        } // rain
        if (weather.contains("Sunny")) {
            return context.getResources().getDrawable(R.drawable.new_cd_sunny);
        }
        if (weather.contains("Partly Cloudy")) {
            // The night icon is used only for day 0 outside 6:00 to 17:59. At hour 20 with image 0
            // this returns the moon, while every later day gets the day icon.
            if ((hour < 18 && hour >= 6) || image != 0)
                return context.getResources().getDrawable(R.drawable.new_cd_partlycloudy);
            else
                return context.getResources().getDrawable(R.drawable.new_cd_moon);
        }
        if (weather.contains("Showers")) {
            return context.getResources().getDrawable(R.drawable.new_cd_showers);
        }
        if (weather.contains("Storm")) {
            return context.getResources().getDrawable(R.drawable.new_cd_showers);
        }
        if (weather.contains("Cloudy")) {
            return context.getResources().getDrawable(R.drawable.new_cd_cloud);
        }
        if (weather.contains("Wind")) {
            return context.getResources().getDrawable(R.drawable.new_cd_wind);
        }
        if (weather.contains("Fog")) {
            return context.getResources().getDrawable(R.drawable.new_cd_cloud);
        }
        if (weather.contains("Clear")) {
            if ((hour < 18 && hour >= 6) || image != 0)
                return context.getResources().getDrawable(R.drawable.new_cd_sunny);
            else
                return context.getResources().getDrawable(R.drawable.new_cd_moon);
        }


        return context.getResources().getDrawable(R.drawable.new_cd_partlycloudy);

    }

    /**
     * Builds a nine-slot array where slot 1 is today and slots 2 to 7 follow in week order; slots
     * 0 and 8 stay null. On a Wednesday, slot 1 is Wednesday and slot 7 is Tuesday.
     */
    public static String[] getDate() {
        int dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);

        String[] dayNames = new String[9];

        if (dayOfWeek == Calendar.SUNDAY) {
            dayNames[1] = "Sunday";
            dayNames[2] = "Monday";
            dayNames[3] = "Tuesday";
            dayNames[4] = "Wednesday";
            dayNames[5] = "Thursday";
            dayNames[6] = "Friday";
            dayNames[7] = "Saturday";
        }

        if (dayOfWeek == Calendar.MONDAY) {
            dayNames[7] = "Sunday";
            dayNames[1] = "Monday";
            dayNames[2] = "Tuesday";
            dayNames[3] = "Wednesday";
            dayNames[4] = "Thursday";
            dayNames[5] = "Friday";
            dayNames[6] = "Saturday";
        }

        if (dayOfWeek == Calendar.TUESDAY) {
            dayNames[6] = "Sunday";
            dayNames[7] = "Monday";
            dayNames[1] = "Tuesday";
            dayNames[2] = "Wednesday";
            dayNames[3] = "Thursday";
            dayNames[4] = "Friday";
            dayNames[5] = "Saturday";
        }

        if (dayOfWeek == Calendar.WEDNESDAY) {
            dayNames[5] = "Sunday";
            dayNames[6] = "Monday";
            dayNames[7] = "Tuesday";
            dayNames[1] = "Wednesday";
            dayNames[2] = "Thursday";
            dayNames[3] = "Friday";
            dayNames[4] = "Saturday";
        }

        if (dayOfWeek == Calendar.THURSDAY) {
            dayNames[4] = "Sunday";
            dayNames[5] = "Monday";
            dayNames[6] = "Tuesday";
            dayNames[7] = "Wednesday";
            dayNames[1] = "Thursday";
            dayNames[2] = "Friday";
            dayNames[3] = "Saturday";
        }

        if (dayOfWeek == Calendar.FRIDAY) {
            dayNames[3] = "Sunday";
            dayNames[4] = "Monday";
            dayNames[5] = "Tuesday";
            dayNames[6] = "Wednesday";
            dayNames[7] = "Thursday";
            dayNames[1] = "Friday";
            dayNames[2] = "Saturday";
        }

        if (dayOfWeek == Calendar.SATURDAY) {
            dayNames[2] = "Sunday";
            dayNames[3] = "Monday";
            dayNames[4] = "Tuesday";
            dayNames[5] = "Wednesday";
            dayNames[6] = "Thursday";
            dayNames[7] = "Friday";
            dayNames[1] = "Saturday";
        }

        return dayNames;


    }

}
