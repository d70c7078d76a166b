package com.sellavel.ausweather.details;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.sellavel.ausweather.R;
import com.sellavel.ausweather.data.helper.CityFetcher;
import com.sellavel.ausweather.data.helper.Common;
import com.github.mikephil.charting.charts.BubbleChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BubbleData;
import com.github.mikephil.charting.data.BubbleDataSet;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/***
 *
 * This activity is used to display a detailed view of the forecast.
 *
 * It shows a single property of the forecast (for example, air temperture or rain) over the forecast days.
 *
 */

public class DetailsActivity extends AppCompatActivity {

    public static final String EXTRA_SHORTCUT = "shortcut";

    public static final String SHORTCUT_CONDITIONS = "conditions";
    public static final String SHORTCUT_FIRE = "fire";
    public static final String SHORTCUT_RAIN = "rain";
    public static final String SHORTCUT_TEMPERATURE = "air_temp";
    public static final String SHORTCUT_UV = "uv";

    int numberOfDays = 0; //Store the number of days to display
    int numberOfHoursFirstDay = -2; //Store the number of hours for the first day
    int numberHoursLastDay = -2; //Store the number of hours for the last day

    TextView title; //Activity title

    // The current detailed measure to be displayed. This is the row currently displayed on the UI in the line chart.
    // ALl line chart and table logic bases on this variables value
    DetailMeasure currentDetailMeasure;

    // Common measures on weather sites that need special formatting on BOM
    DetailMeasure windDirectionMeasure;
    DetailMeasure frostMeasure;
    DetailMeasure thunderstormsMeasure;
    DetailMeasure rainMeasure;
    DetailMeasure fogMeasure;
    DetailMeasure snowMeasure;
    DetailMeasure conditionsMeasure;

    ArrayList<Float> tmps = new ArrayList<>(); // Floats showing the Y axis must be converted into floats
    ArrayList<String> times = new ArrayList<>(); // Strings showing the X axis value of the graph
    ArrayList<String> days = new ArrayList<>(); // Strings showing the day labels at the bottom of the graph for segmentaiton
    ArrayList<String> windDirection = new ArrayList<>(); // Strings showing current wind direction for measure is wind speed

    // The following are the arrays used for the current details measure row when it is the conditions row
    ArrayList<Float> thunderstorms = new ArrayList<>();
    ArrayList<Float> snow = new ArrayList<>();
    ArrayList<Float> rain = new ArrayList<>();
    ArrayList<Float> fog = new ArrayList<>();
    ArrayList<Float> frost = new ArrayList<>();

    ArrayList<DetailMeasure> detailMeasures = new ArrayList<>(); //Array holding the rows displayed in the spinner

