package com.sellavel.ausweather.data;

import android.app.Service;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.sellavel.ausweather.data.helper.Common;
import com.sellavel.ausweather.data.models.City;
import com.sellavel.ausweather.data.models.DetailsPackage;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * This handles the behaviour of "processing" the {@link City}.
 * <p>
 * In a nutshell, retrieving all the stuff, creating a {@link DetailsPackage} and giving it to {@link #detailsListener}
 */
public class DetailsFetcher {

    /**
     * The instance of the {@link DetailsListener}
     */
    DetailsListener detailsListener = null;

    /**
     * Used both for the network check and for building the DetailsPackage. One of the three setup
     * methods must set it before getDetails is called.
     */
    Context context;

    /**
     * Attach a {@link DetailsListener} together with a {@link android.content.Context}
     *
     * @param detailsListener the listener to attach
     * @param context the {@link android.content.Context} to use
     */
    public void setDetailsListener(DetailsListener detailsListener, final Context context) {
        this.detailsListener = detailsListener;
        this.context = context;
    }

    /**
     * The {@link android.content.Context} to attach
     *
     * @param context to attach
     */
    public void setup(final Context context) {
        // The context itself must implement DetailsListener, otherwise this cast throws
        // ClassCastException.
        this.detailsListener = (DetailsListener) context;
        this.context = context;
    }

    public void widgetServiceSetup(final Service service, final Context context) {
        // The service must implement DetailsListener, otherwise this cast throws
        // ClassCastException.
        this.detailsListener = (DetailsListener) service;
        this.context = context;
    }

    GetDetails getDetails;

    /**
     * Each call starts a new task and replaces getDetails without cancelling the previous one.
     * Call cancel first if only the latest result should reach the listener.
     */
    public void getDetails(final City city, final Bundle extra) {
        String url = city.getDetailsURL();
        getDetails = new GetDetails(extra, city);
        getDetails.execute(url);
    }


    /**
     * Call this when you're done with retrieving details, or when you're pausing.
     */
    public void cancel() {
        if (getDetails != null) {
            // A cancelled AsyncTask skips onPostExecute, so the listener gets neither a loaded nor
            // a failed callback.
            getDetails.cancel(true);
        }
        getDetails = null;
    }

    public interface DetailsListener {
        void onDetailsLoaded(DetailsPackage detailsPackage, final Bundle extras);

        void onDetailsFailed(final Bundle extras);
    }

    public class GetDetails extends AsyncTask<String, Integer, Document> {
        City city;
        Bundle extras;
        Connection documentConnection;
        /**
         * Tells onPostExecute whether a null result means failure. It is set to false for no
         * network and for any exception.
         */
        boolean connection = true;

        public GetDetails(Bundle extras, City city) {
            this.extras = extras;
            this.city = city;
        }

        @Override
        protected Document doInBackground(String... urls) {
            if (!Common.isNetworkAvailable(context)) {
                connection = false;
                return null;
            }
            String url = urls[0];
            try {
                // Uses a 10 s timeout. Timeouts, HTTP error statuses and parse errors all land in
                // the catch and are reported as a failure.
                documentConnection = Jsoup
                        .connect(url)
                        .timeout(10000)
                        .userAgent("Chrome")
                        .header("Accept", "text/html")
                        .header("Accept-Encoding", "gzip,deflate")
                        .header("Accept-Language",
                                "it-IT,en;q=0.8,en-US;q=0.6,de;q=0.4,it;q=0.2,es;q=0.2")
                        .header("Connection", "keep-alive");
                connection = true;
                // Checked after the connection is configured but before the request is sent, so a
                // task cancelled early makes no network call.
                if (isCancelled()) {
                    return null;
                }
                return documentConnection.get();
            } catch (Exception e) {
                e.printStackTrace();
                connection = false;
                return null;
            }
        }

        @Override
        protected void onPostExecute(Document document) {
            // Callbacks run only for tasks that have not been cancelled, and on the UI thread.
            if (!isCancelled()) {
                if (connection) {
                    DetailsPackage dp = new DetailsPackage(document, city, context);
                    detailsListener.onDetailsLoaded(dp, extras);
                } else {
                    detailsListener.onDetailsFailed(extras);
                }
            }
        }

    }
}
