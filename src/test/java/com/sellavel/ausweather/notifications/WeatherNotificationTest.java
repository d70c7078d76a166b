/*
 * Checks the ongoing weather notification under Robolectric. Each test opens the Notifications
 * settings screen the way the main menu would, taps its rows, and runs any service that starts
 * through TestSupport. It then reads back the posted notification, its expanded view, its tap
 * intent and the repeating alarm. Expected values come from the same BomServer place block the
 * service reads, so no temperature is written out. The service posts asynchronously, so id 69 is
 * polled rather than read once.
 */
package com.sellavel.ausweather.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;

import com.sellavel.ausweather.R;
import com.sellavel.ausweather.TestSupport;
import com.sellavel.ausweather.data.LocationDataSource;
import com.sellavel.ausweather.main.MainActivity;
import com.sellavel.ausweather.radar.Weather;
import com.sellavel.ausweather.settings.Settings;

import bom.BomServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class WeatherNotificationTest {

    @Rule
    public final TestSupport.FreshApp freshApp = new TestSupport.FreshApp();

    Application app;
    SharedPreferences sp;
    NotificationManager notifications;
    AlarmManager alarms;

    /**
     * Looked up before every test because Robolectric gives each test a new Application instance.
     */
    @Before
    public void installed() throws Exception {
        app = RuntimeEnvironment.getApplication();
        sp = PreferenceManager.getDefaultSharedPreferences(app);
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    }

    /** The Notifications sub-screen, opened from the main screen's menu. */
    PreferenceFragmentCompat notificationSettings(Intent settingsIntent) {
        // The intent comes from TestSupport.fromMainMenu, so Settings starts exactly as the main
        // menu launches it.
        Settings settings = Robolectric.buildActivity(Settings.class, settingsIntent).setup().visible().get();
        ((PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.settings_container)).findPreference("notifications").performClick();
        // Tapping the root row swaps the sub-screen into the same container, and the idle lets
        // that fragment transaction run before the container is read again.
        shadowOf(Looper.getMainLooper()).idle();
        // Forgets services started while the screens opened, so the record afterwards holds only
        // what the test's own taps start.
        shadowOf(app).clearStartedServices();
        return (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.settings_container);
    }

    /** Notification 69 once it shows the weather ("<temp>° in <place>"). */
    Notification weatherNotification() {
        // The same id also carries other titles, such as the Error one in the location test, so
        // the wait checks for the weather title's form and not just any notification.
        TestSupport.waitFor("the weather notification", () -> shadowOf(notifications).getNotification(69) != null
                && shadowOf(shadowOf(notifications).getNotification(69)).getContentTitle().toString().contains("° in "));
        return shadowOf(notifications).getNotification(69);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void turningItOnPostsThePlacesWeatherEveryRateAndOffRemovesIt() throws Exception {
        // The Sydney block of the served place data; the expected title, text, icon and forecast
        // rows below are all read from it.
        BomServer.Block sydney = TestSupport.bom().find("places.txt", "nsw/sydney");
        Intent settingsIntent = TestSupport.fromMainMenu(R.id.action_settings);
        long sydneyId = LocationDataSource.findCityByName("Sydney", app).getId();
        // Place and content are stored before the screen opens, so the screen and the service both
        // start from Sydney with the four-day forecast.
        sp.edit().putLong("notification_city_id", sydneyId).putString("notification_content", "4 Day Forecast").commit();
        PreferenceFragmentCompat screen = notificationSettings(settingsIntent);

        screen.findPreference("notification_enabled").performClick();
        TestSupport.runStartedService();
        Notification notification = weatherNotification();
        // The title shows the air temperature rounded to a whole degree, e.g. 21.6 becomes 22, and
        // the same number picks the small icon, here nc22.
        long air = Math.round(Float.parseFloat(sydney.get("air")));
        assertEquals(air + "° in Sydney", shadowOf(notification).getContentTitle().toString());
        // The collapsed text is field 3 of day entry 0; the expanded rows below use entries 1 to
        // 4.
        assertEquals(BomServer.fields(sydney.all("day").get(0))[3], shadowOf(notification).getContentText().toString());
        assertEquals(app.getResources().getIdentifier("nc" + air, "drawable", app.getPackageName()), notification.getSmallIcon().getResId());
        View expanded = notification.bigContentView.apply(app, new FrameLayout(app));
        assertEquals("Sydney", text(expanded, R.id.nc_title));
        int[][] days = {{R.id.day1max, R.id.day1min}, {R.id.day2max, R.id.day2min}, {R.id.day3max, R.id.day3min}, {R.id.day4max, R.id.day4min}};
        for (int i = 0; i < 4; i++) {
            // Entry i+1 fills row i, with field 1 as the maximum and field 0 as the minimum.
            String[] day = BomServer.fields(sydney.all("day").get(i + 1));
            assertEquals(day[1] + "°", text(expanded, days[i][0]));
            assertEquals(day[0] + "°", text(expanded, days[i][1]));
        }
        // Tapping opens MainActivity on the same city, passed as the city_id extra.
        assertEquals(sydneyId, shadowOf(notification.contentIntent).getSavedIntent().getLongExtra("city_id", 0));
        assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // Cleared so the next run handles only the service the icon change starts.
        shadowOf(app).clearStartedServices();
        ListPreference icon = (ListPreference) screen.findPreference("notification_icon");
        // Acts as the list dialog does on close: the value is stored only if the change listener
        // accepts it.
        if (icon.callChangeListener("Conditions")) icon.setValue("Conditions");
        TestSupport.runStartedService();
        // With the Conditions icon, the small icon follows the served weather state instead of the
        // temperature.
        assertEquals(R.drawable.nc_ic_partlycloudy, weatherNotification().getSmallIcon().getResId());

        // The repeating alarm, at the rate the screen shows, starts the service again.
        shadowOf(app).clearStartedServices();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        // The stored rate is in minutes and the alarm interval in milliseconds, e.g. a rate of 30
        // gives 1,800,000 ms.
        assertEquals(Long.parseLong(sp.getString("notification_rate", "")) * 60000, alarm.getIntervalMs());
        shadowOf(alarms).fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Weather.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        shadowOf(app).clearStartedServices();

        // A second tap turns the switch off; half a second of running lets the service remove id
        // 69 and cancel the alarm before the checks.
        screen.findPreference("notification_enabled").performClick();
        TestSupport.runStartedService();
        TestSupport.runFor(500);
        assertNull(shadowOf(notifications).getNotification(69));
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
    }

    @Test
    public void startedBeforeThePlacesAreImportedItWaitsForThemThenPostsTheWeather() throws Exception {
        // Started directly, before the main screen has imported any places, so the service has no
        // place to report yet.
        Weather service = Robolectric.buildService(Weather.class, new Intent(app, Weather.class)).create().startCommand(0, 1).get();
        TestSupport.runFor(1500);
        // Still running: the platform ends a service that stopped itself, and its worker with it.
        assertFalse(shadowOf(service).isStoppedBySelf());
        // Opening the main screen on Melbourne gives the waiting service a place, and it then
        // posts that place's weather.
        TestSupport.mainScreen();
        assertTrue(shadowOf(weatherNotification()).getContentTitle().toString().endsWith("° in Melbourne"));
    }

    @Test
    public void myLocationWithoutBackgroundPermissionAsksOnItsScreenThenShowsTheNearestPlace() throws Exception {
        Intent settingsIntent = TestSupport.fromMainMenu(R.id.action_settings);
        // Enabled through the preference file rather than the switch, so only the auto_location
        // tap starts the service.
        sp.edit().putBoolean("notification_enabled", true).commit();
        notificationSettings(settingsIntent).findPreference("auto_location").performClick();
        TestSupport.runStartedService();
        // Without background location, the service posts an error under the same id, and its tap
        // intent opens NotificationPermission.
        TestSupport.waitFor("the permission notification", () -> shadowOf(notifications).getNotification(69) != null
                && "Error".equals(shadowOf(shadowOf(notifications).getNotification(69)).getContentTitle().toString()));
        Notification error = shadowOf(notifications).getNotification(69);
        assertEquals("Location permission is required to continue. Tap to fix", shadowOf(error).getContentText().toString());

        // Built from the error's own tap intent, as a tap on it would open it.
        NotificationPermission screen = Robolectric.buildActivity(NotificationPermission.class, shadowOf(error.contentIntent).getSavedIntent()).setup().get();
        String[] asked = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION};
        // The screen asks one permission at a time, fine location first and background second;
        // each request is checked only after the previous one is answered, with codes 2002 then
        // 2003.
        for (int i = 0; i < 2; i++) {
            assertEquals(asked[i], shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
            shadowOf(app).grantPermissions(asked[i]);
            screen.onRequestPermissionsResult(2002 + i, new String[]{asked[i]}, new int[]{PackageManager.PERMISSION_GRANTED});
        }
        // With both granted, the screen closes itself.
        assertTrue(screen.isFinishing());

        // A fix near Hobart; the service reports the nearest listed place, so the title must end
        // in Hobart.
        Location hobart = new Location(LocationManager.NETWORK_PROVIDER);
        hobart.setLatitude(-42.9);
        hobart.setLongitude(147.3);
        hobart.setTime(System.currentTimeMillis());
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The network provider is switched on so that the simulated fix reaches listeners.
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locationManager).simulateLocation(hobart);
        TestSupport.runStartedService();
        assertTrue(shadowOf(weatherNotification()).getContentTitle().toString().endsWith("° in Hobart"));
    }
}
