/*
 * Runs the watch app's MainActivity and the phone app's services in one Robolectric process,
 * linked by the static Wearable.MessageApi. installPhone puts the phone side in its
 * post-first-start state, and locateAt feeds the device a location fix. runUntil polls a condition
 * while starting any WearableListenerService that the phone or watch asked for, so a message sent
 * by one side is answered by the other. Expected screen text is built from the Melbourne block of
 * the BomServer fixture. tearDown empties the listener map after every test, since it outlives the
 * test instance.
 */
package com.sellavel.ausweather.wear;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;
import com.sellavel.ausweather.R;
import com.sellavel.ausweather.TestSupport;
import com.sellavel.ausweather.data.LocationDataSource;
import com.sellavel.ausweather.data.helper.CityFetcher;
import com.sellavel.ausweather.radar.Weather;

import org.jsoup.Jsoup;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import bom.BomServer;
import demo.sellavel.com.ausweatherwear.MainActivity;

/** The watch app and the phone answering it, both sides in one run over the in-process data layer. */
@RunWith(RobolectricTestRunner.class)
public class WatchTest {

    @Rule
    public final TestSupport.FreshApp freshApp = new TestSupport.FreshApp();

    /**
     * The application shared by the watch activity and the phone services in the same run.
     */
    Application app;
    /**
     * The fixture block for Melbourne. Tests read its air value and its day rows to build the text
     * the watch should show.
     */
    BomServer.Block melbourne;

    @Before
    public void setUp() throws Exception {
        melbourne = TestSupport.bom().find("places.txt", "vic/melbourne");
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        // The data layer is static: a listener left by a test must not answer the next one.
        Field listeners = MessageApi.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        ((Map<?, ?>) listeners.get(Wearable.MessageApi)).clear();
    }

    @Test
    public void watchShowsTheNearestPlaceThePhoneFetched() {
        installPhone();
        // The watch starts before location is granted, so its first act is the permission request
        // checked below.
        MainActivity watch = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the watch's startup work run before the last permission request is read.
        TestSupport.runFor(100);
        // The watch asks for fine location alone: Android 11 ignores it asked with background location.
        assertArrayEquals(new String[]{ACCESS_FINE_LOCATION}, shadowOf(watch).getLastRequestedPermission().requestedPermissions);
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
        // The permission is granted before the result is delivered with the watch's own request
        // code, so the watch finds it held when it reacts.
        watch.onRequestPermissionsResult(2002, new String[]{ACCESS_FINE_LOCATION}, new int[]{PERMISSION_GRANTED});
        // The fix lies near Melbourne, so the screen must name Melbourne as the nearest place.
        locateAt(-37.80, 144.95);

        runUntil("the weather on the watch", () -> watch.findViewById(R.id.content).getVisibility() == View.VISIBLE);
        String screen = TestSupport.visibleText(watch.findViewById(R.id.container));
        // Each day row splits into fields. Field 1 is shown as the high, and on the week rows
        // field 0 follows it.
        String[] today = BomServer.fields(melbourne.all("day").get(0));
        String[] tomorrow = BomServer.fields(melbourne.all("day").get(1));
        // The air value is rounded to the nearest whole degree, so for example 14.6 shows as 15°.
        assertTrue(screen, screen.startsWith("Melbourne\n" + Math.round(Float.parseFloat(melbourne.get("air"))) + "°\n"));
        assertTrue(screen, screen.contains("High of " + today[1] + "°"));
        // Three days from tomorrow, each named by its own day.
        assertEquals(3, ((ViewGroup) watch.findViewById(R.id.week_holder)).getChildCount());
        // getDate()[2] is cut to its first three letters and upper-cased, so a name such as
        // Saturday becomes SAT, heading the first week row with tomorrow's figures.
        assertTrue(screen, screen.contains(CityFetcher.getDate()[2].substring(0, 3).toUpperCase() + "\n"
                + tomorrow[1] + "°\n" + tomorrow[0] + "°"));
        // Hidden for a place found from the device's fix. The notification test expects it visible
        // for a place opened from the phone.
        assertEquals(View.GONE, watch.findViewById(R.id.my_location).getVisibility());
    }

    @Test
    public void watchTellsWhenThePhoneCannotAnswer() {
        // With the permission granted before the watch starts, no request result needs delivering,
        // and the phone isn't installed yet.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
        MainActivity watch = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.runFor(100);
        locateAt(-37.80, 144.95);
        runUntil("the setup message", () -> watch.findViewById(R.id.error).getVisibility() == View.VISIBLE);
        assertEquals("Please open Aus Weather on your device complete setup", errorText(watch));

        // Set up, but offline: the details fetch fails. Retry hides the message and asks again.
        installPhone();
        // Removing the active network takes the phone offline for the rest of this test.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ((ViewGroup) watch.findViewById(R.id.error)).getChildAt(1).performClick();
        TestSupport.runFor(100);
        // A fresh fix is fed after the retry, just as after startup.
        locateAt(-37.80, 144.95);
        runUntil("the failure message", () -> watch.findViewById(R.id.error).getVisibility() == View.VISIBLE);
        assertEquals("Couldn't get the weather", errorText(watch));
    }

