/*
 * Drives the first-run setup. A launcher-style start of MainActivity on a fresh install finishes
 * it and starts FirstStart, whose manual-search button becomes enabled once the place list has
 * been imported. The tests then pick a place through the search dialog and choose notifications on
 * or off. They read the outcome from the default shared preferences: the chosen place id, the
 * autoGet and notification flags, and first_start. Other tests use the imported place database
 * directly for the count check and name lookups.
 */
package com.sellavel.ausweather.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.sellavel.ausweather.R;
import com.sellavel.ausweather.TestSupport;
import com.sellavel.ausweather.data.LocationDataSource;
import com.sellavel.ausweather.data.helper.Common;
import com.sellavel.ausweather.data.models.City;
import com.sellavel.ausweather.main.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {

    @Rule
    public final TestSupport.FreshApp freshApp = new TestSupport.FreshApp();

    Application app;
    SharedPreferences sp;

    @Before
    public void freshInstall() throws Exception {
        // Each test starts from the default shared preferences of the application the rule
        // provides.
        app = RuntimeEnvironment.getApplication();
        sp = PreferenceManager.getDefaultSharedPreferences(app);
    }

    /** Launches MainActivity as the launcher does and follows it to FirstStart. */
    FirstStart launch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // On a fresh install MainActivity ends itself at once and hands over to the setup screen.
        assertTrue(main.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(FirstStart.class.getName(), next.getComponent().getClassName());
        FirstStart firstStart = Robolectric.buildActivity(FirstStart.class, next).setup().visible().get();
        Button manual = firstStart.findViewById(R.id.custom_location);
        // The manual button is used as the signal that the place import has finished.
        TestSupport.waitFor("the place import", manual::isEnabled);
        return firstStart;
    }

    @Test
    public void freshInstallSetsUpAPlaceAndOpensTheMainScreen() {
        FirstStart firstStart = launch();
        assertTrue(TestSupport.visibleText(firstStart.getWindow().getDecorView()).contains("Welcome"));
        assertEquals("Manual Search", ((Button) firstStart.findViewById(R.id.custom_location)).getText().toString());

        firstStart.findViewById(R.id.custom_location).performClick();
        // Clicking the button opens the place picker as the latest dialog.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((EditText) picker.findViewById(R.id.search)).setText("Mel");
        ListView list = picker.findViewById(R.id.list_view);
        // Filtering is not instant, so the test polls until "Mel" leaves exactly one match.
        TestSupport.waitFor("the filter", () -> list.getCount() == 1);
        assertEquals("Melbourne, VIC", list.getItemAtPosition(0).toString());
        shadowOf(list).performItemClick(0);
        // Melbourne has id 1, and choosing a place by hand turns automatic location off.
        assertEquals(1, sp.getLong("default_city_id", -1));
        assertFalse(sp.getBoolean("autoGet", true));

        firstStart.turnOnNotifications(null);
        assertTrue(sp.getBoolean("notification_enabled", false));
        assertEquals(1, sp.getLong("notification_city_id", -1));
        // first_start becomes true only when setup completes, and MainActivity is started next.
        assertTrue(sp.getBoolean("first_start", false));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(firstStart.isFinishing());
    }

    @Test
    public void purchaseCheckAnswersUnpaid() {
        launch();
        // Gives the purchase check 500 ms to answer; an unpaid answer leaves ad_free false.
        TestSupport.runFor(500);
        assertFalse(sp.getBoolean("ad_free", false));
    }

    @Test
    public void secondStartOpensTheMainScreen() {
        // Turning notifications off also completes setup, so the next launch stays on the main
        // screen.
        launch().turnOffNotifications(null);
        assertFalse(sp.getBoolean("notification_enabled", true));
        shadowOf(app).clearNextStartedActivities();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        assertFalse(main.isFinishing());
        // Only the location permission request (autoGet is on), not the setup again.
        Intent next = shadowOf(app).getNextStartedActivity();
        // The next started intent has no component: an implicit permission request, not
        // FirstStart.
        assertNull(next.getComponent());
    }

    @Test
    public void placeListCountIsCheckedAgainstTheAsset() {
        launch();
        // Right after import the stored place count matches the asset, and deleting one row makes
        // them differ.
        assertFalse(Common.requiresLocationUpdate(app));
        City melbourne = LocationDataSource.findCityByID(1, app);
        LocationDataSource.getDatabase(app).delete("locations", "id = ?", new String[]{String.valueOf(melbourne.getId())});
        assertTrue(Common.requiresLocationUpdate(app));
    }

    @Test
    public void placeNamesAreFoundAsTypedAndAnUnknownOneIsNone() {
        launch();
        // The lookup ignores case, leading spaces and doubled spaces, so " alice  springs" finds
        // id 9.
        assertEquals(9, LocationDataSource.findCityByName(" alice  springs", app).getId());
        assertNull(LocationDataSource.findCityByName("Atlantis", app));
    }
}
