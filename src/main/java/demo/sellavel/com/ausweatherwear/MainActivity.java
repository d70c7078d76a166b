/*
 * Fetches and shows a weather forecast on a watch, either from text handed in with the launching
 * intent or by asking a paired phone. After the Google API client connects, resolveNode picks the
 * connected node, sendMessage sorts out location permission and waits for the phone's reply, and
 * the first location fix goes to the phone as a "/send-weather" message carrying latitude and
 * longitude. The phone's answer, or the intent's "package" text, is parsed off the main thread by
 * ProcessData into a DetailsPackage, which updateUI lays out as today's conditions plus three
 * forecast rows. Failed sends and "/no-weather" or "/requires-update" replies switch to the error
 * view instead.
 */
package demo.sellavel.com.ausweatherwear;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.wearable.activity.ConfirmationActivity;
import android.support.wearable.activity.WearableActivity;
import android.support.wearable.view.BoxInsetLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.sellavel.ausweather.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;

import org.jsoup.Jsoup;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

/**
 * The activity is its own location listener, client callback and send-result callback, so every
 * message sent with setResultCallback(this) reports back to onResult.
 */
public class MainActivity extends WearableActivity implements LocationListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ResultCallback<MessageApi.SendMessageResult> {
    private GoogleApiClient mGoogleApiClient;

    private BoxInsetLayout mContainerView;
    private TextView locationTextView;
    private TextView temperatureTextView;
    private ProgressBar progressBar;
    private TextView highTextView;
    private ImageView conditionImageView;
    private LinearLayout weekHolder;
    /**
     * Set by resolveNode to the last node in the connected list; stays null until that callback
     * runs, which openOnPhone checks before sending.
     */
    Node mNode;
    /**
     * Taken from the launching intent's "id" extra and sent to the phone in the "/open" message;
     * null when the intent carried no such extra.
     */
    String currentId;
    /**
     * True while the shown forecast came from the intent; it stops resolveNode from asking the
     * phone and makes updateUI show the my-location button.
     */
    boolean usingLocalData = false;

    @Override
    protected void onResume() {
        super.onResume();

        // The client is rebuilt on every resume (onPause disconnects the last one); onConnected
        // then resolves the node and starts the request.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Wearable.API)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        mGoogleApiClient.connect();

        //app was started with a data item transfer so skip asking the phone and use that instead
        if (getIntent().hasExtra("package")) {
            // The node is still resolved once the client connects, so openOnPhone has a target,
            // but this flag keeps that step from sending a weather request.
            usingLocalData = true;
            String text = getIntent().getStringExtra("package");
            currentId = getIntent().getStringExtra("id");
            new ProcessData().execute(text);
        }
    }

    @Override
    protected void onPause() {
        // onResume builds and connects a new client, so this one lets go of its listener and
        // location request.
        mGoogleApiClient.disconnect();
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 12 is the confirmation animation started by openOnPhone; returning from it
        // fades instead of using the default transition.
        if (requestCode == 12)
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Turns on the ambient callbacks below, each of which redraws through updateDisplay.
        setAmbientEnabled();

        // Views are looked up once here; updateUI, displayError, displayRequiresUpdate and
        // updateDisplay all rely on these fields being set.
        mContainerView = (BoxInsetLayout) findViewById(R.id.container);
        locationTextView = (TextView) findViewById(R.id.text);
        highTextView = (TextView) findViewById(R.id.high);
        temperatureTextView = (TextView) findViewById(R.id.temperature);
        conditionImageView = (ImageView) findViewById(R.id.conditions);
        weekHolder = (LinearLayout) findViewById(R.id.week_holder);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
    }

    @Override
    public void onEnterAmbient(Bundle ambientDetails) {
        super.onEnterAmbient(ambientDetails);
        updateDisplay();
    }

    @Override
    public void onUpdateAmbient() {
        super.onUpdateAmbient();
        updateDisplay();
    }

    @Override
    public void onExitAmbient() {
        updateDisplay();
        super.onExitAmbient();
    }

    /**
     * Resets the screen to the loading state and asks again through resolveNode. While
     * usingLocalData is still true, resolveNode sends nothing, so myLocation clears the flag first
     * to make the phone get queried.
     */
    public void getWeather(View clicked) {
        findViewById(R.id.error).setVisibility(View.GONE);
        findViewById(R.id.content).setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        resolveNode();
    }