    @Test
    public void openOnPhoneOpensThatPlaceOnThePhone() throws Exception {
        long melbourneId = installPhone();
        // The Melbourne place page is fetched here and handed to the watch as the package extra,
        // together with Melbourne's id as a string.
        String page = Jsoup.connect("http://www.bom.gov.au/places/vic/melbourne/").get().toString();
        MainActivity watch = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)
                .putExtra("id", String.valueOf(melbourneId)).putExtra("package", page)).setup().get();
        runUntil("the page on the watch", () -> watch.findViewById(R.id.open).getVisibility() == View.VISIBLE);

        watch.findViewById(R.id.open).performClick();
        // The watch's confirmation screen starts at once. The phone's main screen starts only
        // after its listener service has handled the message, so it must be polled for.
        assertEquals("android.support.wearable.activity.ConfirmationActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // A one-slot array lets the lambda keep the Intent it polled, because locals captured by a
        // lambda can't be reassigned.
        Intent[] phone = new Intent[1];
        runUntil("the phone's main screen", () -> (phone[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(com.sellavel.ausweather.main.MainActivity.class.getName(), phone[0].getComponent().getClassName());
        // city_id must carry Melbourne's database id. A missing extra would read as 0 and fail.
        assertEquals(melbourneId, phone[0].getLongExtra("city_id", 0));
    }

    @Test
    public void phoneWeatherNotificationReachesTheWatch() {
        long melbourneId = installPhone();
        // Storing Melbourne's id before the Weather service runs decides which place the
        // notification describes.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("notification_city_id", melbourneId).commit();
        // startCommand passes no flags and start id 1.
        Robolectric.buildService(Weather.class, new Intent(app, Weather.class)).create().startCommand(0, 1);

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification 79 is posted only after the service's fetch completes, so it is polled for.
        runUntil("notification 79", () -> shadowOf(notifications).getNotification(79) != null);
        Notification onWatch = shadowOf(notifications).getNotification(79);
        String temperature = Math.round(Float.parseFloat(melbourne.get("air"))) + "°";
        assertEquals(temperature + " in Melbourne", shadowOf(onWatch).getContentTitle().toString());

        // The saved Intent behind the content intent is what a tap delivers, so starting
        // MainActivity with it replays the tap.
        Intent tapped = shadowOf(onWatch.contentIntent).getSavedIntent();
        MainActivity watch = Robolectric.buildActivity(MainActivity.class, tapped).setup().get();
        runUntil("the page on the watch", () -> watch.findViewById(R.id.content).getVisibility() == View.VISIBLE);
        assertTrue(TestSupport.visibleText(watch.findViewById(R.id.container)).startsWith("Melbourne\n" + temperature));
        assertEquals(View.VISIBLE, watch.findViewById(R.id.my_location).getVisibility());
    }

    @Test
    public void phoneAnswersWithTheNearestPlaceInFivePipeFields() {
        installPhone();
        List<String> replies = new ArrayList<>();
        // A client built on an unstarted watch activity stands in for the watch end of the data
        // layer. It is connected before the listener is added and the message sent.
        GoogleApiClient watchSide = new GoogleApiClient.Builder(Robolectric.buildActivity(MainActivity.class).get()).build();
        watchSide.connect();
        // The phone's reply carries its whole content in the message path, so only the path is
        // recorded.
        Wearable.MessageApi.addListener(watchSide, message -> replies.add(message.getPath()));
        // Nearer Geelong than Melbourne, the first place of the list.
        Wearable.MessageApi.sendMessage(watchSide, "phone", "/send-weather|||||-38.10|||||144.40", null);
        runUntil("the reply", () -> !replies.isEmpty());
        // Split on the escaped five-pipe separator. The reply must have exactly two parts: the
        // reply command, then the place page's HTML, whose h1 names the place.
        String[] reply = replies.get(0).split("\\|\\|\\|\\|\\|");
        assertEquals(2, reply.length);
        assertEquals("/receive-weather", reply[0]);
        assertEquals("Geelong Weather", Jsoup.parse(reply[1]).select("h1").text());
    }

    /** The phone app set up as after its first start (places imported by its main screen); Melbourne's id. */
    long installPhone() {
        // Opening the main screen starts activities of its own. Clearing them keeps later
        // getNextStartedActivity calls to what the test itself causes.
        TestSupport.mainScreen();
        shadowOf(app).clearNextStartedActivities();
        return LocationDataSource.findCityByName("Melbourne", app).getId();
    }

    /** The device's location fix. */
    void locateAt(double latitude, double longitude) {
        // A GPS fix stamped with the current time, which the shadow LocationManager reports to
        // listeners.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    /** Runs the main looper and, as the platform does, the data layer's listener services it starts. */
    void runUntil(String what, BooleanSupplier condition) {
        // Each poll takes at most one started-service Intent. If it names a
        // WearableListenerService, that service is created and given a command, as the platform
        // would. Other services are dropped. The condition is checked after this, so a reply sent
        // by that service can satisfy it on the same poll.
        TestSupport.waitFor(what, () -> {
            Intent started = shadowOf(app).getNextStartedService();
            if (started != null) {
                try {
                    // The service class is loaded from the Intent's component name. A missing
                    // class fails the test with an AssertionError rather than a checked exception.
                    Class<? extends Service> service = Class.forName(started.getComponent().getClassName()).asSubclass(Service.class);
                    if (WearableListenerService.class.isAssignableFrom(service)) {
                        Robolectric.buildService(service, started).create().startCommand(0, 1);
                    }
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
            }
            return condition.getAsBoolean();
        });
    }

    static String errorText(MainActivity watch) {
        return ((TextView) watch.findViewById(R.id.error_message)).getText().toString();
    }
}
