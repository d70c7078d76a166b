/*
 * Shows one day's observation table from a downloaded page as swipeable chart tabs, one tab per
 * data column. GetHistory fetches the page off the main thread and keeps its #main-content HTML in
 * saveString. Back on the UI thread it calls updateUI, which fills the toolbar day spinner and
 * then calls init. init picks the selected day's table, builds tab titles from its header cells
 * and installs a ScreenSlidePagerAdapter, whose getItem turns one column into a HistoryFragment.
 * When the activity is recreated, the saved HTML is parsed again instead of being downloaded.
 */
package com.sellavel.ausweather.history;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sellavel.ausweather.R;
import com.sellavel.ausweather.base.AdActivity;
import com.sellavel.ausweather.data.helper.Common;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class HistoryActivity extends AdActivity {

	ViewPager viewPager;
	Bundle sis;
	Elements data;
	/**
	 * Static, and set by init to the header cell count minus one. getCount returns it, so it must
	 * be set before the adapter is attached.
	 */
	static int TOTAL;
	ArrayList<HistoryFragment> fragmentArrayList = new ArrayList<>();
	/**
	 * Written on the background thread and put into the saved state, so a recreated activity can
	 * rebuild from it without downloading again.
	 */
	String saveString;
	Document currentDoc;
	/**
	 * Index into the .obs-day elements; the spinner sets it and init reads it.
	 */
	int currentDay = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		sis = savedInstanceState;
		setContentView(R.layout.activity_history);

		showAds(findViewById(R.id.adContainer));

		Toolbar info_toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(info_toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		viewPager = findViewById(R.id.pager);

		TabLayout tabStrip = findViewById(R.id.strip);
		tabStrip.setTabMode(TabLayout.MODE_SCROLLABLE);
		
		// The intent's url extra is a path that is appended to the host.
		String url = "http://www.bom.gov.au" + getIntent().getStringExtra("url");
		
		if(savedInstanceState == null) {
			new GetHistory().execute(url);
		} else {
			// An empty string means no download has succeeded yet, so the page is fetched again.
			saveString = savedInstanceState.getString("history_doc", "");
			if(saveString.equals("")) {
				new GetHistory().execute(url);
			} else {
				// Moves the pager out of the scroll view used while loading and into the root
				// container, the same swap onPostExecute makes after a download.
				LinearLayout rootview = findViewById(R.id.container);
				ScrollView loading = findViewById(R.id.remove);
				loading.removeView(viewPager);
				rootview.removeView(loading);
				rootview.addView(viewPager);
				findViewById(R.id.loading).setVisibility(View.GONE);
				// Wraps the saved HTML in a div with the content and obs classes before parsing,
				// so the .obs-day selectors still find the day sections.
				updateUI(Jsoup.parse("<div id=\"content\" class=\"obs\">" + saveString + "</div>"));
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("history_doc", saveString);
	}

	@Override
	public void finish() {
		overridePendingTransition(0, R.anim.radar_exit);
		super.finish();
	}

	public void updateUI(Document doc) {
		currentDoc = doc;
		// Each day section's heading supplies one spinner entry in page order, so spinner position
		// n matches the nth .obs-day element.
		Elements dayElements = doc.select(".obs-day h2.pointer");
		int size = dayElements.size();
		String[] days = new String[size];
		for (int i = 0; i < size; i++) {
			days[i] = dayElements.get(i).text();
		}

		ArrayAdapter<String> adapter;

		adapter = new ArrayAdapter<>(this, R.layout.spinner_toolbar_white, days);

		adapter.setDropDownViewResource(R.layout.spinner_dropdown);
		Spinner stateselect = findViewById(R.id.spinner_nav);
		stateselect.setAdapter(adapter);
		stateselect.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Changing the day rebuilds the whole pager from that day's table.
				currentDay = position;
				if(currentDoc != null) {
					init();
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		init();
	}

	public void init() {
		try {
			Elements obs = currentDoc.select(".obs-day");
			// Header cells of the day's table. The first one heads the time column, so j starts at
			// 1 and titles has one fewer entry than rows.
			Elements rows = obs.get(currentDay).select(".obs tr th");
            // All rows, including the header row; the adapter skips row 0.
            Elements dayRows = obs.get(currentDay).select("tr");
			TOTAL = rows.size() - 1;
			data = dayRows;
            String[] titles = new String[rows.size() - 1];
			for (int j = 1; j < rows.size(); j++) {
                Element r = rows.get(j);
                titles[j - 1] = r.text();
			}
			TabLayout tabStrip = findViewById(R.id.strip);
			viewPager.setAdapter(new ScreenSlidePagerAdapter(getSupportFragmentManager(), titles, dayRows));
			tabStrip.setupWithViewPager(viewPager);
		} catch(Exception e) {
			// Any failure, such as a day index past the last section or a missing table, only
			// shows a toast and leaves the pager unchanged.
			Toast.makeText(HistoryActivity.this, "Temporary error. Please try again later", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Handle item selection
		switch (item.getItemId()) {
			case android.R.id.home :
				finish();
				return true;

			default :
				// Other menu items are consumed without any action.
				return true;

		}
	}

	private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {

		Elements data;
		String[] titleNames;

		public ScreenSlidePagerAdapter(FragmentManager fm, String[] titles, Elements dayRows) {
			super(fm);
			data = dayRows;
			titleNames = titles;
		}

		@Override
		public Fragment getItem(int position) {
			HistoryFragment fragment = new HistoryFragment();

			// One slot per data row; the header row at index 0 is skipped.
			String[] value = new String[data.size() - 1];
			String[] time = new String[data.size() - 1];
			for (int i = 1; i < data.size(); i++) {
				Element row = data.get(i);
				Elements list = row.getElementsByTag("td");
				// Uses cell position+1 because td 0 holds the time, which keeps tab n aligned with
				// titles[n], built the same way.
				String cellText = list.get(position + 1).text();
				// Keeps only the text before the first space, so a cell such as "1013.2 hPa" gives
				// "1013.2".
				if (cellText.contains(" ")) {
					// Fills the arrays from the end, so the page's row order is reversed. With 5
					// rows, row 1 lands at index 3 and row 4 at index 0.
					value[data.size() - i - 1] = cellText.split(" ")[0];
				} else {
					value[data.size() - i - 1] = cellText;
				}

				// The time label comes from the first cell with its spaces removed.
				time[data.size() - i - 1] = list.get(0).text().replace(" ", "");
			}

			fragment.setData(time, value);
			fragment.setTitle(getPageTitle(position));
			try {
				// The unit is the text inside the title's parentheses, so "Temp (°C)" gives "°C".
				// A title without "(" throws here, and the fragment keeps its empty default unit.
				fragment.setUnit(getPageTitle(position).split("\\(")[1].replace(")", ""));
			} catch (Exception e) {

			}
			fragmentArrayList.add(fragment);
			return fragment;

		}

		@Override
		public int getCount() {
			// The tab count follows the static TOTAL from the most recent init.
			return TOTAL;
		}

		@Override
		public String getPageTitle(int position) {
           return titleNames[position];
		}
	}

	public class GetHistory extends AsyncTask<String, Integer, Document> {
		/**
		 * Set in doInBackground and read in onPostExecute to choose between showing the data and
		 * showing a toast.
		 */
		boolean connection;

		@Override
		protected Document doInBackground(String... sUrl) {
			Document doc;
			try {
				// Connect to the website
				doc = Common.getDocumentFromURL(sUrl[0]);
				connection = true;
				// Set before returning so onSaveInstanceState can store it; if the fetch fails,
				// the previous value stays.
				saveString = doc.select("#main-content").toString();
				return doc;
			} catch (Exception e) {
				connection = false;
				return null;

			}
		}

		@Override
		protected void onPostExecute(Document result) {
			if (connection) {
				// Builds the UI first, then hides the loading view and moves the pager into the
				// root container.
				updateUI(result);

				findViewById(R.id.loading).setVisibility(View.GONE);

				LinearLayout rootview = findViewById(R.id.container);
				ScrollView loading = findViewById(R.id.remove);

				loading.removeView(viewPager);
				rootview.removeView(loading);
				rootview.addView(viewPager);
			} else {
				// A failed fetch leaves the loading view on screen.
				Toast.makeText(getApplication(), "No Connection", Toast.LENGTH_LONG).show();
			}
		}
	}
}