    public void myLocation(View clicked) {
        usingLocalData = false;
        getWeather(null);
    }

    private void updateDisplay() {
        // Ambient mode paints the container black; leaving it removes the background, while the
        // location text stays white in both modes.
        if (isAmbient()) {
            mContainerView.setBackgroundColor(getResources().getColor(android.R.color.black));
            locationTextView.setTextColor(getResources().getColor(android.R.color.white));
        } else {
            mContainerView.setBackground(null);
            locationTextView.setTextColor(getResources().getColor(android.R.color.white));
        }
    }

    /**
     * Starts the location step either directly or after the permission prompt (request code 2002,
     * answered in onRequestPermissionsResult), then registers a listener for the phone's reply
     * whatever the permission outcome.
     */
    private void sendMessage() {
        if (ContextCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{ACCESS_FINE_LOCATION}, 2002);
        } else {
            getLocation();
        }

        Wearable.MessageApi.addListener(mGoogleApiClient, new MessageApi.MessageListener() {
            @Override
            public void onMessageReceived(MessageEvent messageEvent) {
                // Messages carry their payload in the path, split on five pipes:
                // "/receive-weather|||||<text>" gives incoming[0] "/receive-weather" and
                // incoming[1] the weather text.
                String[] incoming = messageEvent.getPath().split("\\|\\|\\|\\|\\|");
                String path = incoming[0];

                //received the weather data from phone
                if (path.equals("/receive-weather")) {
                    String weatherData = incoming[1];
                    new ProcessData().execute(weatherData);
                }

                //phone was unable to find any weather information
                if (path.equals("/no-weather")) {
                    displayError();
                }

                //phone app needs to be updated
                if (path.equals("/requires-update")) {
                    displayRequiresUpdate();
                }

                // The listener removes itself after the first message of any path, so each
                // sendMessage call handles one reply.
                Wearable.MessageApi.removeListener(mGoogleApiClient, this);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 2002) {
            // grantResults[0] answers ACCESS_FINE_LOCATION, the one getLocation needs.
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {

                //app now has permissions, get location.
                getLocation();

            } else { //permissions not granted

                Toast.makeText(this, "Please grant Location permissions", Toast.LENGTH_LONG).show();
            }
            return;
        }
    }

    /**
     * Asks for high-accuracy fixes every 10 s, no faster than every 5 s; onLocationChanged cancels
     * the request at the first fix, so one location is sent per request. Returns without
     * requesting when neither fine nor coarse location is granted.
     */
    public void getLocation() {
        LocationRequest mLocationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(10 * 1000)  //10 seconds
                .setFastestInterval(5 * 1000);  //5 seconds
        if (ActivityCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            return;
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
    }

    private void resolveNode() {
        // Runs on connect and on every refresh. Each connected node overwrites mNode and, unless
        // local data is shown, triggers sendMessage, so mNode ends as the last node listed; with
        // no nodes nothing is sent and mNode keeps its earlier value.
        Wearable.NodeApi.getConnectedNodes(mGoogleApiClient)
                .setResultCallback(new ResultCallback<NodeApi.GetConnectedNodesResult>() {
                    @Override
                    public void onResult(NodeApi.GetConnectedNodesResult nodes) {
                        for (Node node : nodes.getNodes()) {
                            mNode = node;
                            if (!usingLocalData)
                                sendMessage();
                        }
                    }
                });
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        resolveNode();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Parses the weather text with Jsoup on a background thread, then hands the filled
     * DetailsPackage to updateUI on the main thread.
     */
    private class ProcessData extends AsyncTask<String, Integer, DetailsPackage> {

        @Override
        protected DetailsPackage doInBackground(String... text) {
            DetailsPackage dp = new DetailsPackage();
            dp.setDoc(Jsoup.parse(text[0]));
            dp.processData();
            return dp;
        }

        @Override
        protected void onPostExecute(DetailsPackage dp) {
            updateUI(dp);
        }
    }

    /**
     * Fades the content in from alpha 0 to 1 over 200 ms and hides the progress bar. Index 0 of
     * the DetailsPackage data is the current day: its condition image and maxTempArray[0] as the
     * high.
     */
    public void updateUI(DetailsPackage dp) {
        findViewById(R.id.open).setVisibility(View.VISIBLE);
        findViewById(R.id.content).setVisibility(View.VISIBLE);
        findViewById(R.id.content).setAlpha(0);
        findViewById(R.id.content).animate().alpha(1).setDuration(200).start();

        progressBar.setVisibility(View.GONE);

        //display use my location button
        if (usingLocalData) {
            findViewById(R.id.my_location).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.my_location).setVisibility(View.GONE);
        }

        locationTextView.setText(dp.getCityName());
        temperatureTextView.setText(dp.getAirTemp() + "°");
        conditionImageView.setImageDrawable(dp.getConditionImage(this, 0));

        LayoutInflater inflater = LayoutInflater.from(MainActivity.this);

        String[] maxTempArray = dp.getMaxTempArray();
        String[] minTempArray = dp.getMinTempArray();
        String[] dayNames = DetailsPackage.getDate();
        highTextView.setText("High of " + maxTempArray[0] + "°");

        // Old rows are cleared first, so repeated updates keep exactly three.
        weekHolder.removeAllViews();

        //inflate code
        for (int i = 0; i <= 2; i++) {
            // With attachToRoot true each row goes straight into weekHolder, so getChildAt(i)
            // below finds row i.
            inflater.inflate(R.layout.week_view, weekHolder, true);
        }

        //set text code
        for (int i = 0; i <= 2; i++) {
            // Row i uses forecast index i + 1 and day-name index i + 2, so row 0 shows
            // dayNames[2], minTempArray[1] and maxTempArray[1]; day names are cut to three
            // upper-case letters, so "Monday" becomes "MON".
            ViewGroup holder = ((ViewGroup) weekHolder.getChildAt(i));
            ((TextView) holder.findViewById(R.id.day)).setText(dayNames[i + 2].substring(0, 3).toUpperCase());
            ((TextView) holder.findViewById(R.id.min)).setText(minTempArray[i + 1].trim() + "°");
            ((TextView) holder.findViewById(R.id.max)).setText(maxTempArray[i + 1].trim() + "°");
            ((ImageView) holder.findViewById(R.id.condition)).setImageDrawable(dp.getConditionImage(this, i + 1));
        }
    }

    /**
     * Shares the error view with displayRequiresUpdate and differs only in the message; both stop
     * the spinner.
     */
    public void displayError() {
        findViewById(R.id.error).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.error_message)).setText("Couldn't get the weather");
        progressBar.setVisibility(View.GONE);
    }

