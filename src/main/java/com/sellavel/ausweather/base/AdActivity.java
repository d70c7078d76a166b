/*
 * Lets subclass screens show a banner ad inside a layout they pass in, unless the default
 * preferences mark the user ad-free. loadAds checks two preference flags, starts the ads SDK and,
 * once the SDK reports back, actuallyLoadAds builds the banner, tags it with R.id.ad and appends
 * it to the layout. The lifecycle overrides and removeAds later find the banner by that id, so
 * they only act after it has been added; before that, their lookups fail and the errors are
 * swallowed.
 */
package com.sellavel.ausweather.base;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.sellavel.ausweather.R;
import com.sellavel.ausweather.history.HistoryActivity;
import com.sellavel.ausweather.main.MarineActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.Arrays;

public class AdActivity extends AppCompatActivity {

    protected void showAds(final ViewGroup parentLayout) {
        loadAds(parentLayout);
    }

    protected void loadAds(final ViewGroup parentLayout) {
        // Either flag being true skips the SDK start entirely, so no AdView is created and no view
        // with the ad id ever exists.
        final SharedPreferences ghettoShared = PreferenceManager
                .getDefaultSharedPreferences(this);

        boolean adFree = ghettoShared.getBoolean("ad_free", false);
        boolean codeAdFree = ghettoShared.getBoolean("codeAdFree", false);

        if (adFree || codeAdFree) {
            return;
        }

        // The banner is built only inside the initialization callback; any exception there is
        // printed and not passed on to the caller.
        MobileAds.initialize(this, initializationStatus -> {
            try {
                actuallyLoadAds(parentLayout);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        RequestConfiguration configuration =
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList("YOUR_TEST_DEVICE_ID"))
                        .build();
        MobileAds.setRequestConfiguration(configuration);
    }

    public void removeAds() {
        try {
            View mAdView = (View) findViewById(R.id.ad);
            mAdView.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    public void actuallyLoadAds(ViewGroup parentLayout) {
        final AdView mAdView = new AdView(this);
        boolean isTablet = getResources().getBoolean(R.bool.isTablet);

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = AdActivity.this.getResources().getDisplayMetrics().density;
        // Screen height in dp, for example 1920 px at density 3.0 gives 640 dp.
        float dpHeight = outMetrics.heightPixels / density;

        if (!isTablet && (!(dpHeight > 720) || isTablet)) {
            mAdView.setAdSize(AdSize.BANNER);
        } else {
            mAdView.setAdSize(AdSize.BANNER);
        }

        // pick the ad unit for this screen
        if (this instanceof HistoryActivity) {
            mAdView.setAdUnitId("YOUR_HISTORY_AD_UNIT_ID");
        } else if (this instanceof MarineActivity) {
            mAdView.setAdUnitId("YOUR_MARINE_AD_UNIT_ID");
        } else {
            mAdView.setAdUnitId("YOUR_DEFAULT_AD_UNIT_ID");
        }
        // This fixed id is the one that removeAds, onPause, onResume and onDestroy look up.
        mAdView.setId(R.id.ad);

        parentLayout.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // When no banner was added, findViewById gives null and the resulting exception is
            // caught, so ad-free screens pause, resume and finish normally.
            AdView mAdView = (AdView) findViewById(R.id.ad);
            mAdView.pause();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            AdView mAdView = (AdView) findViewById(R.id.ad);
            mAdView.resume();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            AdView mAdView = (AdView) findViewById(R.id.ad);
            mAdView.destroy();
        } catch (Exception e) {
        }
    }
}
