/*
 * Parses a jsoup Document of a forecast page into per-day string arrays (temperatures, conditions,
 * rain, forecast text, image descriptions) plus single alert and info strings, and maps those
 * descriptions to icon and header drawables. The constructor runs the parsers in a fixed order,
 * because later parsers read fields set by earlier ones: the day count sizes every array, and the
 * forecast text fills gaps in the conditions and images. Most per-day arrays are filled from the
 * end, so the last matched elements line up with the last days. The instance travels between
 * components as a Parcelable; the Context and drawables are not written to the Parcel.
 */
package com.sellavel.ausweather.data.models;

import android.content.Context;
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

public class WeatherPackage implements Parcelable{


    Drawable drawablePlaceholder;
    private City currentCity;
    /**
     * Held only so that createArray can pass it to CityFetcher.getTemp while the constructor runs;
     * it is not restored from a Parcel.
     */
    Context context;
    private String[] minTempArray;
    private String[] maxTempArray;
    private String[] conditionsArray;
    private String[] rainArray;
    private String[] rainAmountArray;
    private String[] forecastArray;
    private String[] imageArray;
    private String infoString, fireAlert, UVAlert;
    /**
     * Length of every array built by createArray and processImageArray, so it must be set before
     * any of them run.
     */
    private int numberOfDays;
    /**
     * Built once at construction; an instance rebuilt from a Parcel leaves this null, and
     * getIconArray rebuilds the icons on demand.
     */
    private Drawable[] iconArray;
    private String observationURL;
    /**
     * Not filled by the constructor; it is only carried through the Parcel, where writeParcelable
     * also accepts null.
     */
    public DetailsPackage detailsPackage;
    public boolean processed = false;

    public City getCity(){
        return currentCity;
    }

    public String getCityName(){
        return currentCity.getName();
    }

    public String getCityID(){
        return currentCity.getIdentifier();
    }

