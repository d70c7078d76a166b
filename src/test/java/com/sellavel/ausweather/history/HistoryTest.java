/*
 * Checks the station history screen. It fetches an observations page by URL, shows one tab per
 * data column and a day picker, and shows a toast when the page cannot be fetched. open waits
 * until tabs appear or a toast shows, so it returns in either case. firstTab polls the fragment
 * manager for the resumed temperature tab with the expected number of rows, because picking
 * another day rebuilds the tabs. Expected text comes from observations.txt in BomServer's data.
 */
package com.sellavel.ausweather.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.sellavel.ausweather.R;
import com.sellavel.ausweather.TestSupport;

import java.util.List;

import bom.BomServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    @Rule
    public final TestSupport.FreshApp freshApp = new TestSupport.FreshApp();

    /**
     * Page path of Melbourne's station, passed to HistoryActivity as its url extra.
     */
    static final String MELBOURNE = "/products/IDV60901/IDV60901.94037.shtml";

    static HistoryActivity open(Intent intent) {
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, intent).setup().visible().get();
        // Either outcome ends the wait, so callers check which one happened.
        TestSupport.waitFor("the page or a message", () -> ((TabLayout) history.findViewById(R.id.strip)).getTabCount() > 0
                || ShadowToast.getLatestToast() != null);
        return history;
    }

    static HistoryActivity open(String url) {
        return open(new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class).putExtra("url", url));
    }

    /** The shown tab of the first column once it holds the day's rows. */
    static HistoryFragment firstTab(HistoryActivity history, int rows) {
        // A one-element array, so the lambda can hand back the fragment it found.
        HistoryFragment[] shown = new HistoryFragment[1];
        TestSupport.waitFor("the first tab", () -> {
            for (Fragment fragment : history.getSupportFragmentManager().getFragments()) {
                // Matching the row count as well as the title tells the selected day's tab apart
                // from one still showing the previous day.
                if (fragment.isResumed() && ((HistoryFragment) fragment).title.equals("Temp (°C)")
                        && ((HistoryFragment) fragment).times.length == rows) shown[0] = (HistoryFragment) fragment;
            }
            return shown[0] != null;
        });
        return shown[0];
    }

    static String text(HistoryFragment tab, int id) {
        return ((TextView) tab.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void theMenuOpensTheStationsHistoryWithATabPerColumnAndADayPicker() throws Exception {
        HistoryActivity history = open(TestSupport.fromMainMenu(R.id.action_history));
        BomServer.Block station = TestSupport.bom().find("observations.txt", "IDV60901.94037");
        List<String> today = TestSupport.bom().find("observations.txt", "IDV60901.94037 | Tuesday 15 December").all("row");

        String[] columns = BomServer.fields(station.get("columns"));
        TabLayout tabs = history.findViewById(R.id.strip);
        // The first column has no tab, so column i maps to tab i - 1.
        assertEquals(columns.length - 1, tabs.getTabCount());
        for (int i = 1; i < columns.length; i++) assertEquals(columns[i], tabs.getTabAt(i - 1).getText().toString());

        // Rows oldest first, the newest reading as "currently".
        HistoryFragment tab = firstTab(history, today.size());
        // The file lists rows newest first: row 0 is the current reading, and the last row is the
        // oldest, which the screen shows at the top.
        String[] newest = BomServer.fields(today.get(0));
        assertEquals(newest[1] + "°C", text(tab, R.id.currently));
        // Spaces are removed from the time, so 3:00 am becomes 3:00am.
        assertEquals("As of " + newest[0].replace(" ", ""), text(tab, R.id.as_of));
        LinearLayout rows = tab.getView().findViewById(R.id.holder);
        assertEquals(today.size(), rows.getChildCount());
        // Each row view shows its time and then its value with °C.
        assertEquals("12:00am\n" + BomServer.fields(today.get(today.size() - 1))[1] + "°C\n", TestSupport.visibleText(rows.getChildAt(0)));
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.chart).getVisibility());

        // The toolbar spinner picks the day before; its missed reading (an en dash) is listed as
        // such and charted as 0, so the chart stays.
        Spinner days = history.findViewById(R.id.spinner_nav);
        // Position 1 is the day before; the newest day is at position 0.
        assertEquals("Monday 14 December", days.getItemAtPosition(1));
        days.setSelection(1);
        List<String> monday = TestSupport.bom().find("observations.txt", "IDV60901.94037 | Monday 14 December").all("row");
        tab = firstTab(history, monday.size());
        assertEquals(BomServer.fields(monday.get(0))[1] + "°C", text(tab, R.id.currently));
        assertEquals("3:00am\n\u2013°C\n", TestSupport.visibleText(((ViewGroup) tab.getView().findViewById(R.id.holder)).getChildAt(1)));
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.chart).getVisibility());
    }

    @Test
    public void aPageThatCannotBeFetchedLeavesAMessage() {
        // A page the server cannot supply. The screen keeps its loading view visible and builds no
        // tabs.
        HistoryActivity history = open("/products/IDV60901/IDV60901.1.shtml");
        assertEquals("No Connection", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((TabLayout) history.findViewById(R.id.strip)).getTabCount());
        assertEquals(View.VISIBLE, history.findViewById(R.id.loading).getVisibility());
    }

    @Test
    public void theBannerShowsWhileUnpaidAndNotOnceAdFree() {
        HistoryActivity unpaid = open(MELBOURNE);
        View banner = unpaid.findViewById(R.id.ad);
        // A nonzero height means the banner was laid out, not just added.
        assertTrue(banner instanceof AdView && banner.isShown() && banner.getHeight() > 0);
        assertEquals(unpaid.findViewById(R.id.adContainer), banner.getParent());

        // commit writes at once, so the activity opened next reads ad_free as true.
        PreferenceManager.getDefaultSharedPreferences(unpaid).edit().putBoolean("ad_free", true).commit();
        HistoryActivity paid = open(MELBOURNE);
        // Once ad-free, no AdView exists and its container stays empty.
        assertNull(paid.findViewById(R.id.ad));
        assertEquals(0, ((ViewGroup) paid.findViewById(R.id.adContainer)).getChildCount());
    }
}