    public void displayRequiresUpdate() {
        findViewById(R.id.error).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.error_message)).setText("Please open Aus Weather on your device complete setup");
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Updates are removed before sending, so only this first fix reaches the phone. The
        // coordinates travel in the message path five pipes apart, for example
        // "/send-weather|||||-33.8|||||151.2", and the send result comes back to onResult.
        LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);

        Wearable.MessageApi.sendMessage(mGoogleApiClient, mNode.getId(), "/send-weather|||||" + location.getLatitude() + "|||||" + location.getLongitude(), null).setResultCallback(this);
    }

    public void openOnPhone(View v) {
        // Without a connected phone there is no node to send to; the error view shows, as for a
        // failed send.
        if (mNode == null) {
            displayError();
            return;
        }
        Intent i = new Intent(this, ConfirmationActivity.class);
        i.putExtra(ConfirmationActivity.EXTRA_ANIMATION_TYPE, ConfirmationActivity.OPEN_ON_PHONE_ANIMATION);
        startActivityForResult(i, 12);
        // The id from the launching intent goes to the phone as "/open|||||<id>"; the confirmation
        // animation is started before this send completes.
        Wearable.MessageApi.sendMessage(mGoogleApiClient, mNode.getId(), "/open|||||" + currentId, null).setResultCallback(this);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onResult(@NonNull MessageApi.SendMessageResult sendMessageResult) {
        // Only failures are acted on: an unsuccessful weather request or "/open" message switches
        // to the error view.
        if (!sendMessageResult.getStatus().isSuccess()) {
            displayError();
        }
    }
}
