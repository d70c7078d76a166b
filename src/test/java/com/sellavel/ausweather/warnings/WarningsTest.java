/*
 * Exercises the warnings screen under Robolectric. Each test builds an Intent with a state extra,
 * and optionally a url extra, then opens the activity through open and waits through list for the
 * warning holder to exist. It then checks the action bar title, the cards' visible text and the
 * view Intent the activity started. The holder appears only once the page has been read, so every
 * assertion on the cards must go through list rather than a direct findViewById.
 */
package com.sellavel.ausweather.warnings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;

import com.sellavel.ausweather.R;
import com.sellavel.ausweather.TestSupport;
import com.sellavel.ausweather.misc.WarningActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WarningsTest {

    @Rule
    public final TestSupport.FreshApp freshApp = new TestSupport.FreshApp();

    /**
     * setup() takes the activity through creation to resume, and visible() attaches its window so
     * clicks on its views are delivered.
     */
    static WarningActivity open(Intent intent) {
        return Robolectric.buildActivity(WarningActivity.class, intent).setup().visible().get();
    }

    static Intent warnings(String state) {
        return new Intent(RuntimeEnvironment.getApplication(), WarningActivity.class).putExtra("state", state);
    }

    /** The warnings list once the page has been read. */
    static LinearLayout list(WarningActivity activity) {
        // findViewById returns null until the holder has been added, so polling for non-null waits
        // out the page read. The second call then returns that same view.
        TestSupport.waitFor("the warnings list", () -> activity.findViewById(R.id.warning_holder) != null);
        return activity.findViewById(R.id.warning_holder);
    }

    @Test
    public void listsOneCardPerWarningAndATapOpensItInACustomTab() {
        WarningActivity activity = open(warnings("NSW"));
        LinearLayout list = list(activity);

        // The title puts the state extra in brackets after the word Warnings.
        assertEquals("Warnings (NSW)", String.valueOf(activity.getSupportActionBar().getTitle()));
        assertEquals(3, list.getChildCount());
        // Each card gives two lines, the word Warning and the warning's title, so three cards make
        // six lines.
        assertEquals("Warning\nSevere Thunderstorm Warning for Metropolitan, Illawarra and Hunter districts\n"
                + "Warning\nFlood Watch for the Hawkesbury and Nepean Rivers\n"
                + "Warning\nMarine Wind Warning Summary for New South Wales\n", TestSupport.visibleText(list));

        // Child 1 is the second card, the flood watch, so the view Intent must carry that
        // warning's product page.
        list.getChildAt(1).performClick();
        // getNextStartedActivity removes the Intent it returns, so each started activity can be
        // read only once.
        Intent tab = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("http://www.bom.gov.au/products/IDN36502.shtml", tab.getDataString());
    }

    @Test
    public void aStateWithNoWarningsSaysSo() {
        WarningActivity activity = open(warnings("sa"));
        // With no warnings the holder holds a single message line instead of cards.
        assertEquals("There are no warnings right now.\n", TestSupport.visibleText(list(activity)));
    }

    @Test
    public void theMainMenuOpensTheShownPlacesState() {
        // Opened from the main menu's warnings item, the screen uses the state of the place shown,
        // which is VIC here, with two warnings.
        WarningActivity activity = open(TestSupport.fromMainMenu(R.id.action_warnings));
        assertEquals("Warnings (VIC)", String.valueOf(activity.getSupportActionBar().getTitle()));
        assertEquals(2, list(activity).getChildCount());
    }

    @Test
    public void theUrlExtraOpensThatWarningAtOnce() {
        WarningActivity activity = open(warnings("VIC").putExtra("url", "http://www.bom.gov.au/products/IDV21037.shtml"));

        // The url extra starts its view Intent during setup, before the list has been read.
        Intent tab = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("http://www.bom.gov.au/products/IDV21037.shtml", tab.getDataString());
        assertEquals(2, list(activity).getChildCount());
        // No second activity is started once the list has loaded, so only the url's Intent was
        // ever started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
