/*
 * Runs the first-launch setup: an intro animation, then a choice between automatic location and a
 * manually searched default city, then an optional weather notification. While the user goes
 * through these screens, RemakeDatabase rebuilds the location table from a bundled text file in
 * the background. close() and the task's onPostExecute share the doneTutorial and doneMaking
 * flags, so MainActivity opens once both the tutorial and the rebuild are done, whichever finishes
 * last. A billing client also checks past purchases and records an ad-free flag.
 */
package com.sellavel.ausweather.misc;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.sellavel.ausweather.R;
import com.sellavel.ausweather.data.LocationDataSource;
import com.sellavel.ausweather.data.LocationDialogPicker;
import com.sellavel.ausweather.data.helper.Common;
import com.sellavel.ausweather.data.models.City;
import com.sellavel.ausweather.main.MainActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.jsoup.nodes.Document;

public class FirstStart extends AppCompatActivity implements PurchasesUpdatedListener {

    /**
     * Screen index for next(): 0 shows the location screen, 1 shows the notification screen, 2
     * finishes setup.
     */
    private int step = 0;
    LayoutInflater inflator;
    SharedPreferences sp;
    List<City> cities;
    ProgressDialog pd;
    /**
     * doneTutorial is set by close() while the rebuild is still running, and doneMaking is set
     * when the rebuild finishes. Both are touched only on the main thread, from close() and
     * onPostExecute.
     */
    boolean doneTutorial = false, doneMaking = false;

    BillingClient billingClient;
    ServiceConnection mServiceConn;



    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // Phones are locked to portrait; tablets keep any orientation.
        if (!getResources().getBoolean(R.bool.isTablet)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);


        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // Initialised before the rebuild task below, which deletes and inserts locations through
        // the same class.
        LocationDataSource.init(this);
        // Runs in the background while the intro plays; its completion is handled in
        // onPostExecute.
        new FirstStart.RemakeDatabase().execute(new String[][]{});

        sp = PreferenceManager.getDefaultSharedPreferences(this);

        setContentView(R.layout.start_first);

        final ImageView imageView = findViewById(R.id.back);
        // The intro images fade and scale in one after another: the background over the first 500
        // ms, the view with id a from 500 ms, and the degree view from 700 ms.
        imageView.animate()
                .alpha(1)
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(500)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();
        final ImageView ful = findViewById(R.id.a);
        ful.animate()
                .alpha(1)
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(500)
                .setStartDelay(500)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();
        final ImageView degree = findViewById(R.id.degree);
        degree.animate()
                .alpha(1)
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(300)
                .setStartDelay(700)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();