    Document doc; //Parsed forecast page

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Common.fixStatusBar(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        title = (TextView) findViewById(R.id.title);
        setTitle("Detailed Forecast");

        //Initialie the doc list from the intent bundle recieved
        doc = Jsoup.parse(getIntent().getExtras().getString("document"));

        // This must run before the spinner selection below. It fills detailMeasures and installs
        // the adapter that setSelection relies on.
        processData(); //Process each row of the hourly outlook

        // Set the spinner to display the index requested if requested through a shortcut. By default, we set the selection to air temperature when accessing the detals screen)
        Spinner spinner = ((Spinner)findViewById(R.id.spinner));

        try {
            String shortcut = getIntent().getExtras().getString(EXTRA_SHORTCUT, "");

            // These fixed positions index detailMeasures. Its order is the page's row order with
            // the special rows removed, so the positions shift if the page adds, drops or reorders
            // rows. Conditions is looked up by indexOf instead.
            if (shortcut.equals(SHORTCUT_TEMPERATURE)) spinner.setSelection(4);
            else if (shortcut.equals(SHORTCUT_CONDITIONS)) spinner.setSelection(detailMeasures.indexOf(conditionsMeasure));
            else if (shortcut.equals(SHORTCUT_FIRE)) spinner.setSelection(10);
            else if (shortcut.equals(SHORTCUT_RAIN)) spinner.setSelection(3);
            else if (shortcut.equals(SHORTCUT_UV)) spinner.setSelection(7);
            else spinner.setSelection(4);
        } catch (Exception e) {}
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                return true;
        }
        return true;
    }

    /**
     * Get a list of all the rows in the hourly detailed view. The rows creataed here alwyas match the rows shown in the details spinner.
     * Rows chosen are para meteres like temperature, pressure, wind direction, with pecial rows handled for some rows
     */
    public void processData() {

        // Table and row indices come from the first forecast day only. They are reused for every
        // day, so all days must share the same table and row layout. A page without .forecast-day
        // throws here.
        Elements tables = doc.select(".forecast-day").get(0).select("table"); //Get all the tables

        int i = 0; //Hold teh index value of the table we are adding entries for

        for (Element table:tables) { //Foreach table in the forecast...

            int j = 0; //Hold the index value of the row we are adding the entry for

           for (Element row:table.select("tr")) { //Foreach data row in each table

               // j counts every tr including the header, so rowIndex matches the tr position that
               // get(rowIndex) uses later. Rows whose header contains a special word stay out of
               // the spinner. The first word matched in this chain wins. If several rows match the
               // same word, the last one is kept. Matching is case-sensitive.
               if (j != 0) { //Ignore header

                   //We define all of the corected detailMeasure rows here to allow for direct access to them in the code
                   //The other rows here will be added to the spinner below
                   if (row.select("th").text().contains("direction")) windDirectionMeasure = new DetailMeasure(row.select("th").text(), i, j);
                   else if (row.select("th").text().contains("Frost")) frostMeasure = new DetailMeasure(row.select("th").text(), i, j);
                   else if (row.select("th").text().contains("Thunderstorms")) thunderstormsMeasure = new DetailMeasure(row.select("th").text(), i, j);
                   else if (row.select("th").text().contains("Rain")) rainMeasure = new DetailMeasure(row.select("th").text(), i, j);
                   else if (row.select("th").text().contains("Fog")) fogMeasure = new DetailMeasure(row.select("th").text(), i, j);
                   else if (row.select("th").text().contains("Snow")) snowMeasure = new DetailMeasure(row.select("th").text(), i, j);
                   else detailMeasures.add(new DetailMeasure(row.select("th").text(), i, j));
               }
               j ++;
           }
            i++;
        }

        //The conditionsMeasuyre is a row of many corected different measures that need special handling for showing information
        conditionsMeasure = new DetailMeasure("Conditions", 3, 2);
        conditionsMeasure.setConditions(true);
        detailMeasures.add(conditionsMeasure);

        //We get all the titles to display in the spinner out of the above rows
        List<String> detailMeasureTitles = new ArrayList<>();
        for (DetailMeasure m:detailMeasures) detailMeasureTitles.add(m.getTitle());

        // The spinner is always sorted in order of the rows on the hourly data view. Rows were added in order above
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, R.layout.spinner_toolbar_white_small, detailMeasureTitles);
        dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown);

        //Set up the spinner
        Spinner spinner = (Spinner) findViewById(R.id.spinner);
        spinner.setAdapter(dataAdapter);

        //Listen for changes and draw to the table on the UI
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position maps straight into detailMeasures because the title list was built from
                // it in the same order.
                loadDetailedMeasure(detailMeasures.get(position));
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * This method processes the rows for all of the days ahd each individual row for all days
     *
     * The number of rows for each day can change foreach day. This occurs when for different days, the forecasts service
     * denotes a different times for the same time of. This code detects that and stops at the first later day with
     * missing entries, so the rows stay consistent across the days shown.
     *
     * @param detailMeasure The row of data that should be processed for all days
     */
    public void loadDetailedMeasure(DetailMeasure detailMeasure) {
        currentDetailMeasure = detailMeasure;

        // These are fresh lists rather than clear(), so lists already handed to earlier chart
        // formatters are not changed under them.
        tmps = new ArrayList<>();
        times = new ArrayList<>();
        days = new ArrayList<>();
        windDirection = new ArrayList<>();

        snow.clear();
        thunderstorms.clear();
        rain.clear();
        frost.clear();
        fog.clear();

        // Starting at -2 and adding 3 per first-day entry gives 3n - 2. For example, 4 entries
        // give 10. drawBack uses this as today's weight.
        numberOfHoursFirstDay = -2;
        numberHoursLastDay = -2;
        numberOfDays = 0;

        int forecastDay = 0;

        outer:
        for (Element e:doc.select(".forecast-day")) { //For each forecast day...
            numberOfDays ++;
            days.add(e.select(".pointer").text()); //Add the label for the forecast day to array
            Elements allCells = e.select("table").get(detailMeasure.getTableIndex()).select("tr").get(detailMeasure.getRowIndex()).select("td"); //Get all the data cells for the particular weather measures (default is temperature)
            Elements allCellsAndHeader = e.select("table").get(detailMeasure.getTableIndex()).select("tr").get(detailMeasure.getRowIndex()).select("th"); //Get the header cell for the particular weather measure
            // These are the time headers without the .first cell. Index i here must line up with
            // data cell i.
            Elements allCellsTimes = e.select("table").get(detailMeasure.getTableIndex()).select("th:not(.first)"); //Get all the headerCells

            //These rows are read for every day regardless of the selected DetailMeasure object
            Elements windSpeedDirectionTds = e.select("table").get(windDirectionMeasure.getTableIndex()).select("tr").get(windDirectionMeasure.getRowIndex()).select("td"); //Skip header text
            // These special-row reads, and the wind direction read above, need every special field
            // set by processData. A page missing one of those rows leaves its field null, and this
            // throws.
            Elements snowTds = e.select("table").get(snowMeasure.getTableIndex()).select("tr").get(snowMeasure.getRowIndex()).select("td"); //Skip header text
            Elements fogTds = e.select("table").get(fogMeasure.getTableIndex()).select("tr").get(fogMeasure.getRowIndex()).select("td"); //Skip header text
            Elements rainTds = e.select("table").get(rainMeasure.getTableIndex()).select("tr").get(rainMeasure.getRowIndex()).select("td"); //Skip header text
            Elements thunderstormsTds = e.select("table").get(thunderstormsMeasure.getTableIndex()).select("tr").get(thunderstormsMeasure.getRowIndex()).select("td"); //Skip header text
            Elements frostTds = e.select("table").get(frostMeasure.getTableIndex()).select("tr").get(frostMeasure.getRowIndex()).select("td"); //Skip header text

            title.setText(allCellsAndHeader.text());

            //For all entries in the select day...
            Boolean isLastDay = false;
            for(int i = 0; i<allCells.size(); i++) {
                String rawStr = allCells.get(i).text();
                // An en dash cell marks a missing value. On the first day the cell is skipped, so
                // it adds no time, no value and no first-day hours. On a later day reading stops
                // for good. If the dash is that day's first cell, the day is not counted, though
                // its label is already in days. Otherwise the cells before the dash are kept.
                if (rawStr.contains("\u2013")) {

                    if (forecastDay == 0) {
                        continue; //If thats an error on the first day then its okay - BOM seems to do this - its just incomplete data
                    } else {
                        if (i == 0) numberOfDays --;
                        isLastDay = true; //Other wise stop at this day
                    }
                    // if it contains an error, stop adding elements to the graph -- this is the case when the
                    // forecasted days differ in number of rows (forcasted time). The entries added so far give a
                    // consistent line chart

                }

                if (isLastDay) {
                    break outer;
                }

                // The flag is set on the measure object itself and stays set. windDirection gets
                // one entry per kept cell, so its indices match times and tmps.
                if (currentDetailMeasure.getTitle().contains("speed")) {
                    currentDetailMeasure.setWindSpeed(true);
                    windDirection.add(windSpeedDirectionTds.get(i).text());
                    Log.e("This", windSpeedDirectionTds.get(i).text());
                }

                if (currentDetailMeasure.getTitle().contains("UV")) currentDetailMeasure.setUVIndex(true);

                if (currentDetailMeasure.isConditions()) {
                    fog.add(processConditionData(fogTds, i));
                    snow.add(processConditionData(snowTds, i));
                    rain.add(processConditionData(rainTds, i));
                    frost.add(processConditionData(frostTds, i));
                    thunderstorms.add(processConditionData(thunderstormsTds, i));
                } else { //We expect a float here as we draw a line chart
                    // The first space-separated token, once "%" is removed, goes through
                    // CityFetcher.getTemp. Its result must parse as a float, or
                    // NumberFormatException ends the load.
                    tmps.add(Float.parseFloat(CityFetcher.getTemp(rawStr.replace("%", "").split(" ")[0], this))); //Strip the unit from the cell text and convert the value
                }
                // For example, "9:00 pm" gives "9pm" and "10:30 AM" gives "10am". The minutes are
                // dropped, so labels can repeat.
                times.add(allCellsTimes.get(i).text().replace(":00", "").replace(":30", "").toLowerCase().trim().replace(" ", "")); //Simplyify the times for BOM

                if (forecastDay == 0) { //For today
                    numberOfHoursFirstDay = numberOfHoursFirstDay + 3; //One entry per 3 hours -- Could change with different services!
                }
            }
            forecastDay++;
        }

        // This needs at least one kept cell, or get(-1) throws. Only the hour is parsed: "3am"
        // gives 3 and "9pm" gives 21. A label of any other shape throws NumberFormatException.
        String lastDayTime = times.get(times.size() - 1); //Get the last entry of the times list
        numberHoursLastDay = Integer.parseInt(lastDayTime.replace("am", "").replace("pm", "")); //Get the last hour from the last entry
        if (lastDayTime.contains("pm")) { //As the time is in 12 hour format, for pm add 12 so we have an hour that we can count up from
            numberHoursLastDay = numberHoursLastDay + 12;
        }

        // Only the NO and YES night modes draw a chart. With an undefined mode neither chart is
        // redrawn, yet drawBack still runs.
        final int currentNightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        switch (currentNightMode) {
            case Configuration.UI_MODE_NIGHT_NO:

                if (currentDetailMeasure.isConditions()) drawBubbleChart("#80000000", (BubbleChart) findViewById(R.id.bubble_chart), times);
                else drawLineChart("#80000000", (LineChart) findViewById(R.id.line_chart), tmps, times);

                break;
            case Configuration.UI_MODE_NIGHT_YES:

                if (currentDetailMeasure.isConditions()) drawBubbleChart("#80FFFFFF", (BubbleChart) findViewById(R.id.bubble_chart), times);
                else drawLineChart("#80FFFFFF", (LineChart) findViewById(R.id.line_chart), tmps, times);

                break;
        }

        drawBack(); //After drawing hte chart, draw the background so it does not get covered
    }

    /**
     * A cell containing "Yes" gives 1, anything else 0.5. processConditionsEntries only checks for
     * exactly 1.
     */
    public float processConditionData(Elements elements, int position) {
        if (elements.get(position).text().contains("Yes")) {
            return 1F;
        }
        else return 0.5F;
    }

    public void drawBubbleChart(String colorFont, com.github.mikephil.charting.charts.BubbleChart chart, final ArrayList<String> times) {
        findViewById(R.id.legend).setVisibility(View.VISIBLE); //Show legend for conditions
        findViewById(R.id.line_chart).setVisibility(View.GONE);
        chart.setVisibility(View.VISIBLE);

        chart.setDescription(null); //Remove the default description
        chart.setDrawBorders(false);

        chart.setTouchEnabled(false);
        chart.setAutoScaleMinMaxEnabled(true);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setPinchZoom(false);

        chart.getLegend().setEnabled(false); //Hide legend
        chart.setDrawGridBackground(false); //Remove default chart backgrounds

        //Configure the chart X axis
        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawAxisLine(true);
        // tmps stays empty when conditions are loaded, and the call with 300 below replaces this
        // count.
        xAxis.setLabelCount(tmps.size() - 1, false);

        YAxis yAxisLeft = chart.getAxisLeft();
        YAxis yAxisRight = chart.getAxisRight();

        yAxisLeft.setXOffset(10);

        yAxisLeft.setPosition(com.github.mikephil.charting.components.YAxis.YAxisLabelPosition.OUTSIDE_CHART); //Place labels outside the chart
        xAxis.setPosition(com.github.mikephil.charting.components.XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelCount(300, false);

        xAxis.setDrawGridLines(true); //Show grid lines
        xAxis.setTextColor(Color.parseColor(colorFont)); //Adjust text color to match theme

        xAxis.setTextSize(12f);
        xAxis.setYOffset(12);

        chart.setExtraBottomOffset(12);

        //Return the string at the index passed in as the value for the chart
        xAxis.setValueFormatter(new com.github.mikephil.charting.formatter.ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // This falls back to "T" when the axis asks for an index outside times, such as a
                // negative or past-the-end position.
                String hours = "T";

                try {
                    hours = times.get((int) value);
                } catch (Exception e) {}

                return hours;
            }
        });

        //Style the y axis
        yAxisLeft.setDrawGridLines(false); //Hide grid lines
        yAxisLeft.setDrawLabels(false);
        yAxisLeft.setDrawAxisLine(false);

        yAxisLeft.setSpaceTop(30f);
        yAxisLeft.setSpaceBottom(15f);

        yAxisRight.setDrawGridLines(false); //Hide grid lines
        yAxisRight.setDrawLabels(false);
        yAxisRight.setDrawAxisLine(false);

        List<com.github.mikephil.charting.interfaces.datasets.IBubbleDataSet> dataSets = new ArrayList<>();

        // The second argument is the y row, 1 to 5, so each condition gets its own horizontal
        // band.
        BubbleDataSet thunderstormsLine = processConditionsEntries(thunderstorms, 1, "Thunderstorms");
        BubbleDataSet snowLine = processConditionsEntries(snow, 2, "Snow");
        BubbleDataSet rainLine = processConditionsEntries(rain, 3, "Rain");
        BubbleDataSet fogLine = processConditionsEntries(fog, 4, "Fog");
        BubbleDataSet frostLine = processConditionsEntries(frost, 5, "Frost");

        BubbleDataSet thunderstormsLineBack = processConditionsEntriesBackground(thunderstorms, 1, "#FFC107", "Thunderstorms");
        BubbleDataSet snowLineBack = processConditionsEntriesBackground(snow, 2, "#E0E0E0", "Snow");
        BubbleDataSet rainLineBack = processConditionsEntriesBackground(rain, 3, "#03A9F4", "Rain");
        BubbleDataSet fogLineBack = processConditionsEntriesBackground(fog, 4, "#9E9E9E", "Fog");
        BubbleDataSet frostLineBack = processConditionsEntriesBackground(frost, 5, "#B3E5FC", "Frost");

        // All background sets are added before the foreground sets, so the inner bubbles are drawn
        // over the coloured ones.
        dataSets.add(thunderstormsLineBack);
        dataSets.add(rainLineBack);
        dataSets.add(fogLineBack);
        dataSets.add(frostLineBack);
        dataSets.add(snowLineBack);

        dataSets.add(snowLine);
        dataSets.add(rainLine);
        dataSets.add(fogLine);
        dataSets.add(frostLine);
        dataSets.add(thunderstormsLine);

        BubbleData bubbleData = new BubbleData(dataSets);

        chart.setData(bubbleData);
        chart.invalidate();
    }

    /**
     * This builds the inner bubbles for one condition row. Each sits at x = entry index and y =
     * row, with size 0.43 when absent and 0 when present.
     */
    public BubbleDataSet processConditionsEntries(ArrayList<Float> floatEntries, int row, String title) {

        List<com.github.mikephil.charting.data.BubbleEntry> entries = new ArrayList<>();

        for (int i = 0; i < floatEntries.size(); i++) {

            // An absent condition gets a 0.43 bubble inside the 0.5 background bubble, coloured
            // white or #333333 depending on Common.isDarkTheme. This leaves only a thin coloured
            // ring.
            float adjusted = (float)0.43;

            // A condition that is present gets no inner bubble, so the coloured background shows fully
            if (floatEntries.get(i) == 1F) adjusted = (float)0;

            entries.add(new com.github.mikephil.charting.data.BubbleEntry(i, row, adjusted));
        }

        BubbleDataSet set1 = new BubbleDataSet(entries, title);
        set1.setAxisDependency(com.github.mikephil.charting.components.YAxis.AxisDependency.LEFT);
        if (Common.isDarkTheme(this)) set1.setColor(Color.parseColor("#333333"));
        else set1.setColor(Color.parseColor("#FFFFFF"));
        set1.setDrawValues(true);
        set1.setNormalizeSizeEnabled(false);

        return set1;
    }

    /**
     * This builds one 0.5 bubble in the given colour for every entry, present or not. The
     * foreground set decides how much of it stays visible.
     */
    public BubbleDataSet processConditionsEntriesBackground(ArrayList<Float> floatEntries, int row, String color, String title) {

        List<com.github.mikephil.charting.data.BubbleEntry> entries = new ArrayList<>();

        for (int i = 0; i < floatEntries.size(); i++) {

            float adjusted = (float)0.5;

            entries.add(new com.github.mikephil.charting.data.BubbleEntry(i, row, adjusted));
        }

        BubbleDataSet set1 = new BubbleDataSet(entries, title);
        set1.setAxisDependency(com.github.mikephil.charting.components.YAxis.AxisDependency.LEFT);
        set1.setColor(Color.parseColor(color));
        set1.setDrawValues(true);
        set1.setNormalizeSizeEnabled(false);

        return set1;
    }

    public void drawLineChart(String colorFont, com.github.mikephil.charting.charts.LineChart chart, ArrayList<Float> floatEntries, final ArrayList<String> times) {
        chart.setVisibility(View.VISIBLE);

        findViewById(R.id.legend).setVisibility(View.GONE);
        findViewById(R.id.bubble_chart).setVisibility(View.GONE);

        chart.setDescription(null); //Remove the default description
        chart.setDrawBorders(false); //Remove the borders

        chart.setTouchEnabled(false);
        chart.setAutoScaleMinMaxEnabled(true);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setPinchZoom(false);

        chart.getLegend().setEnabled(false); //Hide legend
        chart.setDrawGridBackground(false); //Remove default chart backgrounds

        //Configure the chart X axis
        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawAxisLine(true);
        // This uses the tmps field, not floatEntries. The two are the same list when called from
        // loadDetailedMeasure.
        xAxis.setLabelCount(tmps.size() - 1, false);

        YAxis yAxisLeft = chart.getAxisLeft();
        YAxis yAxisRight = chart.getAxisRight();

        yAxisLeft.setXOffset(10);

        yAxisLeft.setPosition(com.github.mikephil.charting.components.YAxis.YAxisLabelPosition.OUTSIDE_CHART); //Place labels outside the chart
        xAxis.setPosition(com.github.mikephil.charting.components.XAxis.XAxisPosition.BOTTOM);

        xAxis.setDrawGridLines(true); //Show grid lines
        xAxis.setTextColor(Color.parseColor(colorFont)); //Adjust text color to match theme

        xAxis.setTextSize(12f);
        xAxis.setYOffset(12);

        chart.setExtraBottomOffset(12);

        //Return the string at the index passed in as the value for the chart
        xAxis.setValueFormatter(new com.github.mikephil.charting.formatter.ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                String hours = "T";

                try {
                    hours = times.get((int) value);
                } catch (Exception e) {}

                return hours;
            }
        });

        //Style the y axis
        yAxisLeft.setDrawGridLines(false); //Hide grid lines
        yAxisLeft.setDrawLabels(false); //Hide labels
        yAxisLeft.setDrawAxisLine(false);

        yAxisLeft.setSpaceTop(30f);

        yAxisRight.setDrawGridLines(false); //Hide grid lines
        yAxisRight.setDrawLabels(false); //Hide labels
        yAxisRight.setDrawAxisLine(false);

        List<com.github.mikephil.charting.data.Entry> entries = new ArrayList<>(); //Define array to hold all points to be added to line chart

        for (int i = 0; i < floatEntries.size(); i++) { //For each temperature...

            float val = floatEntries.get(i); //Get temp
            entries.add(new com.github.mikephil.charting.data.Entry(i, val)); //Add to chart as entry for the current object number with the temperature

        }

        com.github.mikephil.charting.data.LineDataSet set1 = new com.github.mikephil.charting.data.LineDataSet(entries, "Temp"); //Initialise LineDataSet with the entries
        set1.setAxisDependency(com.github.mikephil.charting.components.YAxis.AxisDependency.LEFT); //Plot against the left axis
        set1.setCircleRadius(10f); //Set the circles radius
        set1.setCircleColor(Color.TRANSPARENT); //Set the circles color
        set1.setLineWidth(3f); //Set the line width
        set1.setCircleHoleColor(Color.parseColor(colorFont)); //Set the circle hole inner color
        set1.setDrawCircleHole(false); //Hide the circle hole
        set1.setColor(Color.parseColor("#2196F3")); //Set the line color (pale blue)
        set1.setMode(com.github.mikephil.charting.data.LineDataSet.Mode.CUBIC_BEZIER); //Make curvy line
        set1.setDrawFilled(false); //No fill below the current plot

        set1.setValueTextColor(Color.parseColor(colorFont)); //Adjust text color to match theme

        set1.setValueFormatter(new com.github.mikephil.charting.formatter.ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Whole numbers drop the ".0": 21.0 gives "21" plus the unit, and 21.5 gives
                // "21.5" plus the unit.
                if (value % 1 != 0) return value + currentDetailMeasure.getUnit();
                else return (int)value + currentDetailMeasure.getUnit();
            }
        });

        set1.setValueTextSize(14f);

        // For wind speed both formatters are replaced. X labels become the direction, a line break
        // and the time. Values lose the unit and are truncated, so 12.7 shows "12".
        // windDirection.get has no fallback, so it needs an entry for every x index drawn.
        if (currentDetailMeasure.isWindSpeed()) {
            chart.getXAxis().setValueFormatter(new com.github.mikephil.charting.formatter.ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return windDirection.get((int)value) + "\n" + times.get((int)value);
                }
            });

            set1.setDrawValues(true);
            set1.setValueTextSize(11);
            set1.setValueTextColor(Color.parseColor(colorFont)); //Adjust text color to match theme
            set1.setValueFormatter(new com.github.mikephil.charting.formatter.ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return "" + (int)value;
                }
            });
        }

        List<com.github.mikephil.charting.interfaces.datasets.ILineDataSet> dataSets = new ArrayList<>(); //Define dataSet to hold all points to be added to chart

        dataSets.add(set1);

        com.github.mikephil.charting.data.LineData lineData = new com.github.mikephil.charting.data.LineData(dataSets); //Initialise chart data with dataSet

        lineData.setDrawValues(true);

        chart.setData(lineData); //Apply chart data to chart

        chart.invalidate();
    }

    /**
     * This method handles all of the segmentaion work to correctly size the view so it fits with the line graph.
     *
     * The view is devided by the number of rows, and the size of each day is not equal, but instead the relative size they
     * take up on the view.
     */
    public void drawBack() {
        LinearLayout backIF = (LinearLayout) findViewById(R.id.chart_background);
        LinearLayout labelsIF = (LinearLayout) findViewById(R.id.chart_day_holder);

        // We use two linear layouts to hold the secementation. One holds the backgrounds for the days and one 
        // holds the labels for the days
        backIF.removeAllViews();
        // Both holders are emptied first because drawBack runs on every spinner selection. Without
        // this, segments from earlier draws would pile up.
        labelsIF.removeAllViews();

        //---- Draw the first segment for today - this may be smaller than other days as BOM does not show all rows for todays segmentation

        //Inflate the template for todays backgorund
        View rowToday = View.inflate(this, R.layout.chart_background_1, null);
        // These are weights, not widths. Take 4 first-day entries, five full days and a last day
        // ending at 9pm. The weights are then 10, 24 five times, and 21, and the width is shared
        // in that ratio.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, numberOfHoursFirstDay);
        rowToday.setLayoutParams(param);
        backIF.addView(rowToday);

        //Inflate the template for todays labels
        View todayIF = View.inflate(this, R.layout.chart_textview, null);
        TextView dateToday = (TextView)todayIF;
        dateToday.setText("Today");
        LinearLayout.LayoutParams paramToday = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, numberOfHoursFirstDay);
        todayIF.setLayoutParams(paramToday);
        labelsIF.addView(todayIF);

        // The loop starts at 1 because today was drawn above. With only one day it does not run,
        // and today fills the whole width.
        for (int i = 1; i<numberOfDays; i++) { //For every day...

            //---- Draw the rest of the days with equal time - 24 hour cycles (only differnece might be for the last day as forecast may not finish for full 24 hour periods)

            View rowData = null;

            // Odd days use chart_background_2 and even days use chart_background_1, the same
            // layout as today, so neighbouring days alternate.
            if (i%2 != 0) rowData = View.inflate(this, R.layout.chart_background_2, null);
            else rowData = View.inflate(this, R.layout.chart_background_1, null);

            float weightDay = 24; //Initialise weight for forecast day on view

            if (i == numberOfDays - 1) weightDay = numberHoursLastDay; //If its the last day, and it its not a full 24 hour cycle, then set its weight on the view to somehthing else
            
            LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, weightDay);
            rowData.setLayoutParams(param2);
            backIF.addView(rowData);

            //Inflate the template for days labels
            View ifr = View.inflate(this, R.layout.chart_textview, null);
            TextView date = (TextView)ifr;
            // Labels come from days starting at index 1. Today's label is the fixed "Today" rather
            // than days.get(0).
            date.setText(days.get(i));
            LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, weightDay);
            ifr.setLayoutParams(param3);
            labelsIF.addView(ifr);
        }
    }
}
