/*
 * Drives the home-screen widgets end to end under Robolectric. place binds a widget id at a given
 * size in dp, configure and configureFor open a provider's configure screen, and go confirms it.
 * runJobs stands in for the system by running each pending JobScheduler job in a WidgetJobService
 * until it reports finished. The drawn widget is read back from the host's view for an id, as text
 * through shown, by layout tag or by visible day holders. HostWithPartialUpdates is installed for
 * the whole class, so partial updates reach that view between full redraws.
 */
package com.sellavel.ausweather.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.Switch;
import android.widget.TextView;

import com.sellavel.ausweather.R;
import com.sellavel.ausweather.TestSupport;
import com.sellavel.ausweather.data.LocationDataSource;
import com.sellavel.ausweather.data.helper.CityFetcher;
import com.sellavel.ausweather.main.MainActivity;
import com.sellavel.ausweather.misc.FirstStart;
import com.sellavel.ausweather.notifications.NotificationPermission;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import bom.BomServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetTest.HostWithPartialUpdates.class)
public class WidgetTest {

    @Rule
    public final TestSupport.FreshApp freshApp = new TestSupport.FreshApp();

    /** The home screen's side of partiallyUpdateAppWidget, which Robolectric's widget host leaves out. */
    @Implements(AppWidgetManager.class)
    public static class HostWithPartialUpdates extends ShadowAppWidgetManager {
        /**
         * Reapplies the partial RemoteViews onto the view already shown for that id, so only the
         * changed parts are redrawn and the rest of the widget stays as drawn.
         */
        @Implementation
        protected void partiallyUpdateAppWidget(int appWidgetId, RemoteViews views) {
            views.reapply(RuntimeEnvironment.getApplication(), getViewFor(appWidgetId));
        }
    }

