/*
 * Shows the weather warnings for one Australian state, whose code arrives in the "state" intent
 * extra. onCreate builds that state's warnings page URL and starts a GetWarnings task. The task
 * downloads and parses the page off the main thread and selects the warning links. Back on the
 * main thread, updateWarnings inflates a fresh holder into the page and builds one WarningCard per
 * link. When the intent also carries a "url", that page opens once in a Custom Tab tinted with the
 * theme's primary colour.
 */
package com.sellavel.ausweather.misc;

import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;

import com.sellavel.ausweather.R;
import com.sellavel.ausweather.data.helper.CityFetcher;
import com.sellavel.ausweather.data.helper.Common;
import com.sellavel.ausweather.main.WarningCard;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class WarningActivity extends AppCompatActivity {

    String state = "";
    /**
     * Kept so onDestroy can cancel the running download; set by loadWarnings.
     */
    GetWarnings getWarnings;

    // Called when the activity is first created.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is applied before setContentView so the inflated layout and the colorPrimary
        // lookup below both use it.
        setTheme(CityFetcher.setActivityTheme(this));

        setContentView(R.layout.activity_warning);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // show back button
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The intent must carry extras; state is whatever string the "state" key holds.
        state = getIntent().getExtras().getString("state");

        loadWarnings();

        // open argument URL (a specific warning) if applicable, once: not again when the activity
        // is recreated
        if (savedInstanceState == null && getIntent().getExtras().containsKey("url")) {
            // get primary color from theme
            TypedValue typedValue = new TypedValue();
            Resources.Theme theme = getTheme();
            theme.resolveAttribute(R.attr.colorPrimary, typedValue, true);
            // With resolveRefs true, data holds the resolved colour value itself rather than a
            // reference to it.
            @ColorInt int color = typedValue.data;

            CustomTabsIntent.Builder customTabIntent = new CustomTabsIntent.Builder();
            customTabIntent.setToolbarColor(color);

            CustomTabsIntent tabsIntent = customTabIntent.build();

            tabsIntent.launchUrl(WarningActivity.this, Uri.parse(getIntent().getStringExtra("url")));
        }


        getSupportActionBar().setTitle("Warnings (" + state + ")");

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    // download warnings for the current state
    public void loadWarnings() {
        // For a state that getWarningsURL does not match, this is null, and that null is still
        // handed to the task.
        String warningsURL = getWarningsURL(state);

        getWarnings = new GetWarnings();
        getWarnings.execute(warningsURL);
    }

    @Override
    protected void onDestroy() {
        // Cancelling marks the task so that onPostExecute skips updateWarnings once the views are
        // gone.
        getWarnings.cancel(true);
        super.onDestroy();
    }

    public void updateWarnings(Elements warnings) {


        LinearLayout warning_page = findViewById(R.id.warning_page);
        View warnings_view = LayoutInflater.from(this).inflate(R.layout.warnings_holder, null);

        LinearLayout warning_holder = warnings_view.findViewById(R.id.warning_holder);

        // The inflated holder's own children are cleared only when there is at least one warning,
        // so an empty result leaves the layout's default content in place.
        if (warnings.size() != 0) {
            warning_holder.removeAllViews();
        }

        // Without the page container the holder is never attached, though cards are still built
        // into it below.
        if (warning_page != null) {
            warning_page.addView(warnings_view);
        }

        for (Element warning : warnings) {
            String title = warning.text();
            String url = "http://www.bom.gov.au" + warning.attr("href");

            WarningCard warningCard = new WarningCard(title, WarningActivity.this, warning_holder, url);
        }

    }


    // return the correct warnings URL for the argument state
    public String getWarningsURL(String state) {
        // Matching ignores case, so "vic" and "VIC" both work; any other value, including
        // "NSW/ACT", gives null.
        String warningsURLRaw;
        if (state.equalsIgnoreCase("NSW")) {
            warningsURLRaw = "http://www.bom.gov.au/nsw/warnings/";
        } else if (state.equalsIgnoreCase("ACT")) {
            warningsURLRaw = "http://www.bom.gov.au/act/warnings/";
        } else if (state.equalsIgnoreCase("WA")) {
            warningsURLRaw = "http://www.bom.gov.au/wa/warnings/";
        } else if (state.equalsIgnoreCase("QLD")) {
            warningsURLRaw = "http://www.bom.gov.au/qld/warnings/";
        } else if (state.equalsIgnoreCase("TAS")) {
            warningsURLRaw = "http://www.bom.gov.au/tas/warnings/";
        } else if (state.equalsIgnoreCase("VIC")) {
            warningsURLRaw = "http://www.bom.gov.au/vic/warnings/";
        } else if (state.equalsIgnoreCase("SA")) {
            warningsURLRaw = "http://www.bom.gov.au/sa/warnings/";
        } else if (state.equalsIgnoreCase("NT")) {
            warningsURLRaw = "http://www.bom.gov.au/nt/warnings/";
        } else { warningsURLRaw = null; }
        return warningsURLRaw;
    }

    /**
     * Runs the download in the background: the URL goes in, the selected link elements come out,
     * and connection records whether the fetch threw.
     */
    public class GetWarnings extends AsyncTask<String, Integer, Elements> {
        /**
         * Written in doInBackground and read in onPostExecute, which AsyncTask runs afterwards on
         * the main thread.
         */
        boolean connection;

        @Override
        protected Elements doInBackground(String... sUrl) {
            Document doc;
            try {
                doc = Common.getDocumentFromURL(sUrl[0]);
                connection = true;

            } catch (Exception e) { // should catch all exceptions
                connection = false;
                return null;
            }

            // Picks every anchor inside a list item of any list under #content, leaving out lists
            // with the strip-nav class.
            return doc.select("#content ul:not(.strip-nav) li a");
        }

        @Override
        protected void onPostExecute(Elements result) {
            // A cancelled task shows nothing, not even the no-connection toast.
            if (!isCancelled()) {
                if (connection) {
                    updateWarnings(result);
                } else {
                    Toast.makeText(getApplicationContext(), "No Connection", Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
