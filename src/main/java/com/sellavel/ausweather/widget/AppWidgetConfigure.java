/*
 * Configuration screen for a home-screen weather widget. The user picks a saved city, or turns on
 * auto-location, and chooses a theme, text colour and background opacity. Each choice is previewed
 * live on an inflated copy of the widget layout and stored in the "defaultCity" preferences under
 * keys prefixed by the widget id. onCreate calls after(), which reads the widget id and builds the
 * RemoteViews, and this must happen before letsGo runs. letsGo either uses the chosen city or
 * fetches the location, permission first, and picks the nearest saved city. The weather is then
 * requested, and onWeatherLoaded fills and pushes the RemoteViews, returns RESULT_OK and finishes.
 */
package com.sellavel.ausweather.widget;

import android.Manifest;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.sellavel.ausweather.R;
import com.sellavel.ausweather.data.LocationDataSource;
import com.sellavel.ausweather.data.LocationDialogPicker;
import com.sellavel.ausweather.data.LocationFetcher;
import com.sellavel.ausweather.data.WeatherFetcher;
import com.sellavel.ausweather.data.helper.CityFetcher;
import com.sellavel.ausweather.data.models.City;
import com.sellavel.ausweather.data.models.CurrentLocation;
import com.sellavel.ausweather.data.models.WeatherPackage;
import com.sellavel.ausweather.main.MainActivity;
import com.sellavel.ausweather.misc.FirstStart;
import com.sellavel.ausweather.misc.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AppWidgetConfigure extends AppCompatActivity implements WeatherFetcher.WeatherListener,
        LocationFetcher.LocationChangeListener {

    /**
     * Container the preview layout is inflated into by getAppropriateView().
     */
    RelativeLayout widgetHolder;
    SharedPreferences sp;
    /**
     * Saved locations loaded in after(); distArray is filled index by index against this list, so
     * both must have the same length.
     */
    List<City> cities;
    /**
     * City picked in the search dialog, or the nearest city in location mode; letsGo refuses to
     * continue in manual mode while it is null.
     */
    City loadedCity;
    String widgetId = "";
    /**
     * Points at this activity, so preference and resource calls below go through the activity
     * itself.
     */
    public Context context = this;
    /**
     * Id of the widget being configured, taken from the launch intent in after(); every stored
     * preference key starts with it.
     */
    public int appWidgetId;
    /**
     * RemoteViews built in after() and filled in stages: letsGo or getMinValue add the tap intent,
     * then updateWidget adds the weather and pushes it.
     */
    RemoteViews views;
    AppWidgetManager awm;
    /**
     * Set only on the manual path; returned to the caller as the "city" extra.
     */
    public String cityName;
    /**
     * Progress dialog for the manual path, made non-cancelable in letsGo.
     */
    ProgressDialog widgetDialog;
    /**
     * Progress dialog for the location path; it stays null on the manual path.
     */
    ProgressDialog dialog;
    /**
     * Mirrors the auto-location switch and decides which path letsGo and updateWidget take.
     */
    boolean usingLocation;
    LocationFetcher locationFetcher;
    WeatherFetcher weatherFetcher;
    CurrentLocation currentLocation;
    /**
     * Distance from the current location to each city, same index as cities; letsGo sizes it
     * before the location is requested.
     */
    float[] distArray;
    /**
     * Status label that shows the current selection, or the auto-location notice.
     */
    TextView selected;
    /**
     * Theme names stored under widgetId + "theme"; a missing key is read as DARK_THEME by the
     * themeing methods.
     */
    public final static String DARK_THEME = "dark_theme";
    public final static String LIGHT_THEME = "light_theme";
    public final static String TRANS_THEME = "trans_theme";
    /**
     * Widget size types compared against getWidgetType() to choose a layout and preview size.
     */
    public final static String LARGE_WIDGET = "large_widget";
    public final static String MEDIUM_WIDGET = "medium_widget";
    public final static String SMALL_WIDGET = "small_widget";
    public final static String TINY_WIDGET = "tiny_widget";
    public final static String LOCK_WIDGET = "lock_widget";
    /**
     * Text colour values stored under widgetId + "textColor"; a missing key is read as WHITE_TEXT.
     */
    public final static String WHITE_TEXT = "white";
    public final static String BLACK_TEXT = "black";


    /**
     * Returns null here. Layout selection and both refresh intents read its result.
     */
    public String getWidgetType() {
        return null;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so that it applies to the inflated layout.
        setTheme(R.style.Theme_Material_Cyan);
        locationFetcher = new LocationFetcher();
        locationFetcher.setup(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Window features must be requested before setContentView adds content, or Android throws.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        setContentView(R.layout.activity_app_widget_configure);
        after();
    }

    /**
     * Results come back through onWeatherLoaded or onWeatherFailed, the listener methods this
     * activity implements; the fetcher was set up with it in after().
     */
    public void getWeather(City city, String id){
        weatherFetcher.getWidgetData(city, id);
    }

    /**
     * Fills the RemoteViews from the fetched package and pushes them to the widget. In every
     * array, index 0 is today and indices 1 to 4 are the next four days. The method then hands the
     * widget id back to the host and closes the activity.
     */
    public void updateWidget(WeatherPackage weatherPackage, String ID) {
        String[] maxTempArray;
        String[] minTempArray;
        maxTempArray = weatherPackage.getMaxTempArray();
        minTempArray = weatherPackage.getMinTempArray();
        String[] forecastArray = weatherPackage.getForecastArray();
        String[] conditionsArray = weatherPackage.getConditionsArray();
        String[] rainArray = weatherPackage.getRainArray();
        // A blank value for today falls back to tomorrow; for example, rainArray {" ", "30%"}
        // shows "30% RAIN".
        if(rainArray[0].trim().equals("")){
            views.setTextViewText(R.id.chance, rainArray[1] + " RAIN");
        }else{
            views.setTextViewText(R.id.chance, rainArray[0] + " RAIN");
        }

        String temp = weatherPackage.detailsPackage.getAirTemp();
        if(temp != null){
            // The air temperature string is rounded to a whole degree, so "23.6" becomes 24°; with
            // no reading, today's maximum stands in.
            views.setTextViewText(R.id.currentTemp, Math.round(Float.parseFloat(temp)) + "°");
        }else{
            views.setTextViewText(R.id.currentTemp, maxTempArray[0] + "°");
        }
        if(maxTempArray[0].trim().equals("")) {
            views.setTextViewText(R.id.maxTemp, "Max " + maxTempArray[1] + "°");
        }else{
            views.setTextViewText(R.id.maxTemp, "Max " + maxTempArray[0] + "°");
        }


        // Broadcast that refreshes this widget. The request code appWidgetId keeps one
        // PendingIntent per widget. The handler set by setWidgetRefreshButton near the end
        // replaces this one on the same button.
        Intent intent = new Intent();
        //Send the widget type to the receiver
        intent.putExtra("widget_type", getWidgetType());
        intent.setAction("com.sellavel.ausweather.action.CHANGE_PICTURE");
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        views.setOnClickPendingIntent(R.id.refresh_button, PendingIntent.getBroadcast(context, appWidgetId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT));

        //theme the views
        views = theme("" + appWidgetId, views);

        Date date = new Date();
        // Twelve-hour clock with AM/PM marker, for example "03:07 PM".
        SimpleDateFormat format = new SimpleDateFormat("hh:mm aa");

        views.setTextViewText(R.id.updated_last, "Last updated " + format.format(date));

        // In manual mode letsGo has already written the city name, so only the location path
        // labels it here.
        if(usingLocation){
            views.setTextViewText(R.id.cityTextView, currentLocation.getLocale());
        }

        Drawable[] drawableArray = weatherPackage.getIconArray(getApplication());
        // Each icon is assumed to be a BitmapDrawable, because RemoteViews carry bitmaps and not
        // drawables.
        views.setImageViewBitmap(R.id.dayOneImage, ((BitmapDrawable) drawableArray[0]).getBitmap());
        views.setTextViewText(R.id.conditions, forecastArray[0]);
        // Day labels for the four forecast days come from indices 2 to 5 of this array and line up
        // with icon and temperature indices 1 to 4.
        String[] dates = CityFetcher.getDate();

        views.setTextViewText(R.id.day1text, dates[2]);
        views.setTextViewText(R.id.day2text, dates[3]);
        views.setTextViewText(R.id.day3text, dates[4]);
        views.setTextViewText(R.id.day4text, dates[5]);

        views.setImageViewBitmap(R.id.image1, ((BitmapDrawable) drawableArray[1]).getBitmap());
        views.setImageViewBitmap(R.id.image2, ((BitmapDrawable) drawableArray[2]).getBitmap());
        views.setImageViewBitmap(R.id.image3, ((BitmapDrawable)drawableArray[3]).getBitmap());
        views.setImageViewBitmap(R.id.image4, ((BitmapDrawable)drawableArray[4]).getBitmap());

        views.setTextViewText(R.id.day1max, maxTempArray[1]);
        views.setTextViewText(R.id.day2max, maxTempArray[2]);
        views.setTextViewText(R.id.day3max, maxTempArray[3]);
        views.setTextViewText(R.id.day4max, maxTempArray[4]);

        views.setTextViewText(R.id.day1min, minTempArray[1]);
        views.setTextViewText(R.id.day2min, minTempArray[2]);
        views.setTextViewText(R.id.day3min, minTempArray[3]);
        views.setTextViewText(R.id.day4min, minTempArray[4]);

        views = setWidgetRefreshButton(views, appWidgetId);
        // Pushes the finished views to the home screen before the result is set and the activity
        // closes.
        awm.updateAppWidget(appWidgetId, views);

        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        if(usingLocation) {
            // "autoGet" marks location mode for whoever reads the result, in place of a city name.
            resultValue.putExtra("city", "autoGet");
        }else {
            resultValue.putExtra("city", cityName);
        }
        setResult(RESULT_OK, resultValue);


        if(widgetDialog != null && widgetDialog.isShowing()) {
            widgetDialog.dismiss();
        }
        // dialog exists only on the location path; on the manual path the call throws on null and
        // the catch swallows it.
        try {
            dialog.dismiss();
        }catch (Exception e) {

        }
        finish();
    }

    /**
     * Opens the location search dialog. A selection replaces loadedCity and updates the status
     * label; cancelling keeps the previous choice.
     */
    public void findCity(View v) {
        final LocationDialogPicker picker = new LocationDialogPicker(this);
        picker.addListener(new LocationDialogPicker.LocationSelectedListener() {
                @Override
                public void onSelected(City location) {
                    loadedCity = location;
                    selected.setText(loadedCity.getName() + " is selected");
                }

                public void onCancelled() {
                }
            });
        picker.handleSearch();

    }


    public void getCurrentLocation(){
        if(!LocationFetcher.isWidgetLocationGranted(this)){
            // Request code 2002 must match the case in onRequestPermissionsResult. Fine location is
            // asked first and background location alone once fine is granted, as Android 11 ignores
            // both asked together. Once access is granted, the location result arrives in onLocationLoaded.
            this.requestPermissions(new String[] {LocationFetcher.isPermissionGranted(this) ? Manifest.permission.ACCESS_BACKGROUND_LOCATION : Manifest.permission.ACCESS_FINE_LOCATION}, 2002);
        }else{
            locationFetcher.getCurrentLocation(this);
        }
    }

    /**
     * Handles the answer to the location request made in getCurrentLocation.
     */
    @Override
    public void onRequestPermissionsResult(int code, String[] perm, int[] res){
        switch(code){
            case 2002:
                // Finds where each permission sits in the result array. Only one permission is
                // asked per request, so both indices usually stay 0. For example, a fine-only
                // request grants res[0], which passes the check through backIndex 0.
                // getCurrentLocation then asks for background location.
                int backIndex = 0, fineIndex = 0, i = 0;
                for(String s : perm){
                    if(s.equals(Manifest.permission.ACCESS_BACKGROUND_LOCATION)){
                        backIndex = i;
                    }
                    if(s.equals(Manifest.permission.ACCESS_FINE_LOCATION)){
                        fineIndex = i;
                    }
                    i++;
                }
                if(res.length > 0 && (res[backIndex] == PackageManager.PERMISSION_GRANTED || (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && res[fineIndex] == PackageManager.PERMISSION_GRANTED))){
                    // Calls again instead of fetching directly, so the grant is re-checked through
                    // isWidgetLocationGranted and background location is asked next if still missing.
                    getCurrentLocation();
                }else{
                    // Also reached when res is empty, which happens when the request is
                    // interrupted.
                    Toast.makeText(context, "Background location permissions required for this", Toast.LENGTH_LONG).show();
                    try {
                        dialog.dismiss();
                    }catch (Exception e) {

                    }
                }

            break;
        }
    }


    /**
     * Needs currentLocation from onLocationLoaded and distArray sized by letsGo; fills one
     * distance per city, then hands over to the nearest-city pick.
     */
    public void calc() {
        for (int i = 0; i < cities.size(); i++) {
            distArray[i] = currentLocation.distanceTo(cities.get(i).getLat(), cities.get(i).getLong());
        }
        getMinValue();
    }

    public void getMinValue() {
        // The nearest city wins, however far away. An empty city list makes cities.get(index)
        // throw.
        float minValue = Float.MAX_VALUE;
        int index = 0;
        for (int i = 0; i < cities.size(); i++) {
            if (distArray[i] < minValue) {
                minValue = distArray[i];
                index = i;
            }
        }
        SharedPreferences defaultCity = context.getSharedPreferences("defaultCity", context.MODE_PRIVATE);
        SharedPreferences.Editor edit = defaultCity.edit();
        // Stores -1 as the city id to mark location mode, plus the nearest city's name. For widget
        // 42 the keys are "test42" and "cityName42". commit writes them synchronously, before the
        // weather request starts.
        edit.putLong("test" + String.valueOf(appWidgetId), -1);
        edit.putString("cityName" + String.valueOf(appWidgetId), cities.get(index).getName());
        edit.putInt("WidgetID", appWidgetId);
        edit.commit();

        loadedCity = cities.get(index);
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The -1 id tells MainActivity to open in location mode, matching the id stored above.
        intent.putExtra("city_id", -1l);
        // Setting the data to the intent's own URI, extras included, makes each widget's intent
        // distinct. Without this, request code 0 with FLAG_UPDATE_CURRENT would let one widget's
        // extras overwrite another's.
        intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.widget_framework, pendingIntent);

        getWeather(cities.get(index), "" + appWidgetId);
    }

    /**
     * The city argument is not used; updateWidget works from the fields already set.
     */
    public void onWeatherLoaded(WeatherPackage wp, String id, City city){
        updateWidget(wp, id);
    }

    /**
     * Both dialogs are closed but the activity stays open, so the user can press the button again.
     */
    public void onWeatherFailed(String id, int error){
        Log.e("This", error + "");
        Toast.makeText(this, "We can't get the weather", Toast.LENGTH_LONG).show();
        if (widgetDialog != null) {
            widgetDialog.dismiss();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    /**
     * Wires up the screen after the layout is set. It adds the switch listener, inflates the
     * preview, restores a saved theme, reads the widget id, prepares the fetcher and RemoteViews,
     * and sends first-time users to setup.
     */
    public void after() {
        final Button button = (Button)findViewById(R.id.choose);
        selected = (TextView) findViewById(R.id.location);
        Switch switcher = (Switch)findViewById(R.id.auto_switch);
        switcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                usingLocation = isChecked;
                if(isChecked){
                    button.setEnabled(false);
                    selected.setText("Auto locating is on");
                }else{
                    button.setEnabled(true);
                    selected.setText("No location is selected");
                }
            }
        });

        widgetHolder = (RelativeLayout) findViewById(R.id.widget_holder);
        // The preview must be inflated before its text views are looked up below.
        getAppropriateView();

        TextView condition = (TextView) findViewById(R.id.conditions);
        condition.setText("This is some text to illustrate what your widget will look like");
        TextView locationPreview = (TextView) findViewById(R.id.cityTextView);
        locationPreview.setText("Sample Location");
        RadioButton rb = (RadioButton)findViewById(R.id.radio_black);
        // Black is the default; a saved light or transparent theme switches it below, and dark or
        // no saved value leaves it.
        rb.setChecked(true);
        ImageView imageView = (ImageView) findViewById(R.id.back);

        Bundle extras = getIntent().getExtras();

        cities = LocationDataSource.getAllLocations(context);
        if (weatherFetcher == null){
            weatherFetcher = new WeatherFetcher();
            weatherFetcher.setup(this);
        }

        // Falls back to INVALID_APPWIDGET_ID when the launch intent carries no id.
        appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);

        SharedPreferences defaultCity;
        defaultCity = getSharedPreferences("defaultCity", MODE_PRIVATE);

        String theme = defaultCity.getString(appWidgetId + "theme", "");

        // Reconfiguring restores the stored theme. theme(View) also resets text colour to the
        // theme's default and opacity to full.
        if(!theme.equals("")){
            if(theme.equals(TRANS_THEME)){
                RadioButton rb2 = findViewById(R.id.radio_transparent);
                rb2.setChecked(true);
                theme(findViewById(R.id.radio_transparent));
            }else if(theme.equals(LIGHT_THEME)){
                RadioButton rb3 = findViewById(R.id.radio_white);
                rb3.setChecked(true);
                theme(findViewById(R.id.radio_white));
            }
        }

        // Builds the layout for the widget's current size and attaches the refresh handler up
        // front; the weather fields are filled later by updateWidget.
        views = getAppropriateView(appWidgetId);
        views = setWidgetRefreshButton(views, appWidgetId);
        awm = AppWidgetManager.getInstance(context);
        String[] items = new String[cities.size()];

        int i = 0;

        for (City city : cities) {
            items[i] = city.getName();
            i++;
        }

        sp = PreferenceManager.getDefaultSharedPreferences(this);
        // Until the first-start flag is set, a non-cancelable dialog only offers the setup screen
        // and closes this activity.
        if(!sp.getBoolean("first_start", false)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setMessage("Finish the setup to start using this widget!").setTitle("Setup");
            builder.setPositiveButton("Start", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    Intent intent = new Intent(context, FirstStart.class);
                    startActivity(intent);;
                    finish();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.setCancelable(false);
            dialog.show();
        }
    }


    /**
     * Picks the widget layout and hides parts that do not fit the host's reported size. For a
     * medium widget, width under 220 hides all three extra days, under 300 shows one, and under
     * 380 shows two. For example, 250 shows only day1Holder. A large widget under 160 high hides
     * the second tier, which keeps its space because it uses INVISIBLE.
     */
    public RemoteViews getAppropriateView(int id){
        int height = getWidgetHeight(id);
        int width = getWidgetWidth(id);

        if (getWidgetType().equals(SMALL_WIDGET)) {
            return new RemoteViews("com.sellavel.ausweather", R.layout.widget_small_layout);
        } else if (getWidgetType().equals(MEDIUM_WIDGET)) {
            RemoteViews rv = new RemoteViews("com.sellavel.ausweather", R.layout.widget_medium_layout);
            if(width < 220){
                rv.setViewVisibility(R.id.day1Holder, View.GONE);
                rv.setViewVisibility(R.id.day2Holder, View.GONE);
                rv.setViewVisibility(R.id.day3Holder, View.GONE);
            }else if(width < 300){
                rv.setViewVisibility(R.id.day1Holder, View.VISIBLE);
                rv.setViewVisibility(R.id.day2Holder, View.GONE);
                rv.setViewVisibility(R.id.day3Holder, View.GONE);
            }else if(width < 380) {
                rv.setViewVisibility(R.id.day1Holder, View.VISIBLE);
                rv.setViewVisibility(R.id.day2Holder, View.VISIBLE);
                rv.setViewVisibility(R.id.day3Holder, View.GONE);
            }else {
                rv.setViewVisibility(R.id.day1Holder, View.VISIBLE);
                rv.setViewVisibility(R.id.day2Holder, View.VISIBLE);
                rv.setViewVisibility(R.id.day3Holder, View.VISIBLE);
            }

            return  rv;

        } else if (getWidgetType().equals(TINY_WIDGET)) {
            return new RemoteViews("com.sellavel.ausweather", R.layout.widget_tiny_layout);
        } else if (getWidgetType().equals(LOCK_WIDGET)) {
            return new RemoteViews("com.sellavel.ausweather", R.layout.lockscreen_widget_layout);
        } else {
            RemoteViews rv = new RemoteViews("com.sellavel.ausweather", R.layout.widget_large_layout_2_tier);

            if(height < 160){
                rv.setViewVisibility(R.id.tier2, View.INVISIBLE);
            }else{
                rv.setViewVisibility(R.id.tier2, View.VISIBLE);
            }


            return rv;
        }
    }


    /**
     * Bundle.getInt returns 0 when the host has reported no size, which falls into the smallest
     * branches above.
     */
    public int getWidgetHeight(int appWidgetId) {
        Bundle options = AppWidgetManager.getInstance(context).getAppWidgetOptions(appWidgetId);
        return options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);
    }

    public int getWidgetWidth(int appWidgetId){
        Bundle options = AppWidgetManager.getInstance(context).getAppWidgetOptions(appWidgetId);
        return options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
    }

    /**
     * Starts the final step. The location path shows a progress dialog and asks for a location,
     * and the chain continues in onLocationLoaded, calc and getMinValue. The manual path stores
     * the chosen city and requests its weather directly.
     */
    public void letsGo(View v) {
        if (usingLocation) {
            dialog = ProgressDialog.show(this, "", "Getting your location...", true);

            // Sized here so calc can fill one distance per city when the location arrives.
            distArray = new float[cities.size()];
            getCurrentLocation();

        } else {
            if (loadedCity == null) {
                Toast.makeText(this, "Please select a location first", Toast.LENGTH_LONG).show();
            } else {

                SharedPreferences defaultCity = context.getSharedPreferences("defaultCity", context.MODE_PRIVATE);
                SharedPreferences.Editor edit = defaultCity.edit();
                // Stores the city id under "test" + widget id; a value of -1 marks location mode.
                edit.putLong("test"+String.valueOf(appWidgetId), loadedCity.getId());
                edit.putInt("WidgetID", appWidgetId);
                edit.commit();

                cityName = loadedCity.getName();
                views.setTextViewText(R.id.cityTextView, loadedCity.getName());

                Intent intent = new Intent(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("city_id", loadedCity.getId());
                intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                views.setOnClickPendingIntent(R.id.widget_framework, pendingIntent);
                widgetDialog = ProgressDialog.show(this, "", "Loading your widget...", true);
                // Non-cancelable so the screen cannot be used while the widget loads; updateWidget
                // or onWeatherFailed dismisses it.
                widgetDialog.setCancelable(false);
                getWeather(loadedCity, "" + appWidgetId);
            }
        }
    }

    /**
     * Handles the theme radio buttons. It saves the theme, recolours the preview background and
     * refresh icon, then resets text colour and opacity to the theme's defaults. Black and
     * transparent pair with white text, and white pairs with black text.
     */
    public void theme(View v) {

        int id = v.getId();
        SharedPreferences defaultCity = context.getSharedPreferences("defaultCity", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = defaultCity.edit();

        View widget = findViewById(R.id.widget_framework);

        ImageButton refresh;
        refresh = (ImageButton) findViewById(R.id.refresh_button);

        switch (id) {

            case R.id.radio_black:
                editor.putString(appWidgetId + "theme", DARK_THEME);
                // apply updates the in-memory preferences at once, so themeTransparency below
                // already reads the new theme.
                editor.apply();
                refresh.setImageDrawable(getResources().getDrawable(R.drawable.nav_refresh));
                widget.setBackgroundColor(getResources().getColor(R.color.widget_black));
                themeText(findViewById(R.id.radio_text_white));
                themeTransparency(findViewById(R.id.radio_trans_100));
                RadioButton y = (RadioButton) findViewById(R.id.radio_text_white);
                y.setChecked(true);
                RadioButton x = (RadioButton) findViewById(R.id.radio_trans_100);
                x.setChecked(true);
                break;

            case R.id.radio_white:
                editor.putString(appWidgetId + "theme", LIGHT_THEME);
                editor.apply();
                refresh.setImageDrawable(getResources().getDrawable(R.drawable.nav_refresh_dark));
                widget.setBackgroundColor(getResources().getColor(R.color.widget_white));
                themeText(findViewById(R.id.radio_text_black));
                themeTransparency(findViewById(R.id.radio_trans_100));
                RadioButton y2 = (RadioButton) findViewById(R.id.radio_text_black);
                y2.setChecked(true);
                RadioButton x2 = (RadioButton) findViewById(R.id.radio_trans_100);
                x2.setChecked(true);
                break;

            case R.id.radio_transparent:
                editor.putString(appWidgetId + "theme", TRANS_THEME);
                editor.apply();
                refresh.setImageDrawable(getResources().getDrawable(R.drawable.nav_refresh));
                widget.setBackgroundColor(getResources().getColor(R.color.transparent));
                themeText(findViewById(R.id.radio_text_white));
                themeTransparency(findViewById(R.id.radio_trans_100));
                RadioButton y3 = (RadioButton) findViewById(R.id.radio_text_white);
                y3.setChecked(true);
                RadioButton x3 = (RadioButton) findViewById(R.id.radio_trans_100);
                x3.setChecked(true);

                break;
            default:
                break;
        }
    }

    /**
     * Handles the opacity radio buttons. It starts from the stored theme's base colour and scales
     * its alpha to the chosen level: 255, 192, 128 or 64, about 100, 75, 50 or 25 percent. It then
     * stores the level and paints the preview. Any other view id leaves the alpha untouched and
     * stores nothing.
     */
    public void themeTransparency(View v) {

        int id = v.getId();
        SharedPreferences defaultCity = context.getSharedPreferences("defaultCity", context.MODE_PRIVATE);
        String theme = defaultCity.getString(appWidgetId + "theme", DARK_THEME);
        SharedPreferences.Editor editor;
        editor = defaultCity.edit();
        ColorDrawable drawable;
        View widget = findViewById(R.id.widget_framework);

        drawable = new ColorDrawable();

        switch (theme) {
            case DARK_THEME:
                drawable.setColor(getResources().getColor(R.color.widget_black));
                break;
            case LIGHT_THEME:
                drawable.setColor(getResources().getColor(R.color.widget_white));
                break;
            default:
                drawable.setColor(getResources().getColor(R.color.transparent));
        }

        switch (id) {

            case R.id.radio_trans_100:
                editor.putInt(appWidgetId + "transparency", 255);
                drawable.setAlpha(255);
                break;

            case R.id.radio_trans_75:
                editor.putInt(appWidgetId + "transparency", 192);
                drawable.setAlpha(192);
                break;

            case R.id.radio_trans_50:
                editor.putInt(appWidgetId + "transparency", 128);
                drawable.setAlpha(128);
                break;

            case R.id.radio_trans_25:
                editor.putInt(appWidgetId + "transparency", 64);
                drawable.setAlpha(64);
                break;

        }
        editor.commit();

        // ColorDrawable.getColor returns the base colour with its alpha scaled by setAlpha, so 128
        // halves the base alpha.
        widget.setBackgroundColor(drawable.getColor());

    }

    /**
     * Inflates a preview of the selected widget type at fixed dp sizes: small 180 by 84, medium
     * 360 by 84, tiny 84 by 84, lock and large 360 by 192. It is centred in widgetHolder.
     */
    public void getAppropriateView() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View view;
        LinearLayout.LayoutParams layoutParams;
        if (getWidgetType().equals(SMALL_WIDGET)) {
            view = layoutInflater.inflate(R.layout.widget_small_layout, null);
            layoutParams = new LinearLayout.LayoutParams(Utils.dpToPx(180), Utils.dpToPx(84));
        } else if (getWidgetType().equals(MEDIUM_WIDGET)) {
            view = layoutInflater.inflate(R.layout.widget_medium_layout, null);
            layoutParams = new LinearLayout.LayoutParams(Utils.dpToPx(360), Utils.dpToPx(84));
        } else if (getWidgetType().equals(TINY_WIDGET)) {
            view = layoutInflater.inflate(R.layout.widget_tiny_layout, null);
            layoutParams = new LinearLayout.LayoutParams(Utils.dpToPx(84), Utils.dpToPx(84));
        } else if (getWidgetType().equals(LOCK_WIDGET)) {
            view = layoutInflater.inflate(R.layout.lockscreen_widget_layout, null);
            layoutParams = new LinearLayout.LayoutParams(Utils.dpToPx(360), Utils.dpToPx(192));
        } else {
            view = layoutInflater.inflate(R.layout.widget_large_layout_2_tier, null);
            layoutParams = new LinearLayout.LayoutParams(Utils.dpToPx(360), Utils.dpToPx(192));
        }

        layoutParams.gravity = Gravity.CENTER;
        view.setLayoutParams(layoutParams);
        widgetHolder.addView(view);
    }

    /**
     * Handles the text colour radio buttons, storing the choice and recolouring the preview text.
     */
    public void themeText(View v) {
        int id = v.getId();

        SharedPreferences defaultCity = context.getSharedPreferences("defaultCity", context.MODE_PRIVATE);
        SharedPreferences.Editor edit = defaultCity.edit();

        switch (id) {

            case R.id.radio_text_black:
                edit.putString(appWidgetId + "textColor", BLACK_TEXT);
                setTextColors(getResources().getColor(android.R.color.black));
                break;

            case R.id.radio_text_white:
                edit.putString(appWidgetId + "textColor", WHITE_TEXT);
                setTextColors(getResources().getColor(android.R.color.white));
                break;
        }
        edit.apply();
    }

    public void setTextColors(int color) {
        ((TextView) findViewById(R.id.maxTemp)).setTextColor(color);
        ((TextView) findViewById(R.id.cityTextView)).setTextColor(color);
        ((TextView) findViewById(R.id.conditions)).setTextColor(color);
        ((TextView) findViewById(R.id.currentTemp)).setTextColor(color);
        ((TextView) findViewById(R.id.day1text)).setTextColor(color);
        ((TextView) findViewById(R.id.day2text)).setTextColor(color);
        ((TextView) findViewById(R.id.day3text)).setTextColor(color);
        ((TextView) findViewById(R.id.day4text)).setTextColor(color);
        ((TextView) findViewById(R.id.day1min)).setTextColor(color);
        ((TextView) findViewById(R.id.day2min)).setTextColor(color);
        ((TextView) findViewById(R.id.day3min)).setTextColor(color);
        ((TextView) findViewById(R.id.day4min)).setTextColor(color);
        ((TextView) findViewById(R.id.day1max)).setTextColor(color);
        ((TextView) findViewById(R.id.day2max)).setTextColor(color);
        ((TextView) findViewById(R.id.day3max)).setTextColor(color);
        ((TextView) findViewById(R.id.day4max)).setTextColor(color);
    }

    /**
     * Applies the stored theme to the real widget views. The background set here is overwritten by
     * setTransparency, which sends the same setBackgroundColor call later with alpha applied; text
     * colours follow.
     */
    public RemoteViews theme(String id, RemoteViews views) {
        SharedPreferences defaultCity = context.getSharedPreferences("defaultCity", context.MODE_PRIVATE);
        String theme = defaultCity.getString(id + "theme", DARK_THEME);

        switch (theme) {
            case DARK_THEME:
                views.setInt(R.id.widget_framework, "setBackgroundColor", context.getResources().getColor(R.color.widget_black));
                break;
            case TRANS_THEME:
                views.setInt(R.id.widget_framework, "setBackgroundColor", context.getResources().getColor(R.color.transparent));
                break;
            default:
                views.setInt(R.id.widget_framework, "setBackgroundColor", context.getResources().getColor(R.color.widget_white));
                break;
        }

        views = setTransparency(id, views);
        views = setTextColors(id, views);

        return views;
    }

    /**
     * Recomputes the background as in themeTransparency, from stored preferences instead of a
     * radio button.
     */
    public RemoteViews setTransparency(String id, RemoteViews views) {
        SharedPreferences defaultCity = context.getSharedPreferences("defaultCity", context.MODE_PRIVATE);
        String theme = defaultCity.getString(id + "theme", DARK_THEME);
        ColorDrawable drawable = new ColorDrawable();

        switch (theme) {
            case DARK_THEME:
                drawable.setColor(getResources().getColor(R.color.widget_black));
                break;
            case LIGHT_THEME:
                drawable.setColor(getResources().getColor(R.color.widget_white));
                break;
            default:
                drawable.setColor(getResources().getColor(R.color.transparent));
        }

        // The alpha level is keyed by the appWidgetId field, while the theme above uses the id
        // argument. A stored value other than the four levels leaves the drawable at full alpha.
        int transparency = defaultCity.getInt(appWidgetId + "transparency", 255);

        switch (transparency) {
            case 255:
                drawable.setAlpha(255);
                break;
            case 192:
                drawable.setAlpha(192);
                break;
            case 128:
                drawable.setAlpha(128);
                break;
            case 64:
                drawable.setAlpha(64);
                break;
        }

        views.setInt(R.id.widget_framework, "setBackgroundColor", drawable.getColor());

        return views;
    }

    /**
     * White text pairs with the light refresh icon and black text with the dark one. A missing key
     * is read as white.
     */
    public RemoteViews setTextColors(String id, RemoteViews views) {
        int color;

        SharedPreferences defaultCity = context.getSharedPreferences("defaultCity", context.MODE_PRIVATE);
        String textColor = defaultCity.getString(id + "textColor", WHITE_TEXT);

        if (textColor.equals(WHITE_TEXT)) {
            views.setInt(R.id.refresh_button, "setImageResource", R.drawable.nav_refresh);
            color = context.getResources().getColor(android.R.color.white);
        } else {
            views.setInt(R.id.refresh_button, "setImageResource", R.drawable.nav_refresh_dark);
            color = context.getResources().getColor(android.R.color.black);
        }

        views.setInt(R.id.updated_last, "setTextColor", color);

        views.setInt(R.id.maxTemp, "setTextColor", color);
        views.setInt(R.id.cityTextView, "setTextColor", color);
        views.setInt(R.id.conditions, "setTextColor", color);
        views.setInt(R.id.currentTemp, "setTextColor", color);
        views.setInt(R.id.day1text, "setTextColor", color);
        views.setInt(R.id.day2text, "setTextColor", color);
        views.setInt(R.id.day3text, "setTextColor", color);
        views.setInt(R.id.day4text, "setTextColor", color);
        views.setInt(R.id.day1text, "setTextColor", color);
        views.setInt(R.id.day2text, "setTextColor", color);
        views.setInt(R.id.day3text, "setTextColor", color);
        views.setInt(R.id.day4text, "setTextColor", color);
        views.setInt(R.id.day1min, "setTextColor", color);
        views.setInt(R.id.day2min, "setTextColor", color);
        views.setInt(R.id.day3min, "setTextColor", color);
        views.setInt(R.id.day4min, "setTextColor", color);
        views.setInt(R.id.day1max, "setTextColor", color);
        views.setInt(R.id.day2max, "setTextColor", color);
        views.setInt(R.id.day3max, "setTextColor", color);
        views.setInt(R.id.day4max, "setTextColor", color);

        return views;
    }

    /**
     * Closes the location progress dialog; the user can retry from the same screen.
     */
    public void onLocationFailed(int errorCode){
        Toast.makeText(this, "We can't get your location", Toast.LENGTH_LONG).show();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * The widgetId argument is not used. The location is stored, then calc picks the nearest city
     * and requests its weather.
     */
    public void onLocationLoaded(CurrentLocation loc, int widgetId){
        currentLocation = loc;
        calc();
    }

    /**
     * Points the refresh button at an explicit broadcast to RefreshReceive, carrying the widget
     * type and id. The request code appWidgetId keeps each widget's PendingIntent separate.
     * FLAG_CANCEL_CURRENT cancels any earlier matching PendingIntent and creates a new one. This
     * is called in after() and again at the end of updateWidget, and the last call decides what
     * the button sends.
     */
    public RemoteViews setWidgetRefreshButton(RemoteViews views, int appWidgetId) {
        Intent intent = new Intent(this, RefreshReceive.class);
        //Send the widget type to the receiver
        intent.putExtra("widget_type", getWidgetType());
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        intent.setAction("com.sellavel.ausweather.action.CHANGE_PICTURE");
        views.setOnClickPendingIntent(R.id.refresh_button, PendingIntent.getBroadcast(this, appWidgetId, intent,
                PendingIntent.FLAG_CANCEL_CURRENT));
        return views;
    }
}