        final ImageView full = findViewById(R.id.full);
        // At 1.8 s the full view grows to 110%; the reveal's end listener scales it back to 100%.
        full.animate()
                .setDuration(300)
                .scaleX(1.1f)
                .scaleY(1.1f)
                .setStartDelay(1800)
                .setInterpolator(new DecelerateInterpolator())
                .start();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Posted so that the view has been laid out and getWidth and getHeight return real
            // sizes for the reveal.
            full.post(new Runnable() {
                @Override
                public void run() {
                    // The reveal grows from the view's centre, from radius 0 to half its width
                    // minus the background's left padding. For example, a 400 px wide view with 20
                    // px padding ends at radius 180.
                    Animator anim = ViewAnimationUtils.createCircularReveal(full, full.getWidth() / 2, full.getHeight() / 2, 0, full.getWidth() / 2 - imageView.getPaddingLeft());
                    anim.setStartDelay(1600);
                    anim.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            full.animate()
                                    .setDuration(300)
                                    .scaleX(1f)
                                    .scaleY(1f)
                                    .setStartDelay(0)
                                    .setInterpolator(new AccelerateInterpolator())
                                    .setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                            // Either animation path ends by fading in the next
                                            // button, so setup cannot advance before the intro
                                            // finishes.
                                            findViewById(R.id.next_button).setVisibility(View.VISIBLE);
                                            findViewById(R.id.next_button).animate()
                                                    .alpha(1)
                                                    .setStartDelay(300)
                                                    .setDuration(400)
                                                    .start();
                                        }
                                    })
                                    .start();
                            super.onAnimationEnd(animation);
                        }

                        @Override
                        public void onAnimationStart(Animator animation) {
                            // The view becomes visible only when the reveal starts, after its 1600
                            // ms delay.
                            full.setVisibility(View.VISIBLE);
                            super.onAnimationStart(animation);
                        }
                    });
                    anim.setDuration(600);
                    anim.setInterpolator(new AccelerateDecelerateInterpolator());
                    anim.start();
                }
            });
        } else {
            // Below Lollipop a plain fade replaces the circular reveal.
            full.setVisibility(View.VISIBLE);
            full.setAlpha(0);
            full.animate()
                    .alpha(1)
                    .setDuration(500)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            findViewById(R.id.next_button).setVisibility(View.VISIBLE);
                            findViewById(R.id.next_button).animate()
                                    .alpha(1)
                                    .setStartDelay(300)
                                    .setDuration(400)
                                    .start();
                        }
                    })
                    .start();
        }


        // Purchases are queried only after the connection setup finishes.
        billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {

                billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP,
                        new PurchasesResponseListener() {
                            @Override
                            public void onQueryPurchasesResponse(
                                    BillingResult billingResult, List<Purchase> purchases) {

                                // The break leaves only the inner loop, at the first matching
                                // product in a purchase, and the outer loop continues. The flag is
                                // only ever set to true here, never cleared.
                                for (Purchase p : purchases) {
                                    for (String s : p.getSkus()) {
                                        if(s.equals("ad_free")){
                                            SharedPreferences.Editor editor = sp.edit();
                                            editor.putBoolean("ad_free", true);
                                            editor.commit();
                                            break;
                                        }
                                    }
                                }
                            }
                        });
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }

    public void autoLoc(View v) {
        // The permission is requested only on Android 6 and above. In every case automatic
        // location is recorded and setup moves on without waiting for the answer.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            //REQUEST LOCATION
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 2002);
        }
        sp.edit().putBoolean("autoGet", true).commit();
        next(null);
    }

    public void manualSearch(View v) {
        // The listener is attached after handleSearch. Choosing a city stores it as the default
        // and moves to the next step; cancelling keeps the user on this screen.
        LocationDialogPicker loc = new LocationDialogPicker(this);
        loc.handleSearch();

        loc.addListener(new LocationDialogPicker.LocationSelectedListener() {
                            @Override
                            public void onSelected(City city) {
                                Common.setDefaultCity(city, sp);
                                next(null);
                            }

                            @Override
                            public void onCancelled() {

                            }
                        });
    }

    /**
     * Called by the next button, and by autoLoc and manualSearch with a null view.
     */
    public void next(View v) {
        inflator = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);



        // Each call advances one step. Once step passes 2, further calls do nothing.
        if (step == 0) {
            findViewById(R.id.screen2).setVisibility(View.VISIBLE);
            findViewById(R.id.screen2).animate()
                    .alpha(1)
                    .setDuration(400)
                    .start();
        } else if (step == 1) {
            findViewById(R.id.notifications).setVisibility(View.VISIBLE);
            findViewById(R.id.notifications).animate()
                    .alpha(1)
                    .setDuration(400)
                    .start();
        } else if (step == 2) {
            close();
        }
        step++;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {


        switch (requestCode) {
            // Answer to the request made in autoLoc; a denial only shows a message, since setup
            // has already moved on.
            case 2002:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    Toast.makeText(this, "Location permissions are required", Toast.LENGTH_LONG).show();
                }
                break;
            // Answer to the background location request in turnOnNotifications; setup closes
            // whether or not the permission was granted.
            case 2003:
                close();
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Writes all the notification settings through one editor and commits them before any call to
     * close().
     */
    public void turnOnNotifications(View view) {

        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("notification_enabled", true);
        // A value of -1 means no default city was chosen, which is the automatic location path.
        long cityId = sp.getLong("default_city_id", -1);
        editor.putBoolean("dissmissable", true);
        editor.putString("notification_content", "None (not expandable)");
        editor.putString("notification_icon", "Temperature");
        editor.putString("notification_rate", "240");

        if(cityId == -1) {
            // Without a fixed city the notification follows the device location, which needs
            // background location access.
            editor.putBoolean("auto_location", true);
            boolean backgroundGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED;
            if(!backgroundGranted) {
                new AlertDialog.Builder(this)
                        .setMessage("Aus Weather collects location data to enable the background weather notification service even when the app is closed or not in use")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The compat call answers with the current grant below Android 6,
                                // which has no runtime request.
                                ActivityCompat.requestPermissions(FirstStart.this, new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, 2003);
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                close();
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
            }
            // Committed before the dialog is answered, so the settings are stored even if the user
            // cancels.
            editor.commit();
            // When the permission is missing, close() is left to the dialog's buttons or to the
            // result for request 2003.
            if (backgroundGranted) {
                close();
            }
        }else{
            // The notification uses the chosen default city.
            editor.putLong("notification_city_id", cityId);
            editor.commit();
            close();
        }
    }

    /**
     * Records notifications as off and finishes setup.
     */
    public void turnOffNotifications(View view) {

        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("notification_enabled", false);
        editor.commit();
        close();
    }

    /**
     * Marks setup as finished, the flag DataLayerListenerService checks before answering the
     * watch. If the rebuild is done, MainActivity opens now; otherwise a progress dialog shows and
     * onPostExecute opens MainActivity later.
     */
    public void close() {

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putBoolean("first_start", true);
        editor.commit();


        if (doneMaking) {

            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            doneTutorial = true;
            pd = new ProgressDialog(this);
            pd.setMessage("We're just wrapping up...");
            pd.show();
        }
    }

    /**
     * Resolves the billing service action to an explicit component; returns null unless exactly
     * one service matches.
     */
    private Intent getExplicitIapIntent() {
        List<ResolveInfo> services = getPackageManager()
                .queryIntentServices(new Intent("com.android.vending.billing.InAppBillingService.BIND"), 0);
        if (services != null && services.size() == 1) {
            ResolveInfo serviceInfo = services.get(0);
            String packageName = serviceInfo.serviceInfo.packageName;
            String className = serviceInfo.serviceInfo.name;
            ComponentName component = new ComponentName(packageName, className);
            Intent iapIntent = new Intent();
            iapIntent.setComponent(component);
            return iapIntent;
        }
        return null;
    }

    /**
     * Rebuilds the location table from the assets file location_data.txt.
     */
    public class RemakeDatabase extends AsyncTask<String[], Integer, Document> {

        int numberOfLines;

        @Override
        protected Document doInBackground(final String[]... params) {

            try {
                // Clearing the old rows first keeps the import from adding duplicates; a failure
                // here is logged and the import still runs.
                LocationDataSource.deleteAllLocations(getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                InputStream in_s = getResources().getAssets().open("location_data.txt");

                BufferedReader r = new BufferedReader(new InputStreamReader(in_s));

                String line;
                String[] lineSplit;
                // The first line holds an integer and is read before the loop, so it is not
                // imported as a record.
                numberOfLines = Integer.parseInt(r.readLine());

                SQLiteDatabase db = LocationDataSource.getDatabase(getApplicationContext());
                // All inserts run in one transaction, which is marked successful only after the
                // last line has been read.
                db.beginTransaction();

                while ((line = r.readLine()) != null) {
                    // Fields are separated by two or more whitespace characters, so single spaces
                    // stay inside a field: "a  b c   d" gives "a", "b c" and "d".
                    lineSplit = line.split("\\s{2,}");
                    LocationDataSource.createLocation(lineSplit);
                }
                // The insert statement is closed after the loop and before the commit.
                LocationDataSource.insertStatement.close();
                db.setTransactionSuccessful();
                db.endTransaction();

                r.close();
                in_s.close();

                return null;

            } catch (Exception e) {
                // Any failure is logged and the task still returns null, so onPostExecute runs
                // either way.
                e.printStackTrace();
            }

            return null;
        }


        @Override
        protected void onPostExecute(Document document) {

            // If the tutorial has already finished, close() showed the waiting dialog; here it is
            // dismissed and MainActivity is opened.
            if (doneTutorial) {

                pd.dismiss();

                Intent intent = new Intent(FirstStart.this, MainActivity.class);
                startActivity(intent);
                finish();
            }


            // Cities are reloaded from the new table and doneMaking is set, so a later close()
            // opens MainActivity straight away.
            cities = LocationDataSource.getAllLocations(getApplicationContext());
            doneMaking = true;
            afterDatabase();
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            // Unbinds only when a connection has been set; errors from unbinding are ignored.
            if (mServiceConn != null) {
                unbindService(mServiceConn);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Enables the manual search button and hides the loading view once the table is ready; a
     * missing loading view is ignored.
     */
    public void afterDatabase() {
        Button custom;
        custom = findViewById(R.id.custom_location);
        custom.setText("Manual Search");
        custom.setAlpha(1);
        custom.setEnabled(true);
        try {
            findViewById(R.id.loading).setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    /**
     * Opens the system location settings screen.
     */
    public void locationSettings(View v) {
        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