    /**
     * The order of these calls matters: numberOfDays sizes every later array, the conditions and
     * images read forecastArray, and the icons read imageArray.
     */
    public WeatherPackage(Document document, City city,Context context){
        currentCity = city;
        this.context = context;
        // For example, 8 ".day" elements with a blank first day give 7 days.
        numberOfDays = processNumberOfDays(document);
        minTempArray = processMinTempArray(document);
        maxTempArray = processMaxTempArray(document);
        forecastArray = processForcastArray(document);
        // forecastArray must already be set here, since the conditions fall back to the forecast
        // text.
        conditionsArray = processConditionsArray(document);
        rainAmountArray = processRainAmount(document);
        rainArray = processRain(document);
        imageArray = processImageArray(document);
        infoString = processInfoString(document);
        fireAlert = processFireAlert(document);
        UVAlert = processUVAlert(document);
        observationURL = this.processHistoricalURL(document);
        // Runs last because it reads imageArray and needs the Context to resolve drawables.
        iconArray = processIcons(context);
        processed = true;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; any change to one must be made
     * to the other.
     */
    protected WeatherPackage(Parcel in) {
        currentCity = in.readParcelable(City.class.getClassLoader());
        minTempArray = in.createStringArray();
        maxTempArray = in.createStringArray();
        conditionsArray = in.createStringArray();
        rainArray = in.createStringArray();
        rainAmountArray = in.createStringArray();
        forecastArray = in.createStringArray();
        imageArray = in.createStringArray();
        infoString = in.readString();
        fireAlert = in.readString();
        UVAlert = in.readString();
        numberOfDays = in.readInt();
        observationURL = in.readString();
        detailsPackage = in.readParcelable(DetailsPackage.class.getClassLoader());
        processed = in.readByte() != 0;
    }

    public static final Creator<WeatherPackage> CREATOR = new Creator<WeatherPackage>() {
        @Override
        public WeatherPackage createFromParcel(Parcel in) {
            return new WeatherPackage(in);
        }

        @Override
        public WeatherPackage[] newArray(int size) {
            return new WeatherPackage[size];
        }
    };

    public String[] processMinTempArray(Document doc){
        Elements minTemps = doc.select("dd.min");
        return createArray(minTemps, true);
    }

    public String[] processMaxTempArray(Document doc){
        Elements maxTemps = doc.select("dd.max");
        return createArray(maxTemps, true);
    }

    /**
     * When the second summary is blank, each condition becomes the forecast's first sentence; for
     * example, "Mostly sunny. Light winds." gives "Mostly sunny".
     */
    public String[] processConditionsArray(Document doc){
        try {
            Elements conditionsElements = doc.select("dd.summary");
            if(conditionsElements.get(1).text().equals("")){
                String[] forecastArray = this.forecastArray;
                String[] conditionsArray = new String[forecastArray.length];
                Arrays.fill(conditionsArray,"");

                for(int i = 0; i<forecastArray.length;i++){
                    conditionsArray[i] = forecastArray[i].split("\\.")[0];
                }
                return conditionsArray;
            }
            return createArray(conditionsElements, false);
        }catch(Exception e){
            e.printStackTrace();
            String[] conditions = new String[7];
            Arrays.fill(conditions,"");
            return conditions;
        }
    }

    public int processNumberOfDays(Document doc){
        Elements elements = doc.select(".day");
        // When the first day is blank it is dropped from the count, which shifts alignment onto
        // the remaining days.
        if(firstDayNull(doc)){
            return (elements.size()-1);
        }
        return(elements.size());
    }

    /**
     * Recomputes the icons with the Context given, which is how icons are obtained for an instance
     * unpacked from a Parcel.
     */
    public Drawable[] getIconArray(Context context){
        return processIcons(context);
    }

    /**
     * Loads each distinct description's drawable once and shares it across days. For example, ["",
     * "Sunny", "Sunny", "Rain"] loads three drawables, with days 1 and 2 sharing one. The source
     * of the drawables is chosen by whether the second description is blank.
     */
    public Drawable[] processIcons(Context context){
        // Marks days whose icon has already been assigned, so duplicate descriptions are skipped
        // in the outer loop.
        boolean[] masterArray = new boolean[imageArray.length];
        Arrays.fill(masterArray,false);
        Drawable[] icons = new Drawable[imageArray.length];
        icons[0]=null;
        for(int i = 0; i<icons.length;i++){
            Drawable d;
            if(!masterArray[i]){
                // Reads index 1, so it expects at least two image descriptions.
                if(imageArray[1].equals("")){
                    d = CityFetcher.getConditionsImage(imageArray[i], context);
                }else {
                    d = getIcon(imageArray[i], context);
                }
                for(int k = 0; k<imageArray.length;k++){
                    if(imageArray[i].equals(imageArray[k])){
                        icons[k]=d;
                        masterArray[k] = true;
                    }
                }
            }
        }
        return icons;
    }

    /**
     * Walks backward from the last image element, like createArray. When an alt text is blank, it
     * uses the forecast index for that day instead, and when the text is still blank, it falls
     * back to the forecast's first sentence. Any out-of-range index is swallowed and leaves that
     * day as "".
     */
    public String[] processImageArray(Document doc){
        Elements elements = doc.select("dd.image img");
        String[] images = new String[numberOfDays];
        String[] forecastArray = this.forecastArray;
        Arrays.fill(images, "");

        for(int i = 1; i <= numberOfDays; i++){
            int k = numberOfDays - i;
            try{
                int listNumber = elements.size()-i;
                // forecastArray has numberOfDays entries, so this index equals k, the day's own
                // position.
                if(elements.get(listNumber).attr("alt").equals(""))listNumber=forecastArray.length - i;
                if(listNumber<0)break;
                String desc = elements.get(listNumber).attr("alt");
                images[k] = desc;
                if(images[k].equals("")){
                    images[k] = (forecastArray[listNumber].split("\\.")[0]);
                }
            } catch(Exception e){

            }
        }
        return images;
    }


    //checks if the first day is null or blank, determining whether we need to offset the days
    public boolean firstDayNull(Document document){
        // True only when a second image element exists with a non-blank alt and a first summary
        // exists and is blank; fewer than two images gives false.
        Elements image = document.select("dd.image img");

        // Starts true and is cleared by either of the failing checks below.
        boolean response = true;
        boolean imagePresent = false;

        try{
            if(image.get(1).attr("alt").equals("")){imagePresent = false;}
            else{
                imagePresent = true;
            }
        }catch(Exception e){
            // Fewer than two image elements makes get(1) throw, which is treated as "no offset".
            return false;
        }

        Elements summary = document.select("dd.summary");

        if(!imagePresent){
            response = false;
        } else if(summary.size() == 0 || !summary.get(0).text().trim().equals("")){
            response = false;
        }

        return response;
    }


    public void setCurrentCity(City city){
        this.currentCity = city;
    }



    //fills the array from the end, aligning the last elements with the last days
    private String[] createArray(Elements values, boolean change){
        String[] array = new String[numberOfDays];
        Arrays.fill(array, "");
        for(int i = 1; i <= numberOfDays; i++){
            int k = numberOfDays - i;
            int listNumber = values.size()-i;
            if(listNumber<0)break;

            array[k] = values.get(listNumber).text().replace("°C", "").trim();
            if (change) {
                String s = "" + array[k];
                array[k] = CityFetcher.getTemp(s, context);
            }
        }
        return array;
    }

    //Gets the alert text for UV conditions
    public String processUVAlert(Document doc){
        Elements alerts = doc.select("p.alert");
        if(alerts.size()!=0) {
            for(Element e: alerts){
                if(e.text().contains("UV")){
                    return e.text();
                }
            }
            return(alerts.get(0).text());
        }
        return "Not available";
    }

    //Gets the alert for fire conditions
    public String processFireAlert(Document doc){
        Elements fireAlertElements = doc.select("dl.alert dd");
        if(fireAlertElements.size()!=0){
            String temp = fireAlertElements.get(0).text();
            if (temp.contains(":")){
                return(temp.split(":")[1]);
            } else {
                return(fireAlertElements.get(0).text());
            }
        }
        return "Not available";
    }

    //Gets the forecast descriptions from the page.
    //filters the outputs from the site
    public String[] processForcastArray(Document doc){
        Elements forecastDescription = doc.select("p:not(#breadcrumb, .source, .p-id, .date, .footer, .date, .warning, .alert, #copyright,#timestamp, .date, .no-warnings)");
        return createArray(forecastDescription, false);
    }

    //Gets the Rain Amount data from the website
    public String[] processRainAmount(Document doc){
        Elements rainAmounts = doc.select("dd.amt");
        return createArray(rainAmounts, false);
    }

    //Gets the data on rain probability from the website
    public String[] processRain(Document doc){
        Elements rain = doc.select("dd.pop");
        return createArray(rain, false);
    }

    //gets the text of the date paragraphs
    public String processInfoString(Document doc){
        // Elements.text() joins the text of all matching paragraphs with spaces.
        Elements summary = doc.select("p.date");
        return (summary.text());
    }

    //Method used to return a drawable based on forecast description
    private Drawable getIcon(String desc, Context context){
        if(desc.contains("Light Rain")){
            return context.getResources().getDrawable(R.drawable.new_cd_rain);
        } else if(desc.contains("Snow") || desc.contains("Frost")){
            return context.getResources().getDrawable(R.drawable.new_cd_snow);
        } else if (desc.contains("Rain")) {
            return context.getResources().getDrawable(R.drawable.new_cd_rain);
        } else if (desc.contains("Sunny")) {
            return context.getResources().getDrawable(R.drawable.new_cd_sunny);
        } else if(desc.contains("Partly Cloudy")){
            return context.getResources().getDrawable(R.drawable.new_cd_partlycloudy);
        } else if(desc.contains("Showers")){
            return context.getResources().getDrawable(R.drawable.new_cd_showers);
        } else if (desc.contains("Storm")){
            return context.getResources().getDrawable(R.drawable.new_cd_storms);
        } else if (desc.contains("Cloudy")) {
            return context.getResources().getDrawable(R.drawable.new_cd_cloud);
        } else if (desc.contains("Wind")) {
            return context.getResources().getDrawable(R.drawable.new_cd_wind);
        } else if (desc.contains("Fog")) {
            return context.getResources().getDrawable(R.drawable.new_cd_wind);
        } else if (desc.contains("Clear")){
            // Only hours 18 to 23 give the moon; early morning before 18 still gets the sunny
            // icon.
            int time = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            if(time >= 18) return context.getResources().getDrawable(R.drawable.new_cd_moon);
            return context.getResources().getDrawable(R.drawable.new_cd_sunny);
        } else{
            return context.getResources().getDrawable(R.drawable.new_cd_sunny) ;
        }
    }

    //Logic for retrieving header image
    public Drawable getFullHeader(Context context){
        int time = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        boolean basic = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("basic_headers", false);
        if(basic){
            return getBasicHeader(context);
        }

        String desc = imageArray[0];
        if(desc.trim().equals("")){
            desc = imageArray[1];
        }
        if(desc.contains("Light Rain")){
            return context.getResources().getDrawable(R.drawable.new_header_showers);
        }else if(desc.contains("Snow")){
            return context.getResources().getDrawable(R.drawable.new_header_snow);
        }else if(desc.contains("Frost")){
            return context.getResources().getDrawable(R.drawable.new_header_snow);
        }else if(desc.contains("Rain")){
            return context.getResources().getDrawable(R.drawable.new_header_showers);
        }else if(desc.contains("Sunny")){
            return context.getResources().getDrawable(R.drawable.new_header_sun);
        }else if(desc.contains("Partly Cloudy")){
            if(time < 18 && time >= 6){
                return context.getResources().getDrawable(R.drawable.new_header_partly_cloudy);
            }
            return context.getResources().getDrawable(R.drawable.new_header_clear);
        }else if(desc.contains("Showers")){
            return context.getResources().getDrawable(R.drawable.new_header_showers);
        }else if (desc.contains("Storm")){
            return context.getResources().getDrawable(R.drawable.new_header_storm);
        }else if (desc.contains("Cloudy")){
            return context.getResources().getDrawable(R.drawable.new_header_cloudy);
        }else if(desc.contains("Wind")){
            return context.getResources().getDrawable(R.drawable.new_header_wind);
        }else if (desc.contains("Fog")){
            return context.getResources().getDrawable(R.drawable.new_header_cloudy);
        }else if (desc.contains("Clear")){
            if(time < 18 && time >= 6){
                return context.getResources().getDrawable(R.drawable.new_header_morning);
            }
            return context.getResources().getDrawable(R.drawable.new_header_clear);
        }else{
            return context.getResources().getDrawable(R.drawable.new_header_morning);
        }
    }

    //Header image from the basic background set
    public Drawable getBasicHeader(Context context){
        int time = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        String desc = imageArray[0];
        if(desc.trim().equals("")){
            desc = imageArray[1];
        }
        if(desc.contains("Light Rain")){
            return context.getResources().getDrawable(R.drawable.background_rain);
        }else if(desc.contains("Snow")){
            return context.getResources().getDrawable(R.drawable.background_snow);
        }else if(desc.contains("Frost")){
            return context.getResources().getDrawable(R.drawable.background_snow);
        }else if(desc.contains("Rain")){
            return context.getResources().getDrawable(R.drawable.background_rain);
        }else if(desc.contains("Sunny")){
            return context.getResources().getDrawable(R.drawable.background_sunny);
        }else if(desc.contains("Partly Cloudy")){
            if(time < 18 && time >= 6){
                return context.getResources().getDrawable(R.drawable.background_partly_cloudy);
            }
            return context.getResources().getDrawable(R.drawable.background_clear);
        }else if(desc.contains("Showers")){
            return context.getResources().getDrawable(R.drawable.background_rain);
        }else if (desc.contains("Storm")){
            return context.getResources().getDrawable(R.drawable.background_storm);
        }else if (desc.contains("Cloudy")){
            return context.getResources().getDrawable(R.drawable.background_cloudy);
        }else if(desc.contains("Wind")){
            return context.getResources().getDrawable(R.drawable.background_windy);
        }else if (desc.contains("Fog")){
            return context.getResources().getDrawable(R.drawable.background_cloudy);
        }else if (desc.contains("Clear")){
            if(time < 18 && time >= 6){
                return context.getResources().getDrawable(R.drawable.background_morning);
            }
            return context.getResources().getDrawable(R.drawable.background_clear);
        }else{
            return context.getResources().getDrawable(R.drawable.background_morning);
        }
    }

    public String processHistoricalURL(Document document){
        // jsoup's Elements.attr returns the attribute from the first matching element that has it,
        // or "" when none does.
        return document.select("ul.menu li.obs a").attr("href");
    }

    //getter methods

    public String[] getMinTempArray() {
        return minTempArray;
    }

    public String[] getMaxTempArray() {
        return maxTempArray;
    }

    public String[] getConditionsArray() {
        return conditionsArray;
    }

    public String[] getRainArray() {
        return rainArray;
    }

    public String[] getRainAmountArray() {
        return rainAmountArray;
    }

    public String[] getForecastArray() {
        return forecastArray;
    }

    public String[] getImageArray() {
        return imageArray;
    }

    public String getInfoString() {
        return infoString;
    }

    public String getFireAlert() {
        return fireAlert;
    }

    public String getUVAlert() {
        return UVAlert;
    }


    public String getObservationURL() {
        return observationURL;
    }

    @Override
    public String toString(){
        return "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(currentCity, flags);
        dest.writeStringArray(minTempArray);
        dest.writeStringArray(maxTempArray);
        dest.writeStringArray(conditionsArray);
        dest.writeStringArray(rainArray);
        dest.writeStringArray(rainAmountArray);
        dest.writeStringArray(forecastArray);
        dest.writeStringArray(imageArray);
        dest.writeString(infoString);
        dest.writeString(fireAlert);
        dest.writeString(UVAlert);
        dest.writeInt(numberOfDays);
        dest.writeString(observationURL);
        dest.writeParcelable(detailsPackage, flags);
        // A boolean is stored as one byte, which the Parcel constructor reads back as non-zero for
        // true.
        dest.writeByte((byte) (processed ? 1 : 0));
    }
}
