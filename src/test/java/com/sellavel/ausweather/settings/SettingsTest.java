/*
 * Checks the Settings screens through their effect on the rest of the app. Covered are each
 * sub-screen opened from the root, the temperature scale on the main screen and in
 * CityFetcher.getTemp, the radar card switch, and the theme and dark mode choices. Fragments are
 * read from settings_container after the main looper has run, and list rows are changed the way
 * their dialogs change them. Where the main screen opened Settings for a result, the test hands
 * that result back itself so the main screen reloads.
 */
package com.sellavel.ausweather.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Looper;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.sellavel.ausweather.R;
import com.sellavel.ausweather.TestSupport;
import com.sellavel.ausweather.data.helper.CityFetcher;
import com.sellavel.ausweather.main.MainActivity;

import bom.BomServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Rule
    public final TestSupport.FreshApp freshApp = new TestSupport.FreshApp();

    Application app;
    SharedPreferences sp;

    @Before
    public void installed() throws Exception {
        app = RuntimeEnvironment.getApplication();
        sp = TestSupport.setUpDone();
    }

    @After
    public void dayMode() {
        // AppCompat's default night mode is static, so without this reset one test's dark mode
        // would carry into the next.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    static PreferenceFragmentCompat shown(Activity settings) {
        // Fragment transactions commit on the main looper; idling first makes the container hold
        // the screen that was just chosen.
        shadowOf(Looper.getMainLooper()).idle();
        return (PreferenceFragmentCompat) ((Settings) settings).getSupportFragmentManager().findFragmentById(R.id.settings_container);
    }

    /** Taps a root row and returns the sub-screen it opens. */
    static PreferenceFragmentCompat open(Activity settings, String row) {
        shown(settings).findPreference(row).performClick();
        return shown(settings);
    }

    /** Picks an entry of a list row as its dialog does when closed. */
    static void choose(ListPreference list, String value) {
        // If the listener refuses, the stored value is left as it was; the idle then runs whatever
        // the listener posted.
        if (list.callChangeListener(value)) list.setValue(value);
        shadowOf(Looper.getMainLooper()).idle();
    }

    MainActivity weather() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().visible().get();
        // The screen counts as ready once the message view is gone and the air temperature has
        // replaced the placeholder.
        TestSupport.waitFor("the weather", () -> main.findViewById(R.id.main_message).getVisibility() == View.GONE
                && !((TextView) main.findViewById(R.id.air_temp)).getText().toString().equals("--°"));
        return main;
    }

    @Test
    public void eachSubScreenOpensFromTheRootAndBackReturns() {
        weather();
        Settings settings = Robolectric.buildActivity(Settings.class).setup().visible().get();
        // Each row gives the root key, the title the activity must show, and one preference that
        // must be visible on that screen; Advanced has nothing to check.
        String[][] rows = {{"appearance", "Appearance", "theme"}, {"weather", "Weather", "units"}, {"radar", "Radar", "default_radar_range"},
                {"notifications", "Notifications", "notification_enabled"}, {"warnings", "Warnings", "warnings_notification_state"}, {"advanced", "Advanced", null}};
        for (String[] row : rows) {
            PreferenceFragmentCompat screen = open(settings, row[0]);
            assertEquals(row[1], settings.getTitle().toString());
            if (row[2] != null) assertTrue(row[1], screen.findPreference(row[2]).isShown());
            // Back returns to the root screen and restores the Settings title.
            settings.onBackPressed();
            assertEquals("Settings", settings.getTitle().toString());
            assertTrue(shown(settings) instanceof Settings.SettingsRoot);
        }
        // Closed sub-screens no longer listen: a later change starts no warning service.
        shadowOf(app).clearStartedServices();
        sp.edit().putBoolean("warnings_severe", false).commit();
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals("NSW/ACT is the state shown before any choice", "New South Wales and ACT",
                open(settings, "warnings").findPreference("warnings_notification_state").getSummary().toString());
    }

    @Test
    public void scaleFromTheUnitsRowChangesTheMainScreensTemperatures() throws Exception {
        BomServer.Block melbourne = TestSupport.bom().find("places.txt", "vic/melbourne");
        // Expected values come from the served Melbourne block: air rounded to a whole degree, and
        // field 1 of the first day entry as the maximum.
        long air = Math.round(Float.parseFloat(melbourne.get("air")));
        int max = Integer.parseInt(BomServer.fields(melbourne.all("day").get(0))[1]);

        MainActivity main = TestSupport.mainScreen();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        // Settings is opened for a result, which the main screen waits for before reloading.
        Intent opened = shadowOf(main).getNextStartedActivityForResult().intent;
        Settings settings = Robolectric.buildActivity(Settings.class, opened).setup().visible().get();
        open(settings, "weather").findPreference("units").performClick();
        // The units row starts the Scale activity; a scale button saves the choice and closes it.
        Scale scale = Robolectric.buildActivity(Scale.class, shadowOf(app).getNextStartedActivity()).setup().visible().get();
        scale.findViewById(R.id.fahrenheit).performClick();
        assertTrue(scale.isFinishing());
        // Back from Settings, the same main screen shows its place again in Fahrenheit.
        shadowOf(main).receiveResult(opened, Activity.RESULT_CANCELED, null);
        TextView airTemp = main.findViewById(R.id.air_temp);
        // Converted values are cut to whole degrees rather than rounded, e.g. an air value of 21
        // gives 21 * 1.8 + 32 = 69.8, shown as 69°.
        TestSupport.waitFor("Fahrenheit", () -> airTemp.getText().toString().equals((int) (air * 1.8 + 32) + "°"));
        assertEquals("Max " + (int) (max * 1.8 + 32) + "°", ((TextView) main.findViewById(R.id.maxTemp)).getText().toString());
        // A new Settings summarises the units row with the saved scale.
        assertEquals("Fahrenheit", open(Robolectric.buildActivity(Settings.class).setup().get(), "weather").findPreference("units").getSummary());

        // Kelvin is chosen from a standalone Scale activity, and a main screen built afterwards
        // uses it at once, e.g. 21 gives (int) 294.15 = 294°.
        Robolectric.buildActivity(Scale.class).setup().get().findViewById(R.id.Kelvin).performClick();
        main = weather();
        assertEquals((int) (air + 273.15) + "°", ((TextView) main.findViewById(R.id.air_temp)).getText().toString());
        assertEquals("Max " + (int) (max + 273.15) + "°", ((TextView) main.findViewById(R.id.maxTemp)).getText().toString());
    }

    @Test
    public void radarSwitchHidesAndShowsTheMainScreensRadar() {
        MainActivity main = TestSupport.mainScreen();
        View card = main.findViewById(R.id.radar_card);
        shadowOf(main).clickMenuItem(R.id.action_settings);
        Intent opened = shadowOf(main).getNextStartedActivityForResult().intent;
        Preference row = open(Robolectric.buildActivity(Settings.class, opened).setup().visible().get(), "radar").findPreference("show_radar_home");
        // Each tap flips show_radar_home; the main screen applies the change only when the
        // Settings result comes back.
        row.performClick();
        shadowOf(main).receiveResult(opened, Activity.RESULT_CANCELED, null);
        TestSupport.waitFor("no radar", () -> card.getVisibility() == View.GONE);
        row.performClick();
        shadowOf(main).receiveResult(opened, Activity.RESULT_CANCELED, null);
        TestSupport.waitFor("the radar", () -> card.getVisibility() == View.VISIBLE);
    }

    @Test
    public void temperatureScales() {
        // Each row gives a scale, a whole input and its output, then a decimal input and its
        // output. Whole inputs stay whole and are cut down, e.g. Newton 21 * 0.33 = 6.93 gives 6.
        // Decimal inputs keep one place, rounded, e.g. Kelvin 20.62 + 273.15 = 293.77 gives 293.8.
        // Celsius returns the input unchanged, and the last row's name behaves the same.
        String[][] cases = {{"Celsius", "21", "21", "20.62", "20.62"}, {"Fahrenheit", "21", "69", "20.62", "69.1"},
                {"Kelvin", "21", "294", "20.62", "293.8"}, {"Rankine", "21", "529", "20.62", "528.8"},
                {"Newton", "21", "6", "20.62", "6.8"}, {"Hot", "21", "31", "20.62", "30.6"}, {"Celcius", "21", "21", "20.62", "20.62"}};
        for (String[] scale : cases) {
            sp.edit().putString("scale", scale[0]).commit();
            assertEquals(scale[0], scale[2], CityFetcher.getTemp(scale[1], app));
            assertEquals(scale[0], scale[4], CityFetcher.getTemp(scale[3], app));
        }
        // The placeholder passes through unconverted.
        assertEquals("--", CityFetcher.getTemp("--", app));
    }

    @Test
    public void themeRestartsTheAppInItAndAlwaysDarkAppliesNightMode() {
        weather();
        // Kept as a controller so the first Settings can be ended by hand further down.
        ActivityController<Settings> first = Robolectric.buildActivity(Settings.class).setup().visible();
        PreferenceFragmentCompat closed = open(first.get(), "appearance");
        // A new theme relaunches MainActivity with FLAG_ACTIVITY_CLEAR_TOP rather than only
        // recreating Settings.
        choose((ListPreference) closed.findPreference("theme"), "Red");
        Intent relaunch = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, relaunch).setup().get();
        // The relaunched screen resolves Red's primary colour, and the Cyan comparison shows the
        // two themes really differ, so the match is not by chance.
        assertEquals(colorPrimary(new ContextThemeWrapper(app, R.style.Theme_Material_Red)), colorPrimary(main));
        assertTrue(colorPrimary(main) != colorPrimary(new ContextThemeWrapper(app, R.style.Theme_Material_Cyan)));

        // The relaunch closed the first Settings; a second choice from Settings opened again relaunches once more.
        first.pause().stop().destroy();
        // With Settings opened afresh, a second theme choice relaunches the main screen again,
        // this time in Green.
        PreferenceFragmentCompat appearance = open(Robolectric.buildActivity(Settings.class).setup().visible().get(), "appearance");
        choose((ListPreference) appearance.findPreference("theme"), "Green");
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals(colorPrimary(new ContextThemeWrapper(app, R.style.Theme_Material_Green)), colorPrimary(main));

        // Always Dark sets AppCompat's default night mode, so any activity created afterwards gets
        // a night configuration.
        choose((ListPreference) appearance.findPreference("dark_mode"), "Always Dark");
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        Settings recreated = Robolectric.buildActivity(Settings.class).setup().get();
        assertEquals(Configuration.UI_MODE_NIGHT_YES, recreated.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        assertEquals("Always Dark", sp.getString("dark_mode", ""));
    }

    static int colorPrimary(android.content.Context context) {
        TypedValue value = new TypedValue();
        // resolveRefs set to true follows references, so data holds the colour itself and can be
        // compared as an int.
        context.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        return value.data;
    }
}