    Application app;
    AppWidgetManager widgets;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        widgets = AppWidgetManager.getInstance(app);
    }

    /** The app as after its first start: the main screen imports the places. */
    void install() {
        TestSupport.mainScreen();
        shadowOf(app).clearNextStartedActivities();
    }

    /** The home screen places a widget of this provider: it binds an id, which enables and updates the provider. */
    int place(Class<? extends BaseWidgetProvider> provider, int initialLayout, int width, int height) {
        // createWidget binds a new id for the provider with its initial layout and returns it.
        int id = shadowOf(widgets).createWidget(provider, initialLayout);
        Bundle size = new Bundle();
        // Only the minimum width and the maximum height are set. These are the two sizes the tests
        // vary, for example 360 by 150 against 360 by 192.
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, width);
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, height);
        widgets.updateAppWidgetOptions(id, size);
        return id;
    }

    /** The home screen starts the provider's configure screen for the new id. */
    AppWidgetConfigure configure(Class<? extends AppWidgetConfigure> screen, int id) {
        // Mirrors what a launcher sends: the configure action aimed at the screen class, carrying
        // the new widget id.
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setClass(app, screen)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        return Robolectric.buildActivity(screen, intent).setup().visible().get();
    }

    /** The system runs each scheduled widget job in the app's JobService until it reports it finished. */
    void runJobs() {
        JobScheduler scheduler = app.getSystemService(JobScheduler.class);
        // Iterates the list taken at the start, so jobs scheduled while these run wait for the
        // next call.
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            // Each job is cancelled before it runs, so a pending count taken later shows only jobs
            // scheduled anew.
            scheduler.cancel(job.getId());
            // Each job runs in its own service instance.
            WidgetJobService service = Robolectric.setupService(WidgetJobService.class);
            // Only the job id and extras are filled in. The other constructor arguments are left
            // null, 0 or false.
            service.onStartJob(new JobParameters(null, null, job.getId(), job.getExtras(), null, null, 0, false, false, false,
                    null, null, null));
            // Polls until the service has called jobFinished, since its work finishes after
            // onStartJob returns.
            TestSupport.waitFor("the widget job", () -> shadowOf(service).getIsJobFinished());
        }
    }

    String shown(int id) {
        return TestSupport.visibleText(shadowOf(widgets).getViewFor(id));
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string. Children are
     * searched in order, and the result is null when none matches.
     */
    static View withText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Configures the widget for a place picked in the configure screen's place list; returns that screen. */
    AppWidgetConfigure configureFor(Class<? extends AppWidgetConfigure> screenClass, int id, String place) {
        AppWidgetConfigure screen = configure(screenClass, id);
        // The choose button opens a dialog, and the place list is read from the latest dialog
        // shown.
        screen.findViewById(R.id.choose).performClick();
        ListView places = ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
        for (int i = 0; i < places.getAdapter().getCount(); i++) {
            // Matching the name followed by a comma keeps "Sydney" from matching a longer name
            // that only starts with it. Every matching row is clicked, not just the first.
            if (places.getAdapter().getItem(i).toString().startsWith(place + ",")) shadowOf(places).performItemClick(i);
        }
        return screen;
    }

    void go(AppWidgetConfigure screen) {
        // The Add widget button is found by its label.
        withText(screen.getWindow().getDecorView(), "Add widget").performClick();
        // The screen finishes once the widget is first drawn, so isFinishing marks the end of the
        // configure step.
        TestSupport.waitFor("the widget's first draw", screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The result must be OK and must return the id the screen was configured for.
        assertEquals(screen.appWidgetId, shadowOf(screen).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
    }

    @Test
    public void configuresALargeWidgetForAPlaceInTheLightThemeWithBlackText() throws Exception {
        install();
        // The Sydney fixture block, whose day rows and air value build the expected widget text.
        BomServer.Block sydney = TestSupport.bom().find("places.txt", "nsw/sydney");
        int id = place(WidgetProviderLarge.class, R.layout.widget_large_layout_2_tier, 360, 192);
        AppWidgetConfigure screen = configureFor(AppWidgetLarge.class, id, "Sydney");
        assertEquals("Sydney is selected", ((TextView) screen.findViewById(R.id.location)).getText().toString());
        screen.findViewById(R.id.radio_white).performClick();
        screen.findViewById(R.id.radio_text_black).performClick();
        // The bureau can't be reached at first: the screen says so and lets the user try again.
        BomServer.startAsProxy().stop();
        withText(screen.getWindow().getDecorView(), "Add widget").performClick();
        // The loading dialog closes once the load has failed, before the toast is checked.
        TestSupport.waitFor("the failed load", () -> !screen.widgetDialog.isShowing());
        assertEquals("We can't get the weather", ShadowToast.getTextOfLatestToast());
        // bom() is called again so the retry in go can reach the fixture bureau.
        TestSupport.bom();
        go(screen);

        View widget = shadowOf(widgets).getViewFor(id);
        StringBuilder days = new StringBuilder();
        // Days 1 to 4 fill the forecast rows. Each row shows getDate()[day + 1], then field 1,
        // then field 0, so day 1 pairs with getDate()[2].
        for (int day = 1; day <= 4; day++) {
            String[] forecast = BomServer.fields(sydney.all("day").get(day));
            days.append(CityFetcher.getDate()[day + 1]).append('\n').append(forecast[1]).append('\n').append(forecast[0]).append('\n');
        }
        String[] today = BomServer.fields(sydney.all("day").get(0));
        String shown = shown(id);
        // Today's row shows field 6, then field 1 after Max, then field 4 before RAIN.
        assertTrue(shown, shown.startsWith("Sydney\n" + today[6] + "\nMax " + today[1] + "°\n" + today[4] + " RAIN\n"));
        // (?s) lets .* cross line breaks. The time must be two digits, a colon, two digits and AM
        // or PM, such as 09:45 PM, and the forecast days must end the text.
        assertTrue(shown, shown.matches("(?s).*\nLast updated \\d\\d:\\d\\d [AP]M\n" + Math.round(Float.parseFloat(sydney.get("air")))
                + "°\n" + days + "$"));
        // The light theme draws an opaque 0xFFFAFAFA here. The theme test expects the same colour
        // at alpha 0x3F.
        assertEquals(0xFFFAFAFA, ((ColorDrawable) widget.getBackground()).getColor());
        assertEquals(Color.BLACK, ((TextView) widget.findViewById(R.id.cityTextView)).getCurrentTextColor());

        // A tap opens the main screen on the widget's place.
        widget.findViewById(R.id.widget_framework).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(LocationDataSource.findCityByName("Sydney", app).getId(), opened.getLongExtra("city_id", 0));
    }

    @Test
    public void autoLocateFollowsTheDeviceAndAsksForBackgroundLocationWhenItIsMissing() {
        install();
        // A network fix at -33.80, 151.00 on an enabled network provider, which the widget must
        // resolve to Sydney.
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(-33.80);
        fix.setLongitude(151.00);
        fix.setTime(System.currentTimeMillis());
        ShadowLocationManager device = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        device.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        device.simulateLocation(fix);
        int id = place(WidgetProviderMedium.class, R.layout.widget_medium_layout, 400, 84);
        AppWidgetConfigure screen = configure(AppWidgetMedium.class, id);
        ((Switch) screen.findViewById(R.id.auto_switch)).setChecked(true);
        withText(screen.getWindow().getDecorView(), "Add widget").performClick();
        // Fine location first, then background location alone: Android 11 ignores the two asked together.
        for (String asked : new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION}) {
            // Each round expects a single permission in the request, then grants it before
            // delivering the result. The loop therefore also checks that background location is
            // asked only after fine location has been granted.
            assertArrayEquals(new String[]{asked}, shadowOf(screen).getLastRequestedPermission().requestedPermissions);
            shadowOf(app).grantPermissions(asked);
            screen.onRequestPermissionsResult(2002, new String[]{asked}, new int[]{PackageManager.PERMISSION_GRANTED});
        }
        TestSupport.waitFor("the widget's first draw", screen::isFinishing);
        // Finishing the screen leaves a job pending, and it must draw the located place.
        runJobs();
        assertTrue(shown(id), shown(id).startsWith("Sydney\n"));

        // Taking background location away makes the next refresh unable to locate, which the
        // widget and notification 69 must report.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        shadowOf(widgets).getViewFor(id).findViewById(R.id.refresh_button).performClick();
        // The refresh click posts its work to the main looper. Idling it lets the job be scheduled
        // before runJobs looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        runJobs();
        assertTrue(shown(id), shown(id).startsWith("No Location\n"));
        Notification asking = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(69);
        assertEquals("Widget Error", shadowOf(asking).getContentTitle().toString());
        assertEquals(NotificationPermission.class.getName(), shadowOf(asking.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void refreshRedrawsShowsDisconnectedWithoutTheBureauAndRedrawsWhenTheNetworkIsBack() throws Exception {
        install();
        // The time pattern plus Sydney's rounded air value: the part that must follow the time
        // stamp both online and offline.
        String now = "\\d\\d:\\d\\d [AP]M\n" + Math.round(Float.parseFloat(TestSupport.bom().find("places.txt", "nsw/sydney").get("air"))) + "°\n";
        int large = place(WidgetProviderLarge.class, R.layout.widget_large_layout_2_tier, 360, 192);
        go(configureFor(AppWidgetLarge.class, large, "Sydney"));
        runJobs();
        assertTrue(shown(large), shown(large).matches("Sydney\n(?s).*\n" + now + ".*"));

        BomServer stopped = BomServer.startAsProxy();
        stopped.stop();
        shadowOf(widgets).getViewFor(large).findViewById(R.id.refresh_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Counted before runJobs cancels them, so it shows the refresh scheduled exactly one job.
        int jobs = app.getSystemService(JobScheduler.class).getAllPendingJobs().size();
        runJobs();
        // Points the proxy back at the running fixture server, undoing the stopped one.
        System.setProperty("http.proxyPort", String.valueOf(TestSupport.bom().getPort()));
        assertEquals(1, jobs);
        // Offline, the widget keeps its last time and temperature but prefixes them with
        // Disconnected. Updated.
        assertTrue(shown(large), shown(large).matches("Sydney\n(?s).*\nDisconnected. Updated " + now + ".*"));

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Waiting for a new pending job shows the connectivity broadcast was received and led to a
        // reschedule.
        TestSupport.waitFor("the reconnect", () -> !app.getSystemService(JobScheduler.class).getAllPendingJobs().isEmpty());
        runJobs();
        assertTrue(shown(large), shown(large).matches("Sydney\n(?s).*\n" + now + ".*"));
    }

    @Test
    public void eachWorkerOpensEachWidgetOnItsOwnPlaceWhenTwoUpdateTogether() {
        install();
        long sydneyId = LocationDataSource.findCityByName("Sydney", app).getId();
        long melbourneId = LocationDataSource.findCityByName("Melbourne", app).getId();
        // Two rounds with fresh widget ids: round 0 updates through WidgetService, round 1 through
        // WidgetJobService.
        for (int worker = 0; worker < 2; worker++) {
            int sydney = place(WidgetProviderLarge.class, R.layout.widget_large_layout_2_tier, 360, 192);
            int melbourne = place(WidgetProviderLarge.class, R.layout.widget_large_layout_2_tier, 360, 192);
            // Each widget's place is stored as a long city id under "test" plus its widget id in
            // the defaultCity preferences.
            app.getSharedPreferences("defaultCity", Context.MODE_PRIVATE).edit()
                    .putLong("test" + sydney, sydneyId).putLong("test" + melbourne, melbourneId).commit();
            // One instance takes both widgets: the older worker, then the job service.
            if (worker == 0) {
                WidgetService older = Robolectric.setupService(WidgetService.class);
                // Start ids 1 and 2 go to the same instance, so the second widget's command
                // reaches it right after the first.
                older.onStartCommand(new Intent().putExtra(BaseWidgetProvider.EXTRA_APPWIDGET_ID, sydney), 0, 1);
                older.onStartCommand(new Intent().putExtra(BaseWidgetProvider.EXTRA_APPWIDGET_ID, melbourne), 0, 2);
            } else {
                WidgetJobService jobs = Robolectric.setupService(WidgetJobService.class);
                // Both ids go to one job service instance through its int overload of
                // onStartCommand.
                jobs.onStartCommand(sydney);
                jobs.onStartCommand(melbourne);
            }
            TestSupport.waitFor("both widgets", () -> shown(sydney).startsWith("Sydney\n") && shown(melbourne).startsWith("Melbourne\n"));
            // Clicking the Sydney widget must open Sydney, not the place of the widget updated
            // after it on the same instance.
            shadowOf(widgets).getViewFor(sydney).findViewById(R.id.widget_framework).performClick();
            assertEquals(sydneyId, shadowOf(app).getNextStartedActivity().getLongExtra("city_id", 0));
        }
    }

    @Test
    public void theConfigureScreenAsksToFinishSetupFirst() {
        // No install here, so the app hasn't finished its first start when the widget is placed.
        int id = place(WidgetProviderTiny.class, R.layout.widget_tiny_layout, 84, 84);
        AppWidgetConfigure screen = configure(AppWidgetTiny.class, id);
        AlertDialog setup = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Finish the setup to start using this widget!", shadowOf(setup).getMessage().toString());
        setup.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The button's work is posted, so the looper is idled before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FirstStart.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // Leaving for setup cancels the configure screen instead of returning OK.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }

    @Test
    public void theAlarmRefreshesEveryWidgetThroughItsProvider() {
        int first = place(WidgetProviderLarge.class, R.layout.widget_large_layout_2_tier, 360, 192);
        int second = place(WidgetProviderLarge.class, R.layout.widget_large_layout_2_tier, 360, 192);
        int tiny = place(WidgetProviderTiny.class, R.layout.widget_tiny_layout, 84, 84);
        JobScheduler scheduler = app.getSystemService(JobScheduler.class);
        // Clears the jobs scheduled when the widgets were placed, so any job pending afterwards
        // comes from the alarm.
        scheduler.cancelAll();
        // An older version kept a place name here; this one names no known place.
        app.getSharedPreferences("defaultCity", Context.MODE_PRIVATE).edit().putString("test" + first, "Atlantis").commit();

        // The next scheduled alarm must repeat every half hour. It is fired by hand to trigger the
        // refresh.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_HALF_HOUR, alarm.interval);
        shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).fireAlarm(alarm);
        // Idling the looper lets the alarm's broadcast reach the providers.
        shadowOf(Looper.getMainLooper()).idle();
        // Jobs are looked up by widget id, so each widget, the tiny one included, needs a pending
        // job whose id equals its own.
        for (int id : new int[] {first, second, tiny}) assertTrue("job for " + id, scheduler.getPendingJob(id) != null);
    }

    /** The layout the home screen shows for the widget. */
    int layoutOf(int id) {
        // The host tags its frame view with the layout id under the platform's widget_frame id.
        // That id is looked up by name from the system resources.
        return (Integer) shadowOf(widgets).getViewFor(id).getTag(Resources.getSystem().getIdentifier("widget_frame", "id", "android"));
    }

    int daysShown(int id) {
        // Counts how many of the three day holders are visible.
        int shown = 0;
        for (int holder : new int[] {R.id.day1Holder, R.id.day2Holder, R.id.day3Holder}) {
            if (shadowOf(widgets).getViewFor(id).findViewById(holder).getVisibility() == View.VISIBLE) shown++;
        }
        return shown;
    }

    @Test
    public void eachProviderAndSizeGetsItsOwnLayout() {
        int tiny = place(WidgetProviderTiny.class, R.layout.widget_tiny_layout, 84, 84);
        int small = place(WidgetProviderSmall.class, R.layout.widget_small_layout, 180, 84);
        // The small configure screen fills its preview too.
        assertEquals("Sample Location", ((TextView) configure(AppWidgetSmall.class, small).findViewById(R.id.cityTextView)).getText().toString());
        // Widths in dp. At 130 the medium provider falls back to the tiny layout. At 200, 250, 310
        // and 400 it uses the medium layout with 0, 1, 2 and 3 days, that is i - 1 days for width
        // index i.
        int[] widths = {130, 200, 250, 310, 400};
        int[] medium = new int[widths.length];
        for (int i = 0; i < widths.length; i++) medium[i] = place(WidgetProviderMedium.class, R.layout.widget_medium_layout, widths[i], 84);
        int large = place(WidgetProviderLarge.class, R.layout.widget_large_layout_2_tier, 360, 192);
        // Same width as large but 150 high instead of 192: tier2 stays in the layout but is made
        // INVISIBLE.
        int oneTier = place(WidgetProviderLarge.class, R.layout.widget_large_layout_2_tier, 360, 150);
        runJobs();
        // Before the first start each job asks, on the weather channel, to open the app.
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without a first start every job posts notification 12, and it must use the weather
        // channel, which must exist with the name Weather.
        assertEquals("weather", shadowOf(notifications).getNotification(12).getChannelId());
        assertEquals("Weather", notifications.getNotificationChannel("weather").getName().toString());

        assertEquals(R.layout.widget_tiny_layout, layoutOf(tiny));
        assertEquals(R.layout.widget_small_layout, layoutOf(small));
        assertEquals(R.layout.widget_tiny_layout, layoutOf(medium[0]));
        for (int i = 1; i < widths.length; i++) {
            assertEquals(R.layout.widget_medium_layout, layoutOf(medium[i]));
            assertEquals("days at " + widths[i] + " dp", i - 1, daysShown(medium[i]));
        }
        assertEquals(R.layout.widget_large_layout_2_tier, layoutOf(large));
        assertEquals(View.VISIBLE, shadowOf(widgets).getViewFor(large).findViewById(R.id.tier2).getVisibility());
        assertEquals(View.INVISIBLE, shadowOf(widgets).getViewFor(oneTier).findViewById(R.id.tier2).getVisibility());
    }

    @Test
    public void themeAndOpacityColourThePreviewAndTheWidget() {
        int id = place(WidgetProviderLarge.class, R.layout.widget_large_layout_2_tier, 360, 192);
        AppWidgetConfigure screen = configure(AppWidgetLarge.class, id);
        // Each row holds the theme radio, the opacity radio, the expected background ARGB and the
        // text colour. White with radio_trans_25 gives alpha 0x3F (63 of 255) over 0xFAFAFA. Black
        // with radio_trans_50 gives 0x80 over 0x212121. The transparent theme gives 0x00000000
        // even with radio_trans_75.
        int[][] choices = {{R.id.radio_black, R.id.radio_trans_50, 0x80212121, Color.WHITE},
                {R.id.radio_white, R.id.radio_trans_25, 0x3FFAFAFA, Color.BLACK},
                {R.id.radio_transparent, R.id.radio_trans_75, 0x00000000, Color.WHITE}};
        for (int[] choice : choices) {
            screen.findViewById(choice[0]).performClick();
            screen.findViewById(choice[1]).performClick();
            View preview = screen.findViewById(R.id.widget_framework);
            // The preview must change straight away, before the widget itself is redrawn.
            assertEquals(choice[2], ((ColorDrawable) preview.getBackground()).getColor());
            assertEquals(choice[3], ((TextView) screen.findViewById(R.id.cityTextView)).getCurrentTextColor());

            // An update broadcast for just this id, limited to the app's package, reaches the
            // provider. After idling and runJobs the live widget must match the preview colours.
            app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.getPackageName())
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id}));
            shadowOf(Looper.getMainLooper()).idle();
            runJobs();
            View widget = shadowOf(widgets).getViewFor(id);
            assertEquals(choice[2], ((ColorDrawable) widget.getBackground()).getColor());
            assertEquals(choice[3], ((TextView) widget.findViewById(R.id.cityTextView)).getCurrentTextColor());
        }
    }
}
