/*
 * Hosts the app's settings screen. The activity themes itself, installs a toolbar with an up
 * arrow, and puts a root preference list into settings_container; each entry in that list swaps in
 * a category fragment and adds it to the back stack. Every category fragment inflates its own
 * preference XML and sets the activity title. It registers itself with the default
 * SharedPreferences in onCreatePreferences, and unregisters in onDestroyView, where the title goes
 * back to "Settings". Changes arrive in each fragment's onSharedPreferenceChanged, which refreshes
 * summaries and, for warnings and notifications, restarts WarningService or Weather with a
 * "service" extra of "start" or "stop". A shared static helper turns a ListPreference's stored
 * value into its display entry for use as a summary.
 */
package com.sellavel.ausweather.settings;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreference;

import com.sellavel.ausweather.R;
import com.sellavel.ausweather.data.LocationDataSource;
import com.sellavel.ausweather.data.LocationDialogPicker;
import com.sellavel.ausweather.data.helper.CityFetcher;
import com.sellavel.ausweather.data.helper.Common;
import com.sellavel.ausweather.data.models.City;
import com.sellavel.ausweather.notifications.WarningService;
import com.sellavel.ausweather.radar.Weather;

import java.util.List;

@SuppressWarnings("deprecation")
public class Settings extends AppCompatActivity {

    @SuppressWarnings("SuspiciousMethodCalls")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme has to be applied before setContentView inflates the layout, or the views keep
        // the manifest theme. setActivityTheme returns the style resource id that setTheme
        // applies.
        setTheme(CityFetcher.setActivityTheme(Settings.this));
        Common.fixStatusBar(this);
        setContentView(R.layout.preference_activity);

        // setupActionBar looks up the toolbar inside the inflated layout, so it can only run after
        // setContentView.
        setupActionBar();

        super.onCreate(savedInstanceState);

