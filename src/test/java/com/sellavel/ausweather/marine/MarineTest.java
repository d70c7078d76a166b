/*
 * Checks the marine forecast screen. It picks the area nearest to a given position, shows that
 * area's synopsis with one card per forecast day, and offers a picker listing every area with its
 * state. Positions arrive as the "lat" and "long" double extras. Loading is asynchronous, so every
 * check waits for cards or synopsis text before reading them. One test forces the fetch to fail
 * and expects an error toast naming the page address.
 */
package com.sellavel.ausweather.marine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sellavel.ausweather.R;
import com.sellavel.ausweather.TestSupport;
import com.sellavel.ausweather.main.MarineActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MarineTest {

    @Rule
    public final TestSupport.FreshApp freshApp = new TestSupport.FreshApp();

    /** Opens the marine forecast as MainActivity's menu does, for a place's position. */
    static MarineActivity open(double latitude, double longitude) {
        // The position travels as two double extras, the same keys the main menu's intent uses.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarineActivity.class)
                .putExtra("lat", latitude).putExtra("long", longitude);
        return Robolectric.buildActivity(MarineActivity.class, intent).setup().visible().get();
    }

    static String title(MarineActivity marine) {
        // String.valueOf turns a missing title into the text "null" rather than throwing, so a
        // comparison simply fails.
        return String.valueOf(((CollapsingToolbarLayout) marine.findViewById(R.id.collapsing_toolbar)).getTitle());
    }

    static void waitForCards(MarineActivity marine) {
        LinearLayout holder = marine.findViewById(R.id.holder);
        // Polls until at least one day card exists; a loaded forecast is judged by this alone.
        TestSupport.waitFor("the forecast cards", () -> holder.getChildCount() > 0);
    }

    @Test
    public void opensOnTheNearestAreaWithItsSynopsisAndOneCardPerDay() {
        // From Melbourne's main screen: Port Phillip, not the first area listed, and its page name has
        // no hyphen (VIC).
        MarineActivity marine = Robolectric.buildActivity(MarineActivity.class, TestSupport.fromMainMenu(R.id.action_marine)).setup().visible().get();
        waitForCards(marine);

        assertEquals("Port Phillip", title(marine));
        assertTrue(((TextView) marine.findViewById(R.id.situation)).getText().toString().startsWith("A trough will cross Victoria"));
        LinearLayout holder = marine.findViewById(R.id.holder);
        // Three days in the forecast give exactly three cards.
        assertEquals(3, holder.getChildCount());
        String firstDay = TestSupport.visibleText(holder.getChildAt(0));
        // The card text is passed as the failure message so a mismatch shows what was rendered.
        assertTrue(firstDay, firstDay.startsWith("Forecast for the rest of Tuesday 15 December\nWinds\nNortherly 10 to 15 knots"));
        // This day has Seas and Weather sections but no Swell section.
        assertTrue(firstDay, firstDay.contains("Seas\n") && firstDay.contains("Weather\nShower or two.") && !firstDay.contains("Swell"));
    }

    @Test
    public void thePickerListsTheAreasWithTheirStatesAndLoadsTheChosenOne() {
        // For this position the nearest area is Sydney Coast.
        MarineActivity marine = open(-33.87, 151.21);
        waitForCards(marine);
        assertEquals("Sydney Coast", title(marine));

        marine.findViewById(R.id.fab).performClick();
        // Gives the picker 600 ms to appear before its visibility is checked.
        TestSupport.runFor(600);
        assertEquals(View.VISIBLE, marine.findViewById(R.id.listContainer).getVisibility());
        ListView list = marine.findViewById(R.id.list);
        assertEquals(13, list.getAdapter().getCount());
        // A null convertView makes the adapter build a fresh row; position 9 is Gulf St Vincent.
        View row = list.getAdapter().getView(9, null, list);
        assertEquals("Gulf St Vincent\nSA\n", TestSupport.visibleText(row));

        // SA page names join the words with hyphens.
        list.performItemClick(row, 9, 9);
        // The synopsis mentioning South Australia is the sign that the chosen area's forecast has
        // replaced Sydney's.
        TestSupport.waitFor("the chosen area", () -> ((TextView) marine.findViewById(R.id.situation)).getText().toString().contains("South Australia"));
        assertEquals("Gulf St Vincent", title(marine));
        assertEquals(3, ((LinearLayout) marine.findViewById(R.id.holder)).getChildCount());
        TestSupport.runFor(600);
        // After a pick the list container is hidden again, INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, marine.findViewById(R.id.listContainer).getVisibility());

        // Another area picked before the first pick's forecast has come: only the last one's cards.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        list.performItemClick(row, 9, 9);
        // Both the new synopsis and a visible synopsis holder are required, so a half-finished
        // load does not pass.
        TestSupport.waitFor("the last area", () -> ((TextView) marine.findViewById(R.id.situation)).getText().toString().contains("South Australia")
                && marine.findViewById(R.id.sit_holder).getVisibility() == View.VISIBLE);
        // Still three cards, not six: the earlier pick's cards never remain alongside the last
        // area's.
        assertEquals(3, ((LinearLayout) marine.findViewById(R.id.holder)).getChildCount());
    }

    @Test
    public void aFailedFetchShowsTheErrorToast() {
        String port = System.getProperty("http.proxyPort");
        // With the HTTP proxy port set to 1, the fetch is expected to fail to connect.
        System.setProperty("http.proxyPort", "1");
        try {
            MarineActivity marine = open(-27.47, 153.03);
            TestSupport.waitFor("the error toast", () -> ShadowToast.getLatestToast() != null);
            // A Brisbane position selects the Moreton Bay page, and the toast names its full
            // address.
            assertEquals("Error connecting to http://www.bom.gov.au/qld/forecasts/moreton-bay.shtml", ShadowToast.getTextOfLatestToast());
            // The loading indicator stays visible after the failure instead of giving way to empty
            // cards.
            assertEquals(View.VISIBLE, marine.findViewById(R.id.loading).getVisibility());
        } finally {
            // Restored in finally so later tests are not left with the failing port.
            System.setProperty("http.proxyPort", port);
        }
    }
}
