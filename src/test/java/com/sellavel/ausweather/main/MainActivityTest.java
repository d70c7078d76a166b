/*
 * Drives MainActivity end to end against BomServer. It covers the default place, an id extra,
 * device location, failed fetches, the rain and details cards, pinning, rebuilding the place list,
 * the week view and search. installed marks setup as done before each test. start builds the
 * activity and waits until it holds weather data or shows a message starting with "Couldn", so
 * assertions read a settled screen. Expected values are read from places.txt. Some tests start
 * BomServer with changed data, or point the proxy at a closed port to force a failure.
 */
package com.sellavel.ausweather.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.transition.Transition;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sellavel.ausweather.R;
import com.sellavel.ausweather.TestSupport;
import com.sellavel.ausweather.data.LocationDataSource;
import com.sellavel.ausweather.data.LocationFetcher;
import com.sellavel.ausweather.data.WeatherFetcher;
import com.sellavel.ausweather.data.models.City;
import com.sellavel.ausweather.data.models.CurrentLocation;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;

import bom.BomServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public final TestSupport.FreshApp freshApp = new TestSupport.FreshApp();

    /**
     * The application of the current test; Robolectric gives each test a new one.
     */
    Application app;
    /**
     * Default preferences as setUpDone left them; tests edit them to change what the next start
     * does.
     */
    SharedPreferences sp;

    @Before
    public void installed() throws Exception {
        app = RuntimeEnvironment.getApplication();
        sp = TestSupport.setUpDone();
    }

    MainActivity start(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().visible().get();
        // Either branch ends the wait, so each test checks which one it got.
        TestSupport.waitFor("the weather or a message", () -> activity.weatherPackage != null
                || activity.message.getText().toString().startsWith("Couldn"));
        return activity;
    }

    MainActivity start() {
        return start(new Intent(app, MainActivity.class));
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void defaultPlaceShowsTheStandInsDataAndFollowsIt() throws Exception {
        BomServer.Block melbourne = TestSupport.bom().find("places.txt", "vic/melbourne");
        MainActivity activity = start();
        assertEquals("Melbourne", activity.getSupportActionBar().getTitle());
        // The first day line is today; its fields hold the minimum at 0, the maximum at 1 and the
        // conditions at 3.
        String[] today = BomServer.fields(melbourne.all("day").get(0));
        // The screen rounds air temperature to a whole degree, so 31.6 shows as 32°.
        assertEquals(Math.round(Float.parseFloat(melbourne.get("air"))) + "°", activity.mainCard.airTemp.getText().toString());
        assertEquals("Max " + today[1] + "°", activity.mainCard.maxTemp.getText().toString());
        assertEquals(today[3], activity.mainCard.conditionsText.getText().toString());
        assertEquals(today[3], activity.weatherPackage.detailsPackage.getConditionsArray()[0]);
        String[] record = BomServer.fields(melbourne.all("record").get(0));
        assertEquals(record[0] + "°", activity.mainCard.highestToday.getText().toString());
        // Record field 1 is the time, shown with its spaces removed.
        assertEquals(record[1].replace(" ", ""), activity.mainCard.highestTime.getText().toString());
        // Day tiles are added after the weather arrives, so they get their own wait.
        TestSupport.waitFor("7 day tiles", () -> activity.mainCard.weekView.getChildCount() == 7);
        for (int i = 0; i < 7; i++) {
            String[] day = BomServer.fields(melbourne.all("day").get(i));
            View tile = activity.mainCard.weekView.getChildAt(i);
            assertEquals(day[1] + "°", text(tile, R.id.dayOneMaxTemp));
            assertEquals(day[0] + "°", text(tile, R.id.dayOneMinTemp));
        }

        // The same place from changed data.
        Path data = Files.createTempDirectory("bom");
        // The path is relative to the working directory.
        String places = new String(Files.readAllBytes(Paths.get("stubs/bom-server/data/places.txt")), "UTF-8");
        // replaceFirst changes only the first air line; the 32° check below relies on that line
        // being Melbourne's.
        Files.write(data.resolve("places.txt"), places.replaceFirst("air = [0-9.]+", "air = 31.6").getBytes("UTF-8"));
        BomServer changed = BomServer.startAsProxy(data);
        try {
            assertEquals("32°", start().mainCard.airTemp.getText().toString());
        } finally {
            // Stops the changed server, and calls bom so the proxy port points back at the shared
            // server for later tests.
            changed.stop();
            TestSupport.bom();
        }
    }

    @Test
    public void cityIdExtraShowsThatPlace() {
        // Id 2 shows as Sydney, while id 1 is the default, Melbourne.
        MainActivity activity = start(new Intent(app, MainActivity.class).putExtra("city_id", 2L));
        assertEquals("Sydney", activity.getSupportActionBar().getTitle());
        assertNotNull(activity.weatherPackage);
    }

    @Test
    public void deviceLocationShowsTheNearestPlace() {
        sp.edit().putBoolean("autoGet", true).commit();
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location near = new Location(LocationManager.NETWORK_PROVIDER);
        // -33.80, 151.10 lies nearest to Sydney among the places.
        near.setLatitude(-33.80);
        near.setLongitude(151.10);
        // Timestamped now, so the reading is not an old one.
        near.setTime(System.currentTimeMillis());
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locationManager).simulateLocation(near);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Fine location alone: Android 11 ignores it asked together with background location.
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The grant is both recorded on the shadow and delivered to the callback, as the system
        // does once the user answers the dialog.
        activity.onRequestPermissionsResult(2002, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        TestSupport.waitFor("the weather", () -> activity.weatherPackage != null);
        assertEquals("Sydney", activity.getSupportActionBar().getTitle());
        assertTrue(activity.usingLocation);
    }

    /** Hears only whether a location request failed. */
    class Listener extends ContextWrapper implements LocationFetcher.LocationChangeListener {
        /**
         * Last failure reason; 0 until onLocationFailed is called.
         */
        int failed;

        Listener() {
            // Wraps the test application, so the listener can also be passed where a Context is
            // needed.
            super(app);
        }

        public void onLocationLoaded(CurrentLocation currentLocation, int widgetId) {
        }

        public void onLocationFailed(int reason) {
            failed = reason;
        }
    }

    @Test
    public void aLocationRequestThatCannotStartIsReportedAsFailed() throws Exception {
        // A worker thread without a Looper, with the network provider on and no recent fix.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Listener listener = new Listener();
        LocationFetcher fetcher = new LocationFetcher();
        fetcher.setup(listener);
        // getCurrentLocation runs on a plain thread that has no Looper. join waits for it to
        // return, so the failure must be reported on that thread before it ends.
        Thread thread = new Thread(() -> fetcher.getCurrentLocation(0));
        thread.start();
        thread.join();
        assertEquals(LocationFetcher.REASON_TIMEOUT, listener.failed);
    }

    @Test
    public void failedFetchShowsAMessage() throws Exception {
        // An unknown place: the stand-in answers 404.
        MainActivity activity = start();
        activity.show(new City(99, "Nowhere", -30, 140, "SA"));
        TestSupport.waitFor("the message", () -> activity.message.getVisibility() == View.VISIBLE
                && activity.message.getText().toString().startsWith("Couldn't get the weather"));

        // The stand-in stopped: nothing listens on the proxy port.
        int closed;
        // Binding port 0 gives a free port. Closing the socket leaves nothing listening there, so
        // connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        // The next test's FreshApp rule calls bom, which sets the port back.
        System.setProperty("http.proxyPort", String.valueOf(closed));
        MainActivity offline = start();
        assertEquals(View.VISIBLE, offline.message.getVisibility());
        assertTrue(offline.message.getText().toString().startsWith("Couldn't get the weather"));
        // The activity stays open when a fetch fails instead of finishing.
        assertFalse(offline.isFinishing());
    }

    @Test
    public void aFetchWhoseListenerLeftReportsToNoOne() {
        MainActivity activity = start();
        // A second fetcher is set up with the activity and then detached before its result comes.
        // The activity must still get weather from its own show call while the detached fetch
        // reports nowhere.
        WeatherFetcher detached = new WeatherFetcher();
        detached.setup(activity);
        detached.getWidgetData(activity.city, "1");
        detached.dettach();
        activity.show(activity.city);
        TestSupport.waitFor("the weather again", () -> activity.weatherPackage != null);
    }

    @Test
    public void rainCardAlertsChartAndDetailRows() throws Exception {
        BomServer.Block melbourne = TestSupport.bom().find("places.txt", "vic/melbourne");
        MainActivity activity = start();
        assertEquals(melbourne.get("uv"), activity.rainCard.uvAlert.getText().toString());
        // The fire value is split at its colon, and the part after it is the warning shown.
        assertEquals(melbourne.get("fire").split(":")[1], activity.rainCard.fireWarning.getText().toString());
        int raining = 0;
        // Only slots with a chance other than 0% get a bar in the chart.
        for (String slot : melbourne.all("rain")) if (!BomServer.fields(slot)[1].equals("0%")) raining++;
        assertEquals(raining, activity.rainCard.rainGraph.chart.getChildCount());
        // The first percentage label shows the first slot's chance, even when it is 0%.
        assertEquals(BomServer.fields(melbourne.all("rain").get(0))[1], ((TextView) activity.rainCard.rainGraph.percentageHolder.getChildAt(0)).getText());

        assertEquals(View.GONE, activity.mainCard.detailsCard.getVisibility());
        activity.mainCard.expandButton.performClick();
        assertEquals(View.VISIBLE, activity.mainCard.detailsCard.getVisibility());
        // One details row per detail line in the file, with Humidity first.
        assertEquals(melbourne.all("detail").size(), activity.mainCard.detailsCard.getChildCount());
        assertEquals("Humidity", text(activity.mainCard.detailsCard.getChildAt(0), R.id.name));

        sp.edit().putBoolean("show_rain_card", false).commit();
        // With show_rain_card off, the next start hides the whole rain card.
        assertEquals(View.GONE, start().rainCard.getRoot().getVisibility());
    }

    @Test
    public void pinnedPlaceIsListedAndOpens() {
        MainActivity melbourne = start();
        // Pins Melbourne, the place on show.
        shadowOf(melbourne).clickMenuItem(R.id.action_pin);
        MainActivity sydney = start(new Intent(app, MainActivity.class).putExtra("city_id", 2L));
        // Sydney's screen lists the pinned Melbourne, not Sydney itself.
        assertEquals(1, sydney.pinnedHolder.getChildCount());
        View card = sydney.pinnedHolder.getChildAt(0);
        assertEquals("Melbourne", text(card, R.id.name));
        // The card's temperature is filled in later than the card, so the test waits for it.
        TestSupport.waitFor("the pinned temperature", () -> text(card, R.id.currentTemp).endsWith("°"));
        card.performClick();
        TestSupport.waitFor("Melbourne", () -> "Melbourne".equals(sydney.getSupportActionBar().getTitle()) && sydney.weatherPackage != null);

        // After the card tap this screen shows Melbourne, so pinning again removes the pin, and a
        // new Sydney start lists nothing.
        shadowOf(sydney).clickMenuItem(R.id.action_pin);
        assertEquals(0, start(new Intent(app, MainActivity.class).putExtra("city_id", 2L)).pinnedHolder.getChildCount());
    }

    @Test
    public void outOfDatePlaceListIsRebuiltWithProgress() {
        // Built without waiting, so the progress dialog shown during the place import can be
        // checked before the import ends.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.percentage));
        TestSupport.waitFor("the weather", () -> activity.weatherPackage != null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The rebuilt place list holds 20 places.
        assertEquals(20, LocationDataSource.getAllLocations(app).size());
    }

    @Test
    public void dayTileOpensTheWeekView() throws Exception {
        MainActivity activity = start();
        TestSupport.waitFor("7 day tiles", () -> activity.mainCard.weekView.getChildCount() == 7);
        // Whichever tile is tapped, the rows checked below start at forecast index 1, the day
        // after today.
        activity.mainCard.weekView.getChildAt(2).performClick();
        Intent week = shadowOf(activity).getNextStartedActivity();
        assertEquals(WeekActivity.class.getName(), week.getComponent().getClassName());
        WeekActivity weekActivity = Robolectric.buildActivity(WeekActivity.class, week).setup().visible().get();
        // The shared-element enter transition ends, as it does on a device once the rows are in place.
        Transition enter = weekActivity.getWindow().getSharedElementEnterTransition();
        // Reads Transition's private mListeners by reflection and ends the transition for each
        // listener. A copy of the list is iterated in case a listener removes itself meanwhile.
        Field listeners = Transition.class.getDeclaredField("mListeners");
        listeners.setAccessible(true);
        if (listeners.get(enter) != null) {
            for (Object listener : new ArrayList<>((ArrayList<?>) listeners.get(enter))) ((Transition.TransitionListener) listener).onTransitionEnd(enter);
        }
        assertFalse(weekActivity.isFinishing());
        LinearLayout rows = weekActivity.findViewById(R.id.forecast_container);
        // Six rows, one per day after today.
        assertEquals(6, rows.getChildCount());
        String[] forecast = activity.weatherPackage.getForecastArray();
        assertEquals(forecast[1], text(rows.getChildAt(0), R.id.exDayForecast));
        assertEquals(activity.weatherPackage.getMaxTempArray()[1] + "°", text(rows.getChildAt(0), R.id.exMax));
        assertEquals(activity.weatherPackage.getRainArray()[1], text(rows.getChildAt(0), R.id.extended_rainfall));
    }

    @Test
    public void searchShowsTheChosenPlaceAndKeepsHistory() {
        MainActivity main = start();
        shadowOf(main).clickMenuItem(R.id.action_search);
        // Search is started for a result, and its intent is kept to route the result back to main.
        Intent searchIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, searchIntent).setup().visible().get();
        ((EditText) search.findViewById(R.id.search)).setText("Bri");
        ListView list = search.findViewById(android.R.id.list);
        // "Bri" matches only Brisbane among the places.
        TestSupport.waitFor("Brisbane", () -> list.getCount() == 1);
        assertEquals("Brisbane, QLD", list.getItemAtPosition(0).toString());
        shadowOf(list).performItemClick(0);
        // Hands SearchActivity's result back to main, as the platform does when the search
        // finishes.
        shadowOf(main).receiveResult(searchIntent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        TestSupport.waitFor("Brisbane's weather", () -> "Brisbane".equals(main.getSupportActionBar().getTitle()) && main.weatherPackage != null);

        SearchActivity again = Robolectric.buildActivity(SearchActivity.class, searchIntent).setup().visible().get();
        ListView history = again.findViewById(android.R.id.list);
        boolean listed = false;
        // Id 3 is Brisbane; after being chosen it appears in the reopened search's history list.
        for (int i = 0; i < history.getCount(); i++) listed |= ((City) history.getItemAtPosition(i)).getId() == 3;
        assertTrue(listed);
    }

    @Test
    public void theSearchKeyChoosesTheFirstListedPlaceAndStaysWithNone() {
        MainActivity main = start();
        shadowOf(main).clickMenuItem(R.id.action_search);
        Intent searchIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, searchIntent).setup().visible().get();
        EditText field = search.findViewById(R.id.search);
        ListView list = search.findViewById(android.R.id.list);
        field.setText("Zzz");
        TestSupport.waitFor("no place", () -> list.getCount() == 0);
        // With no place listed, the search key does nothing and the screen stays open.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertFalse(search.isFinishing());

        field.setText("Bend");
        TestSupport.waitFor("Bendigo", () -> list.getCount() == 1);
        // With exactly one place listed, the search key picks it and finishes with it as the
        // result.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(search.isFinishing());
        shadowOf(main).receiveResult(searchIntent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        TestSupport.waitFor("Bendigo's weather", () -> "Bendigo".equals(main.getSupportActionBar().getTitle()) && main.weatherPackage != null);
    }
}
