/*
 * Answers a paired watch's requests over the Wearable message API. A "/send-weather" path carries
 * a latitude and longitude. The service stores that location, connects a GoogleApiClient and lists
 * connected nodes in onConnected, then onLocationChanged picks the nearest stored city and asks
 * DetailsFetcher for its details. onDetailsLoaded or onDetailsFailed then send the details
 * document or "/no-weather" to every connected node. An "/open" path starts MainActivity for a
 * given city id instead.
 */
package com.sellavel.ausweather.misc;

import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.sellavel.ausweather.data.DetailsFetcher;
import com.sellavel.ausweather.data.LocationDataSource;
import com.sellavel.ausweather.data.models.City;
import com.sellavel.ausweather.data.models.DetailsPackage;
import com.sellavel.ausweather.main.MainActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;

import java.util.List;

public class DataLayerListenerService extends WearableListenerService implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, DetailsFetcher.DetailsListener {

    /**
     * Path prefix of the request that asks for weather at the watch's location.
     */
    private static final String SEND_WEATHER_PATH = "/send-weather";
    NodeApi.GetConnectedNodesResult nodeList;
    Node mNode;
    GoogleApiClient mGoogleApiClient;
    Location currentLocation;

    DetailsFetcher mDetailsFetcher;
    List<City> cities;

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        super.onMessageReceived(messageEvent);

        Toast.makeText(this, "Received message", Toast.LENGTH_SHORT).show();

        // Parts of the path are separated by five pipe characters, so
        // "/send-weather|||||-33.8|||||151.2" splits into the path, the latitude and the
        // longitude.
        String[] messages = messageEvent.getPath().split("\\|\\|\\|\\|\\|");

        String mes = messages[0];

        final String latitude, longitude;

        if (mes.equals(SEND_WEATHER_PATH)) {
            latitude = messages[1];
            longitude = messages[2];

            // Only the coordinates are set, which is what distanceTo uses later.
            currentLocation = new Location("");
            currentLocation.setLatitude(Double.parseDouble(latitude));
            currentLocation.setLongitude(Double.parseDouble(longitude));

            mDetailsFetcher = new DetailsFetcher();
            mDetailsFetcher.setDetailsListener(this, this.getApplicationContext());
            cities = LocationDataSource.getAllLocations(this.getApplicationContext());

            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(Wearable.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
            // Work continues in onConnected once the client connects. onConnectionFailed and
            // onConnectionSuspended do nothing, so a failed connection sends no reply.
            mGoogleApiClient.connect();
        } else if (mes.equals("/open")) {

            // Stays -1 when the id part is missing or not a number, and -1 is then passed on as
            // the extra.
            long cityId = -1;
            try {
                cityId = Long.parseLong(messages[1]);

            } catch (Exception e) {
            }

            Intent intent = new Intent(this, MainActivity.class);
            // Starting an activity from a service context requires a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("city_id", cityId);
            startActivity(intent);
        }


    }

    /**
     * Sends the details document as text to mNode, so mNode and detailsPackage must be set first,
     * as the loop in onDetailsLoaded does.
     */
    private void sendMessage() {
        // The watch parses the details page itself (wear MainActivity, "/receive-weather").
        Wearable.MessageApi.sendMessage(mGoogleApiClient, mNode.getId(), "/receive-weather|||||" + detailsPackage.doc.toString(), null);
    }

    @Override
    public void onConnected(Bundle bundle) {

        Wearable.NodeApi.getConnectedNodes(mGoogleApiClient).setResultCallback(new ResultCallback<NodeApi.GetConnectedNodesResult>() {
            @Override
            public void onResult(NodeApi.GetConnectedNodesResult getConnectedNodesResult) {
                nodeList = getConnectedNodesResult;
                // The node list is stored before onLocationChanged runs, since every reply path
                // loops over it.
                onLocationChanged(currentLocation);
            }
        });
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onDetailsLoaded(DetailsPackage details, Bundle extras) {
        detailsPackage = details;


            // Sends one message per connected node, each carrying the same document.
            for (Node node : nodeList.getNodes()) {
                mNode = node;
                sendMessage();
            }


    }

    @Override
    public void onDetailsFailed(Bundle extras) {
        sendFailedMessage();
    }

    /**
     * Set by onDetailsLoaded and read by sendMessage.
     */
    DetailsPackage detailsPackage;

    public void onLocationChanged(Location mLastLocation) {

        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(this);

        // FirstStart.close writes first_start as true. Until then the watch is told that the phone
        // needs an update instead of receiving weather.
        if (!sharedPreferences.getBoolean("first_start", false)) {
            sendRequiresUpdate();
        } else {

            double[] distances = new double[cities.size()];

            // Linear scan for the smallest distance in metres; on ties the earlier city wins
            // because the comparison is strict.
            double closestDistanceYet = Double.MAX_VALUE;
            int cityIndex = 0;

            // Pick the city closest to the given location
            for (int i = 0; i < cities.size(); i++) {

                Location cityLocation = new Location("");

                cityLocation.setLatitude(cities.get(i).getLat());
                cityLocation.setLongitude(cities.get(i).getLong());


                distances[i] = mLastLocation.distanceTo(cityLocation);

                if (distances[i] < closestDistanceYet) {
                    cityIndex = i;
                    closestDistanceYet = distances[i];
                }
            }

            // The fetcher reports back through onDetailsLoaded or onDetailsFailed, the listener
            // registered in onMessageReceived.
            mDetailsFetcher.getDetails(cities.get(cityIndex), null);
        }
    }

    /**
     * Tells every connected node that weather could not be loaded.
     */
    public void sendFailedMessage() {

        for (Node node : nodeList.getNodes()) {
            mNode = node;

            Wearable.MessageApi.sendMessage(mGoogleApiClient, mNode.getId(), "/no-weather", null);
        }

    }

    /**
     * Tells every connected node that setup has not finished on this device.
     */
    public void sendRequiresUpdate() {

        for (Node node : nodeList.getNodes()) {
            mNode = node;

            Wearable.MessageApi.sendMessage(mGoogleApiClient, mNode.getId(), "/requires-update", null);
        }


    }
}
