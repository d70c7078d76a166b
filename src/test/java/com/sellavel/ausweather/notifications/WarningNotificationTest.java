/*
 * Checks warning notifications end to end. Turning them on from the Warnings settings starts
 * WarningService and schedules a repeating alarm. The service reads the warnings feed through its
 * parser task and posts each new warning on the "warnings" channel. Warning addresses already seen
 * are stored in the preferences under DELETED_NOTIFICATIONS, so later runs skip them. Tapping a
 * warning routes through MainActivity to WarningActivity, and turning the setting off clears both
 * the notifications and the alarm. The device zone is set to Brisbane for each test and restored
 * afterwards.
 */
package com.sellavel.ausweather.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.preference.PreferenceFragmentCompat;

import com.sellavel.ausweather.R;
import com.sellavel.ausweather.TestSupport;
import com.sellavel.ausweather.main.MainActivity;
import com.sellavel.ausweather.misc.WarningActivity;
import com.sellavel.ausweather.settings.Settings;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class WarningNotificationTest {

    @Rule
    public final TestSupport.FreshApp freshApp = new TestSupport.FreshApp();

    Application app;
    SharedPreferences sp;
    NotificationManager notifications;
    AlarmManager alarms;
    /**
     * Captured when the instance is created, before the setup changes it, so the teardown can put
     * it back.
     */
    TimeZone zone = TimeZone.getDefault();

    @Before
    public void installed() throws Exception {
        app = RuntimeEnvironment.getApplication();
        sp = PreferenceManager.getDefaultSharedPreferences(app);
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // A device in Brisbane, where the feed's EST times are local.
        TimeZone.setDefault(TimeZone.getTimeZone("Australia/Brisbane"));
    }

    @After
    public void zone() {
        TimeZone.setDefault(zone);
    }

    /** The Warnings sub-screen, opened from the main screen's menu. */
    PreferenceFragmentCompat warningSettings() {
        Settings settings = Robolectric.buildActivity(Settings.class, TestSupport.fromMainMenu(R.id.action_settings)).setup().visible().get();
        ((PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.settings_container)).findPreference("warnings").performClick();
        // Idling the main looper lets the sub-screen's fragment replace the top settings screen
        // before it is looked up again.
        shadowOf(Looper.getMainLooper()).idle();
        // Clears earlier service starts so the next runStartedService picks the one started by the
        // test's toggle.
        shadowOf(app).clearStartedServices();
        return (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.settings_container);
    }

    /** Runs the started WarningService until its feed is read; the warnings then posted. */
    List<Notification> run() throws Exception {
        // Runs the most recently started service and returns it, so its parser can be watched.
        WarningService service = (WarningService) TestSupport.runStartedService();
        // The feed is read on an AsyncTask, and the posted notifications are read only after it
        // has finished.
        TestSupport.waitFor("the feed", () -> service.parser.getStatus() == AsyncTask.Status.FINISHED);
        List<Notification> warnings = new ArrayList<>();
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            // Only the warnings channel counts, so any other notification the app posts is
            // ignored.
            if ("warnings".equals(notification.getChannelId())) warnings.add(notification);
        }
        return warnings;
    }

    static String read(File file) {
        try {
            // Decoded with the platform's default charset; the content is only searched for page
            // names.
            return new String(Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static String title(Notification notification) {
        return shadowOf(notification).getContentTitle().toString();
    }

    @Test
    public void severeWarningsArePostedOnceAndOpenTheirPage() throws Exception {
        // A warning seen on an earlier day is already stored.
        sp.edit().putStringSet(WarningService.DELETED_NOTIFICATIONS, new HashSet<>(Collections.singleton("http://www.bom.gov.au/products/IDN21001.shtml"))).commit();
        PreferenceFragmentCompat screen = warningSettings();
        screen.findPreference("warnings_notification_enabled").performClick();
        List<Notification> posted = run();
        assertEquals(2, posted.size());
        List<String> titles = new ArrayList<>();
        for (Notification notification : posted) titles.add(title(notification));
        assertTrue(titles.toString(), titles.contains("Severe Thunderstorm Warning for Metropolitan, Illawarra and Hunter districts"));
        assertTrue(titles.toString(), titles.contains("Severe Thunderstorm Warning for the Australian Capital Territory"));
        Notification nsw = posted.get(titles.indexOf("Severe Thunderstorm Warning for Metropolitan, Illawarra and Hunter districts"));
        // The issue time is shown in the device's zone, here Brisbane.
        assertEquals("Tue, 15 Dec 2026 15:05", shadowOf(nsw).getContentText().toString());
        // With exactly two posted, 1 minus the NSW index picks the other one, the ACT warning.
        Notification act = posted.get(1 - posted.indexOf(nsw));
        assertEquals("http://www.bom.gov.au/products/IDN21035.shtml", shadowOf(act.contentIntent).getSavedIntent().getStringExtra("url"));
        // Both are saved to the preferences file, which a restarted app reads.
        File saved = app.getSharedPreferencesPath(PreferenceManager.getDefaultSharedPreferencesName(app));
        // The seen set reaches the file later than the notifications appear, so the test polls the
        // file.
        TestSupport.waitFor("the seen warnings saved", () -> read(saved).contains("IDN21033.shtml") && read(saved).contains("IDN21035.shtml"));

        // Tapped: the main screen opens the warnings screen with that warning's address.
        Intent tapped = shadowOf(nsw.contentIntent).getSavedIntent();
        shadowOf(app).clearNextStartedActivities();
        // MainActivity receives the tapped intent and forwards its url along with a state of NSW.
        Robolectric.buildActivity(MainActivity.class, tapped).setup();
        Intent warning = shadowOf(app).getNextStartedActivity();
        assertEquals(WarningActivity.class.getName(), warning.getComponent().getClassName());
        assertEquals("http://www.bom.gov.au/products/IDN21033.shtml", warning.getStringExtra("url"));
        assertEquals("NSW", warning.getStringExtra("state"));

        // Dismissed, then the alarm at the chosen rate runs it again: nothing already seen comes back.
        notifications.cancelAll();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        // The rate preference is in minutes, so a value of "30" would give an interval of 30 ×
        // 60000 = 1800000 ms.
        assertEquals(Long.parseLong(sp.getString("warnings_notification_rate", "")) * 60000, alarm.getIntervalMs());
        shadowOf(app).clearStartedServices();
        // Firing the alarm starts the service again, just as the real schedule would.
        shadowOf(alarms).fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        // Both warnings are now stored as seen, so dismissing them does not bring them back.
        assertEquals(0, run().size());

        shadowOf(app).clearStartedServices();
        // The second click turns warnings off, and the service started by it must leave nothing
        // posted or scheduled.
        screen.findPreference("warnings_notification_enabled").performClick();
        TestSupport.runStartedService();
        // Gives the switched-off service 300 ms to finish before the checks.
        TestSupport.runFor(300);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
    }

    @Test
    public void withSevereOnlyOffEveryWarningIsPostedTitledAfterItsZone() throws Exception {
        // Set before the screen opens: Western Australia, with non-severe warnings included.
        sp.edit().putBoolean("warnings_severe", false).putString("warnings_notification_state", "WA").commit();
        warningSettings().findPreference("warnings_notification_enabled").performClick();
        List<Notification> posted = run();
        assertEquals(1, posted.size());
        // The only WA warning is a fire weather warning, titled after its districts.
        assertEquals("Fire Weather Warning for Goldfields and Eucla districts", title(posted.get(0)));
        assertEquals("Tue, 15 Dec 2026 11:45", shadowOf(posted.get(0)).getContentText().toString());
    }
}
