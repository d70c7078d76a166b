// Stand-in for Google Play services' MobileAds (not served): plain ads; initialization completes at once.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete(new InitializationStatus());
    }

    /** No ad is requested from a network, so the configuration has nothing to apply to. */
    public static void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    }
}