        // Each onCreate replaces whatever the container holds with a fresh root list and records
        // no back stack entry, so pressing back on the root list leaves the activity.
        getSupportFragmentManager().beginTransaction().replace(R.id.settings_container, new SettingsRoot()).commit();

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

    }

    /**
     * Set up the {@link android.app.ActionBar}.
     */
    private void setupActionBar() {
        // The cast assumes preference_activity declares R.id.toolbar as an androidx Toolbar.
        // setSupportActionBar makes it the action bar, so getSupportActionBar on the next line
        // returns it rather than null.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The up arrow reports its clicks to onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Up behaves like back. When a category fragment is on the back stack, onBackPressed
            // pops it and the root list returns; otherwise the activity finishes. Returning true
            // marks the item as handled.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Finds the position of the stored value among the entry values and shows the entry at that
     * same position as the summary. For example, with entry values {"1","2","3"}, entries
     * {"Small","Medium","Large"} and value "2", the match is at x = 1 and the summary becomes
     * "Medium". If nothing matches, the loop ends and the summary is left unchanged. The stored
     * value is dereferenced, so the preference must already hold one. The two arrays are read by
     * the same index, so they must be the same length.
     */
    public static void updateListPreferenceSummary(ListPreference preference) {
        String preferenceValue = preference.getValue();
        CharSequence[] preferenceEntryValues = preference.getEntryValues();
        CharSequence[] preferenceEntries = preference.getEntries();

        for (int x = 0; x < preferenceEntryValues.length; x++){
            if (preferenceValue.equals(preferenceEntryValues[x])){
                preference.setSummary(preferenceEntries[x]);
                return;
            }
        }
    }

    /**
     * Root list of categories. It holds no state of its own; its only job is to open the category
     * fragments.
     */
    public static class SettingsRoot extends PreferenceFragmentCompat {

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

            // settings_root must declare preferences with the keys "appearance", "warnings",
            // "advanced", "notifications", "weather" and "radar"; onCreate looks up each of them
            // and dereferences the result directly.
            addPreferencesFromResource(R.xml.settings_root);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);


            // Each category entry replaces the root list in settings_container and adds the
            // transaction to the back stack, so back or up returns here. The listener returns
            // false, which leaves the preference's own click handling free to run as well.
            findPreference("appearance").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.settings_container, new SettingsAppearance()).addToBackStack("Test").commit();
                    return false;
                }
            });
            findPreference("warnings").setOnPreferenceClickListener(preference -> {
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.settings_container, new SettingsWarning()).addToBackStack("Test").commit();
                return false;
            });
            findPreference("advanced").setOnPreferenceClickListener(preference -> {
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.settings_container, new SettingsAdvanced()).addToBackStack("Test").commit();
                return false;
            });
            findPreference("notifications").setOnPreferenceClickListener(preference -> {
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.settings_container, new SettingsNotification()).addToBackStack("Test").commit();
                return false;
            });
            findPreference("weather").setOnPreferenceClickListener(preference -> {
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.settings_container, new SettingsWeather()).addToBackStack("Test").commit();
                return false;
            });
            findPreference("radar").setOnPreferenceClickListener(preference -> {
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.settings_container, new SettingsRadar()).addToBackStack("Test").commit();
                return false;
            });

        }

    }

    /**
     * Radar category. It keeps the range list's summary in step with the stored value.
     */
    public static class SettingsRadar extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener{



        public static final String RADAR_SAME = "radar_same";
        public static final String RADAR_DEFAULT_OVERALL = "radar_default_overall";
        public static final String RADAR_CURRENT_LOCATION = "show_current_location_radar";
        public static final String RADAR_SHOW = "show_radar_home";
        public static final String DEFAULT_RADAR = "default_radar_range";


        /**
         * Default SharedPreferences, assigned in onCreatePreferences.
         */
        SharedPreferences sharedPreferences;

        ListPreference defaultRadar;



        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

            // getActivity() is non-null here because onCreatePreferences runs while the fragment
            // is attached.
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

            addPreferencesFromResource(R.xml.settings_radar);
            getActivity().setTitle("Radar");
            // Registration here is paired with unregistration in onDestroyView, so the fragment
            // only hears about changes while its preference views exist.
            getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

            // defaultRadar has to be assigned before onResume and onSharedPreferenceChanged read
            // it. The cast requires settings_radar to declare DEFAULT_RADAR as a ListPreference.
            defaultRadar = (ListPreference) getPreferenceScreen().findPreference(DEFAULT_RADAR);


        }

        @Override
        public void onDestroyView() {
            // The listener is removed before super tears down the views, so no change callback
            // reaches preferences that are gone. The title is reset because the root list never
            // sets one.
            getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
            super.onDestroyView();
            getActivity().setTitle("Settings");
        }


        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            super.onOptionsItemSelected(item);

            int id = item.getItemId();
            switch (id) {
                case android.R.id.home:
                    // On up, navigates to the Settings activity through NavUtils rather than
                    // popping the fragment.
                    Intent i = new Intent(getActivity(), Settings.class);
                    NavUtils.navigateUpTo(getActivity(), i);
                    return true;
            }
            return super.onOptionsItemSelected(item);
        }

        @Override
        public void onResume() {
            super.onResume();
            // If the range preference holds no value, the helper throws. The catch prints the
            // trace and leaves the summary as it was inflated from XML.
            try {
                updateListPreferenceSummary(defaultRadar);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {


            // Every key change, not just DEFAULT_RADAR, recomputes the range summary. Recomputing
            // it again gives the same result, so extra calls are harmless.
            updateListPreferenceSummary(defaultRadar);
        }
    }

    /**
     * Weather category. It shows the default city, whether location is automatic, and the units.
     * The city is chosen through a search dialog rather than a list preference.
     */
    public static class SettingsWeather extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {

        public static final String DEFAULT_CITY_ID = "default_city_id";
        public static final String SHOW_RAIN_CARD = "show_rain_card";
        public static final String SHOW_EXACT_RAINFALL = "show_exact_rainfall";
        public static final String SHOW_ALL_RAIN = "show_all_rain";
        public static final String USE_MY_LOCATION = "autoGet";
        public static final String LOCATION_DEFAULT = "default_city";
        public static final String DECIMALS = "decimals";
        public static final String UNITS = "units";


        SharedPreferences sharedPreferences;

        /**
         * Both preferences are looked up in onCreatePreferences and then read in onResume and
         * onSharedPreferenceChanged.
         */
        Preference default_city;
        Preference units;

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

            addPreferencesFromResource(R.xml.settings_weather);
            getActivity().setTitle("Weather");
            getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

            units = getPreferenceScreen().findPreference(UNITS);
            default_city = getPreferenceScreen().findPreference(LOCATION_DEFAULT);



            // Clicking the default city opens a location search dialog. A chosen city's id is
            // stored under DEFAULT_CITY_ID, and cancelling the dialog stores nothing. Returning
            // true consumes the click.
            default_city.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference)
                {


                    LocationDialogPicker loc = new LocationDialogPicker(getActivity());
                    loc.handleSearch();
                    loc.addListener(new LocationDialogPicker.LocationSelectedListener() {
                        @Override
                        public void onSelected(City c) {
                            // commit() writes synchronously, so onResume reads the new id straight
                            // away. onResume is called directly because onSharedPreferenceChanged
                            // does not handle DEFAULT_CITY_ID.
                            sharedPreferences.edit().putLong(DEFAULT_CITY_ID,c.getId()).commit();
                            onResume();
                        }
                        @Override
                        public void onCancelled() {
                        }
                    });
                    return true;
                }
            });





        }
        @Override
        public void onDestroyView() {
            getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
            super.onDestroyView();
            getActivity().setTitle("Settings");
        }


        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            super.onOptionsItemSelected(item);

            int id = item.getItemId();
            switch (id) {
                case android.R.id.home:
                    Intent i = new Intent(getActivity(), Settings.class);
                    NavUtils.navigateUpTo(getActivity(), i);
                    return true;
            }
            return super.onOptionsItemSelected(item);
        }

        /**
         * Rebuilds the summaries in stages, and later stages overwrite earlier ones. The final
         * state depends on the boolean stored under "autoGet". If it is true, the summary reads
         * "Auto Location" and the picker is disabled. If it is false, the picker is enabled and
         * the summary shows the name of the city found by DEFAULT_CITY_ID.
         */
        @Override
        public void onResume() {
            super.onResume();
            try {
                // The summary is first set to the raw string under "default_city", with an empty
                // string when it is missing.
                String s = sharedPreferences.getString("default_city", "");
                default_city.setSummary(s);

                // The comparison is against the constant text "autoGet", the same string that
                // USE_MY_LOCATION uses as a key.
                if(sharedPreferences.getString(LOCATION_DEFAULT, "").equals(USE_MY_LOCATION)){
                    default_city.setEnabled(false);
                    default_city.setSummary("Automatic location");
                }
                else
                    {
                        // When no id is stored, -1 is passed. Any exception thrown from here on is
                        // caught below, so the summaries set earlier stay in place.
                        City c = LocationDataSource.findCityByID(sharedPreferences.getLong(DEFAULT_CITY_ID, -1), getActivity());
                        default_city.setSummary(c.getName());
                }
                if(sharedPreferences.getBoolean(USE_MY_LOCATION,false)){
                    default_city.setSummary("Auto Location");
                    default_city.setEnabled(false);
                }
                else{
                    default_city.setEnabled(true);
                }
                // The units summary is read from the "scale" key, falling back to "Celsius", not
                // from UNITS.
                units.setSummary(sharedPreferences.getString("scale","Celsius"));



            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // Only two keys are handled here. A change to "default_city" shows its raw string. A
            // change to "autoGet" reruns onResume so that the enabled state and the summary are
            // recomputed together.
            if(key.equals("default_city")){
                String s = sharedPreferences.getString("default_city", "");
                default_city.setSummary(s);

            }
            else if(key.equals("autoGet")){
                onResume();

            }

        }
    }

    /**
     * Warnings category. It controls WarningService through start and stop intents and clears the
     * app's notifications after most changes.
     */
    public static class SettingsWarning extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener{

        public static final String WARNINGS_NOTIFICATIONS_ENABLED = "warnings_notification_enabled";
        public static final String WARNINGS_SEVERE = "warnings_severe";
        public static final String WARNINGS_REFRESH_RATE = "warnings_notification_rate";
        public static final String WARNINGS_NOTIFICATIONS_STATE = "warnings_notification_state";

        ListPreference refreshRate;
        Preference reset;
        SharedPreferences sharedPreferences;
        ListPreference warningsNotificationState;
        public static final String RESET = "reset";

        /**
         * The activity is kept in this field so that click and change callbacks can start services
         * and look up NotificationManager.
         */
        public Context context;

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
            context = getActivity();
            addPreferencesFromResource(R.xml.settings_warning);
            getActivity().setTitle("Warnings");

            // The casts require settings_warning to declare both the refresh-rate key and the
            // state key as ListPreferences. onResume reads both without a null check.
            refreshRate = (ListPreference) getPreferenceScreen().findPreference(WARNINGS_REFRESH_RATE);
            reset = getPreferenceScreen().findPreference(RESET);
            warningsNotificationState = (ListPreference) getPreferenceScreen().findPreference(WARNINGS_NOTIFICATIONS_STATE);



            // Reset starts the service and then clears its record of dismissed warnings, so
            // previously dismissed warnings can be shown again.
            reset.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    Intent i = new Intent(context, WarningService.class);
                    i.putExtra("service", "start");
                    context.startService(i);
                    // Putting null through the editor removes the key. The removal fires
                    // onSharedPreferenceChanged with DELETED_NOTIFICATIONS, which starts no
                    // service and skips clearNotifications.
                    sharedPreferences.edit().putStringSet(WarningService.DELETED_NOTIFICATIONS, null).commit();

                    Toast.makeText(getActivity(),"Dismissed warnings are now shown", Toast.LENGTH_LONG).show();

                    return false;
                }
            });


            // The listener is registered only after the preferences and the reset handler have
            // been set up.
            getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onResume() {
            super.onResume();

            // Both summaries are refreshed from their stored values. Neither call is wrapped in a
            // try, so each preference must hold a value.
            updateListPreferenceSummary(refreshRate);
            updateListPreferenceSummary(warningsNotificationState);
        }


        @Override
        public void onDestroyView() {
            getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
            super.onDestroyView();
            getActivity().setTitle("Settings");
        }


        /**
         * On up, finishes the whole activity instead of navigating back to the root list.
         */
        @Override
        public boolean onOptionsItemSelected(MenuItem item) {

            int id = item.getItemId();
            switch (id) {
                case android.R.id.home:
                    getActivity().finish();
                    return true;
                default:
                    break;
            }
            return super.onOptionsItemSelected(item);
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

            // A single intent serves the first three cases, with the "service" extra chosen per
            // case.
            Intent i = new Intent(context, WarningService.class);

            // Keys other than these four start no service, but still reach clearNotifications
            // below, except the service's own record of the warnings it has posted.
            switch (key) {
                case WARNINGS_NOTIFICATIONS_ENABLED:
                    // When the enabled switch has never been stored, it reads as false, which
                    // sends "stop".
                    Boolean b = sharedPreferences.getBoolean(WARNINGS_NOTIFICATIONS_ENABLED, false);
                    if (b) {
                        i.putExtra("service", "start");
                        context.startService(i);
                    } else {
                        i.putExtra("service", "stop");
                        context.startService(i);
                    }
                    break;
                case WARNINGS_SEVERE:
                    i.putExtra("service", "start");
                    context.startService(i);
                    break;
                case WARNINGS_REFRESH_RATE:
                    updateListPreferenceSummary(refreshRate);
                    i.putExtra("service", "start");
                    context.startService(i);
                    break;
                case WARNINGS_NOTIFICATIONS_STATE:
                    // This case builds its own intent, j; the result is the same "start" request.
                    Intent j = new Intent(context, WarningService.class);
                    // The summary shows the raw stored value here, not the entry label that the
                    // helper used in onResume.
                    String s = sharedPreferences.getString(WARNINGS_NOTIFICATIONS_STATE,"");
                    warningsNotificationState.setSummary(s);
                    j.putExtra("service", "start");
                    context.startService(j);
                    break;
            }
            if (!key.equals(WarningService.DELETED_NOTIFICATIONS)) {
                clearNotifications();
            }
        }

        /**
         * cancelAll removes every notification this app has posted, not only warnings.
         */
        public void clearNotifications(){
            NotificationManager mNotificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.cancelAll();
        }

    }

    /**
     * Notifications category. It configures the notification driven by the Weather service: city,
     * content, icon, refresh rate, auto-location and whether it can be dismissed. Most changes
     * cancel notification id 69 and send Weather a new "start" request.
     */
    public static class SettingsNotification extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener{

        SharedPreferences sharedPreferences;
        public static final String NOTIFICATION_CITY = "notification_city";
        public static final String NOTIFICATION_ENABLED = "notification_enabled";
        public static final String NOTIFICATION_CITY_ID = "notification_city_id";
        public static final String NOTIFICATION_CONTENT = "notification_content";
        public static final String REFRESH_RATE = "notification_rate";
        public static final String AUTO_LOCATE = "auto_location";
        public static final String SHOW_ICON = "notification_icon";
        public static final String DISS = "dissmissable";
        ListPreference refreshRate;
        ListPreference notiContent;
        ListPreference notiIcon;
        /**
         * Filled in onCreatePreferences from LocationDataSource after it has been initialised.
         */
        List<City> cities;
        Preference noti_city;
        SwitchPreference switch_notification;
        public Context context;

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
            context = getActivity();
            addPreferencesFromResource(R.xml.settings_notification);
            getActivity().setTitle("Notifications");


           // init runs before getAllLocations, and before onResume and the change handler call
           // findCityByID.
           LocationDataSource.init(getActivity());
           cities = LocationDataSource.getAllLocations(getActivity());
            notiContent = (ListPreference) getPreferenceScreen().findPreference(NOTIFICATION_CONTENT);

            noti_city = getPreferenceScreen().findPreference(NOTIFICATION_CITY_ID);
            switch_notification = (SwitchPreference) getPreferenceScreen().findPreference(NOTIFICATION_ENABLED);
            notiIcon = (ListPreference) getPreferenceScreen().findPreference(SHOW_ICON);
            refreshRate = (ListPreference) getPreferenceScreen().findPreference(REFRESH_RATE);
            // On versions above KitKat the on/off labels of the switch are blanked, so only the
            // switch itself shows.
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT){
                switch_notification.setSwitchTextOn("");
                switch_notification.setSwitchTextOff("");
            }
            // Clicking the city preference opens the location search dialog. A chosen city's id is
            // committed under NOTIFICATION_CITY_ID, which reaches onSharedPreferenceChanged; that
            // handler refreshes the summary and restarts Weather. Cancelling stores nothing.
            noti_city.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference)
                {

                    LocationDialogPicker loc = new LocationDialogPicker(getActivity());
                    loc.handleSearch();
                    loc.addListener(new LocationDialogPicker.LocationSelectedListener() {
                        @Override
                        public void onSelected(City c) {
                            sharedPreferences.edit().putLong(NOTIFICATION_CITY_ID,c.getId()).commit();

                        }
                        @Override
                        public void onCancelled() {
                        }
                    });
                    return true;
                }
            });

            getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onResume() {
            super.onResume();



            // When no id is stored, city id 1 is used. The summary is the City's toString().
            City c = LocationDataSource.findCityByID(sharedPreferences.getLong(NOTIFICATION_CITY_ID, 1),getActivity());
            noti_city.setSummary(c.toString());
            updateListPreferenceSummary(notiIcon);
            updateListPreferenceSummary(refreshRate);

          // Auto-location disables manual city selection. The same rule runs again in the change
          // handler when AUTO_LOCATE changes.
          boolean b = sharedPreferences.getBoolean(AUTO_LOCATE, false);
            if(b == true){
                noti_city.setEnabled(false);
            }
            else if(b == false){
                noti_city.setEnabled(true);
            }
            // The content summary shows the raw stored string, which is empty when nothing has
            // been stored.
            String notCont = sharedPreferences.getString(NOTIFICATION_CONTENT,"");
            notiContent.setSummary(notCont);


        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {

            int id = item.getItemId();
            switch (id) {
                case android.R.id.home:
                    getActivity().finish();
                    return true;
                default:
                    break;
            }
            return super.onOptionsItemSelected(item);
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {


            // Every case that starts a service sends this Weather intent, with "start" preset. The
            // NOTIFICATION_ENABLED-off branch overwrites it with "stop", since a second putExtra
            // with the same key replaces the first.
            Intent i = new Intent(context, Weather.class);
            i.putExtra("service", "start");
            Intent j = new Intent(context, WarningService.class);
            switch (key) {
                // An icon change cancels notification 69 and restarts Weather, so it runs with the
                // new icon setting.
                case SHOW_ICON:
                    String s = sharedPreferences.getString(SHOW_ICON, "Conditions");
                    updateListPreferenceSummary(notiIcon);
                    NotificationManager mNotificationManager =
                            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    mNotificationManager.cancel(69);
                    context.startService(i);

                    break;
                case REFRESH_RATE:
                    // The refresh-rate and content cases also pass the stored NOTIFICATION_CITY
                    // string as "service_city", empty when none is stored.
                    i.putExtra("service_city", sharedPreferences.getString(NOTIFICATION_CITY, ""));
                    mNotificationManager =
                            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    mNotificationManager.cancel(69);
                    updateListPreferenceSummary(refreshRate);
                    context.startService(i);

                    break;
                case NOTIFICATION_CITY_ID:
                    // The city summary is refreshed with the same fallback id of 1 that onResume
                    // uses.
                    City c = LocationDataSource.findCityByID(sharedPreferences.getLong(NOTIFICATION_CITY_ID, 1), getActivity());
                    noti_city.setSummary(c.toString());
                    context.startService(i);
                    break;
                case AUTO_LOCATE:
                    boolean b = sharedPreferences.getBoolean(AUTO_LOCATE, false);
                    if (b == true) {
                        noti_city.setEnabled(false);
                    } else if (b == false) {
                        noti_city.setEnabled(true);
                    }
                    mNotificationManager =
                            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    mNotificationManager.cancel(69);
                    context.startService(i);
                    break;

                // A change to the dismissable setting restarts Weather without cancelling the
                // current notification first.
                case DISS:
                    context.startService(i);
                    break;
                case NOTIFICATION_CONTENT:
                    i.putExtra("service_city", sharedPreferences.getString(NOTIFICATION_CITY, ""));
                    mNotificationManager =
                            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    mNotificationManager.cancel(69);

                    String notCont = sharedPreferences.getString(NOTIFICATION_CONTENT, "");
                    notiContent.setSummary(notCont);
                    context.startService(i);
                    break;
                case NOTIFICATION_ENABLED:
                    // Turning the notification on only sends "start". Turning it off cancels id 69
                    // and then sends "stop".
                    b = sharedPreferences.getBoolean(NOTIFICATION_ENABLED, false);
                    if (b == true) {
                        context.startService(i);
                    } else if (b == false) {
                        mNotificationManager =
                                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        mNotificationManager.cancel(69);
                        i.putExtra("service", "stop");
                        context.startService(i);
                    }
                    break;
            }
        }

        @Override
        public void onDestroyView() {
            // The listener is removed before super tears down the views, and the title goes back
            // to "Settings" for the root list.
            getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
            super.onDestroyView();
            getActivity().setTitle("Settings");
        }


    }

    /**
     * Advanced category. It only inflates settings_advanced and registers a change listener whose
     * callback does nothing, so changes here only take effect where other code reads them.
     */
    public static class SettingsAdvanced extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener{


        private Context context;
        SharedPreferences sharedPreferences;

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
            context = getActivity();
            addPreferencesFromResource(R.xml.settings_advanced);
            getActivity().setTitle("Advanced");


            getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

        }

        @Override
        public void onResume() {
            super.onResume();


        }


        @Override
        public boolean onOptionsItemSelected(MenuItem item) {

            int id = item.getItemId();
            switch (id) {
                case android.R.id.home:
                    getActivity().finish();
                    return true;
                default:
                    break;
            }
            return super.onOptionsItemSelected(item);
        }


        @Override
        public void onDestroyView() {
            getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
            super.onDestroyView();
            getActivity().setTitle("Settings");

        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        }
    }

    /**
     * Appearance category. A theme change relaunches the app, and a dark mode change is applied
     * immediately through AppCompatDelegate.
     */
    public static class SettingsAppearance extends PreferenceFragmentCompat implements  SharedPreferences.OnSharedPreferenceChangeListener{


        SharedPreferences sharedPreferences;
        SwitchPreference sp;
        ListPreference theme_chooser;
        ListPreference dark_mode;

        private Context context;


        /**
         * These are instance constants, not static ones, so they are only reachable through a
         * fragment instance.
         */
        public final String THEME = "theme";
        public final String DARK_MODE = "dark_mode";

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
            context = getActivity();
            addPreferencesFromResource(R.xml.settings_appearance);
            getActivity().setTitle("Appearance");
       // The casts require settings_appearance to declare both keys as ListPreferences.
       theme_chooser = (ListPreference) getPreferenceScreen().findPreference(THEME);
       dark_mode = (ListPreference) getPreferenceScreen().findPreference(DARK_MODE);

            getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
            // This placeholder summary lasts only until onResume replaces it with the stored
            // value.
            dark_mode.setSummary("Dark");
        }

        @Override
        public void onResume() {
            super.onResume();

            // The theme summary shows the raw stored value, which is empty when nothing has been
            // stored. The dark mode summary falls back to "System", matching the change handler's
            // default.
            String theme = sharedPreferences.getString(THEME, "");
            theme_chooser.setSummary(theme);

            String darkMode = sharedPreferences.getString(DARK_MODE, "System");
            dark_mode.setSummary(darkMode);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {

            int id = item.getItemId();
            switch (id) {
                case android.R.id.home:
                   getActivity().finish();
                    return true;
                default:
                    break;
            }
            return super.onOptionsItemSelected(item);
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

            if (key.equals(THEME)) {

               try{
                   // Relaunches the app through its launch intent with FLAG_ACTIVITY_CLEAR_TOP, so
                   // the screens are recreated under the new theme. getLaunchIntentForPackage can
                   // return null; the resulting exception, like any failure to start the activity,
                   // ends in a toast asking the user to restart.
                   Intent intent = this.getActivity().getPackageManager().getLaunchIntentForPackage(this.getActivity().getPackageName());
                   intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                   startActivity(intent);


               }
               catch (Exception e){
                    Toast.makeText(getActivity(),"Please restart the app to apply the theme", Toast.LENGTH_LONG).show();
               }


            } else if (key.equals(DARK_MODE)) {
                String darkMode = sharedPreferences.getString(DARK_MODE, "System");

                // "Always Dark" forces night mode and "Always Light" forces day mode. Any other
                // value, including the "System" default, follows the system setting.
                if(darkMode.equals("Always Dark")){
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                }
                else if(darkMode.equals("Always Light")){
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                }
                else{

                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                }

              // The summary is updated here because a dark mode change can recreate the activity
              // before onResume runs again.
              dark_mode.setSummary(darkMode);

            }



        }

        @Override
        public void onDestroyView() {
            // The listener is removed before super tears down the views, and the title goes back
            // to "Settings" for the root list.
            getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
            super.onDestroyView();
            getActivity().setTitle("Settings");

        }
    }

}
