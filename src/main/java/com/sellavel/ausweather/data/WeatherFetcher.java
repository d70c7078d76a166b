/*
 * Loads a city's forecast in a background AsyncTask and reports a parsed WeatherPackage, or a
 * failure code, to a WeatherListener. setup or widgetServiceSetup must run first: each casts the
 * given Context or Service to the listener and keeps the Context used for the network check and
 * parsing. dettach clears the listener so later results are dropped. cancel stops only the task
 * started by getWeatherFromCity.
 */
package com.sellavel.ausweather.data;

import android.app.Service;
import android.content.Context;
import android.os.AsyncTask;

import com.sellavel.ausweather.data.helper.Common;
import com.sellavel.ausweather.data.models.City;
import com.sellavel.ausweather.data.models.DetailsPackage;
import com.sellavel.ausweather.data.models.WeatherPackage;

import org.jsoup.nodes.Document;

public
class WeatherFetcher {

  public static int REASON_CONNECTION = 1001;
  public static int REASON_OFFLINE = 1002;

  public void setup (Context c) {
    // Throws ClassCastException if the Context does not implement WeatherListener.
    this.weatherListener = (WeatherListener) c;
    this.c = c;
  }

  public void dettach () {

    weatherListener = null;
  }

  public void widgetServiceSetup (Service s, Context c) {

    this.weatherListener = (WeatherListener) s;
    this.c = c;
  }

  public void getWidgetData (City city, String id) {

    // The third array element carries the widget id, which comes back in the callbacks.
    // doInBackground reads only that slot and fetches the city's own URLs.
    new GetWeatherTask(city).execute(new String[][]{{city.getURL(), null, id}});
  }

  public void getWeatherFromCity (City city) {

    String[] tempURLs = new String[2];
    tempURLs[0] = city.getURL();
    tempURLs[1] = city.getDetailsURL();

    // Only this path keeps the task, so cancel can stop it; widget tasks from getWidgetData cannot
    // be cancelled here.
    weatherTask = new GetWeatherTask(city);
    weatherTask.execute(new String[][] {tempURLs});
  }

  public void cancel () {

    if (weatherTask != null) {

      weatherTask.cancel(true);
    }

    weatherTask = null;
  }

  WeatherListener weatherListener = null;
  Context c;
  GetWeatherTask weatherTask;

  public
  interface WeatherListener {

    void onWeatherFailed (String ID, int reason);
    void onWeatherLoaded (WeatherPackage wp, String id, City city);
  }

  public
  class GetWeatherTask extends AsyncTask<String[], Integer, WeatherPackage> {

    boolean connection = true;

    City city;

    String id;
    int reason;

    public GetWeatherTask (City city) {

      this.city = city;
    }

    protected WeatherPackage doInBackground (String[]... urls) {

      String[] mainURLs = urls[0];

      // Callers that pass only two URLs make this index throw, and id stays null.
      try {

        id = mainURLs[2];
      } catch (Exception ignore) {
      }

      // With no network, the task returns at once with REASON_CONNECTION and connection false,
      // before any page is fetched.
      if (!Common.isNetworkAvailable(c)) {
        reason = REASON_CONNECTION;
        connection = false;
        return null;
      }

      try {

        // Both pages must load and parse. Any exception from either fetch or either package
        // constructor fails the whole load with REASON_CONNECTION.
        Document doc = Common.getDocumentFromURL(city.getURL());
        Document docDetails = Common.getDocumentFromURL(city.getDetailsURL());
        WeatherPackage weatherPackage = new WeatherPackage(doc, city, c);
        weatherPackage.detailsPackage = new DetailsPackage(docDetails, city, c);
        connection = true;

        return weatherPackage;
      } catch (Exception e1) {
        e1.printStackTrace();

        connection = false;

        reason = REASON_CONNECTION;
        return null;
      }
    }

    protected void onPostExecute (WeatherPackage wp) {

      // After dettach no one is listening, so the result is dropped.
      if (weatherListener == null) return;
      // Failures report id, which is null for getWeatherFromCity loads. Only a non-null package
      // with connection true and no REASON_OFFLINE reaches onWeatherLoaded.
      if (connection && wp == null) {
        weatherListener.onWeatherFailed(id, reason);
      } else if (connection) {
        if (reason == WeatherFetcher.REASON_OFFLINE) {
          weatherListener.onWeatherFailed(id, reason);
        } else
          weatherListener.onWeatherLoaded(wp, id, city);
      } else {
        weatherListener.onWeatherFailed(id, reason);
      }
    }
  }
}
