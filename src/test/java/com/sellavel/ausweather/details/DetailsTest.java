/*
 * Checks the detailed-forecast screen against BomServer's detailed.txt: the spinner of measures,
 * the charted values and time labels, the day strip, and which chart each measure uses. Expected
 * values are read from the data file rather than written out. The last test passes hand-built page
 * HTML through the document extra and checks how en-dash cells cut the timeline; open, day and
 * airTemperatures serve that path.
 */
package com.sellavel.ausweather.details;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.github.mikephil.charting.charts.LineChart;
import com.sellavel.ausweather.R;
import com.sellavel.ausweather.TestSupport;
import com.sellavel.ausweather.main.MainActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import bom.BomServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

    @Rule
    public final TestSupport.FreshApp freshApp = new TestSupport.FreshApp();

    /**
     * First fields of the layout rows that the spinner does not list as measures.
     */
    static final List<String> SPECIAL_ROWS = List.of("rain", "storm", "snow", "fog", "frost", "direction");

    /**
     * Passes the page HTML itself in the document extra; a non-null shortcut also goes in
     * EXTRA_SHORTCUT.
     */
    static DetailsActivity open(String document, String shortcut) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class).putExtra("document", document);
        if (shortcut != null) intent.putExtra(DetailsActivity.EXTRA_SHORTCUT, shortcut);
        return Robolectric.buildActivity(DetailsActivity.class, intent).setup().visible().get();
    }

    /** Melbourne's days in the stand-in's data file, today first. */
    static List<BomServer.Block> melbourneDays() throws IOException {
        List<BomServer.Block> days = new ArrayList<>();
        for (BomServer.Block block : TestSupport.bom().read("detailed.txt")) {
            // Melbourne's day blocks have keys starting with "vic/melbourne |", and the key's
            // second field is the day label used for the strip.
            if (block.key.startsWith("vic/melbourne |")) days.add(block);
        }
        return days;
    }

    /** A row's forecast cells over all of Melbourne's days, the times already past left out. */
    static List<String> cells(String row) throws IOException {
        List<String> cells = new ArrayList<>();
        for (BomServer.Block day : melbourneDays()) {
            // An en-dash cell is a time already past and is dropped; for example, the cells –, 20,
            // 22 add only 20 and 22.
            for (String cell : BomServer.fields(day.get(row))) if (!cell.equals("\u2013")) cells.add(cell);
        }
        return cells;
    }

    @Test
    public void theMenuOpensTheDetailedForecastOnAirTemperatureWithItsChartAndDays() throws Exception {
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, TestSupport.fromMainMenu(R.id.action_details)).setup().visible().get();

        // The spinner lists the page's measures in page order, the six special rows left out.
        List<String> measures = new ArrayList<>();
        // A layout row names the row in field 0 and gives its spinner title in field 2. Conditions
        // is always listed last, after the page's measures.
        for (String row : TestSupport.bom().find("detailed.txt", "layout").all("row")) {
            if (!SPECIAL_ROWS.contains(BomServer.fields(row)[0])) measures.add(BomServer.fields(row)[2]);
        }
        measures.add("Conditions");
        Spinner spinner = details.findViewById(R.id.spinner);
        List<String> listed = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) listed.add((String) spinner.getItemAtPosition(i));
        assertEquals(measures, listed);
        assertEquals("Air temperature (°C)", spinner.getSelectedItem());

        List<String> charted = new ArrayList<>();
        // Each charted float is cut to an int so it can be compared with the file's text cells, so
        // the file's values are expected to be whole numbers.
        for (float value : details.tmps) charted.add(String.valueOf((int) value));
        assertEquals(cells("air"), charted);
        LineChart chart = details.findViewById(R.id.line_chart);
        assertEquals(View.VISIBLE, chart.getVisibility());
        // Today's forecast starts at 6 pm; the next day's first column is midnight.
        assertEquals("6pm", chart.getXAxis().getValueFormatter().getFormattedValue(0));
        assertEquals("12am", chart.getXAxis().getValueFormatter().getFormattedValue(2));

        List<BomServer.Block> days = melbourneDays();
        StringBuilder labels = new StringBuilder("Today\n");
        // The first day is always labelled Today; later days take their label from the block key.
        for (int i = 1; i < days.size(); i++) labels.append(BomServer.fields(days.get(i).key)[1]).append('\n');
        assertEquals(labels.toString(), TestSupport.visibleText(details.findViewById(R.id.chart_day_holder)));
        // The chart background has one child per day shown.
        assertEquals(days.size(), ((LinearLayout) details.findViewById(R.id.chart_background)).getChildCount());
    }

    @Test
    public void eachMainScreenElementOpensOnItsMeasureAndConditionsDrawTheTimeline() throws Exception {
        MainActivity main = TestSupport.mainScreen();
        Object[][] taps = {{R.id.air_temp, "Air temperature (°C)"}, {R.id.rain_graph_view, "Chance of any rain (%)"}, {R.id.uv_holder, "UV Index"},
                {R.id.fire_holder, "Forest fire danger index"}, {R.id.conditionsText, "Conditions"}};
        DetailsActivity details = null;
        // Each tap opens a new DetailsActivity from the intent it starts. Only the last one,
        // Conditions, is kept for the checks below.
        for (Object[] tap : taps) {
            main.findViewById((Integer) tap[0]).performClick();
            details = Robolectric.buildActivity(DetailsActivity.class, TestSupport.nextStartedActivity()).setup().visible().get();
            assertEquals(tap[1], ((Spinner) details.findViewById(R.id.spinner)).getSelectedItem());
        }

        // Conditions: the bubble timeline and its legend replace the line chart; a full bubble
        // where the forecast says Yes.
        assertEquals(View.GONE, details.findViewById(R.id.line_chart).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.bubble_chart).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.legend).getVisibility());
        List<String> rain = new ArrayList<>();
        // A rain value of exactly 1 counts as Yes (a full bubble); any other value counts as No.
        for (float present : details.rain) rain.add(present == 1f ? "Yes" : "No");
        assertEquals(cells("rain"), rain);
    }

    @Test
    public void unitsComeFromTheTitlesParenthesesAndChanceIsAPercentage() {
        // The unit comes from the title's brackets, with °C shortened to °. The chance title gives
        // % even though its bracket says mm, and a title with no brackets gives an empty unit.
        assertEquals("°", new DetailMeasure("Air temperature (°C)", 1, 1).getUnit());
        assertEquals("km/h", new DetailMeasure("Wind speed (km/h)", 5, 1).getUnit());
        assertEquals("%", new DetailMeasure("Chance of more than (mm)", 0, 1).getUnit());
        assertEquals("", new DetailMeasure("UV Index", 4, 1).getUnit());
    }

    /** A day with the four tables DetailsActivity reads: air temperature cells, then the special rows. */
    static String day(String label, String air) {
        // Three time columns per table; the empty first header cell sits above the row titles.
        String header = "<tr><th class=\"first\"></th><th>9:00 am</th><th>12:00 pm</th><th>3:00 pm</th></tr>";
        String none = "<td>No</td><td>No</td><td>No</td></tr>";
        // air is split at spaces and each part becomes one cell, so "– 20 22" gives three cells.
        // The other tables hold wind direction N and the fog, rain, thunderstorm, snow and frost
        // rows, all No.
        return "<div class=\"forecast-day\"><h2 class=\"pointer\">" + label + "</h2><table>" + header + "<tr><th>Air temperature (°C)</th><td>"
                + air.replace(" ", "</td><td>") + "</td></tr></table><table>" + header + "<tr><th>Wind direction</th><td>N</td><td>N</td><td>N</td></tr></table><table>"
                + header + "<tr><th>Fog</th>" + none + "</table><table>" + header + "<tr><th>Rain</th>" + none + "<tr><th>Thunderstorms</th>" + none
                + "<tr><th>Snow</th>" + none + "<tr><th>Frost</th>" + none + "</table></div>";
    }

    /** Chooses air temperature, the page's first measure, in the spinner; the values charted. */
    static List<Float> airTemperatures(DetailsActivity details) {
        ((Spinner) details.findViewById(R.id.spinner)).setSelection(0);
        // runFor(0) idles the looper once, so the new selection is handled before tmps is read.
        TestSupport.runFor(0);
        return details.tmps;
    }

    @Test
    public void anEnDashSkipsTodaysPastTimesAndEndsTheForecastOnALaterDay() {
        // Today's dash is left out; a later day's dash ends the chart after that day's earlier cells.
        DetailsActivity details = open(day("Mon", "\u2013 20 22") + day("Tue", "18 \u2013 25") + day("Wed", "30 31 32"), "conditions");
        // Traced: Mon gives 20 and 22, and Tue gives 18 and then stops at its dash. Tue's 25 and
        // all of Wed never reach the chart, and the strip lists only Today and Tue.
        assertEquals(List.of(20f, 22f, 18f), airTemperatures(details));
        assertEquals("Today\nTue\n", TestSupport.visibleText(details.findViewById(R.id.chart_day_holder)));

        // A later day whose first cell is a dash is not shown at all.
        details = open(day("Mon", "\u2013 20 22") + day("Tue", "\u2013 24 25"), "conditions");
        // Tue starts with a dash, so none of its cells are charted and it gets no label.
        assertEquals(List.of(20f, 22f), airTemperatures(details));
        assertEquals("Today\n", TestSupport.visibleText(details.findViewById(R.id.chart_day_holder)));
    }
}
