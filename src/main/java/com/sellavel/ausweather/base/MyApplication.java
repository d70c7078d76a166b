/*
 * Applies the saved dark-mode choice once at process start, and offers a static stopwatch that
 * logs elapsed milliseconds.
 */
package com.sellavel.ausweather.base;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        String mode = sharedPref.getString("dark_mode", "System");
        // Only the two exact strings change the night mode; the "System" default or any other
        // value leaves AppCompat's setting untouched.
        switch (mode) {
            case "Always Light":
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            case "Always Dark":
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
            default:
                break;
        }
    }

    /**
     * Shared by startTimer and stopTimer; if stopTimer runs first, the result counts from the
     * epoch.
     */
    static long time;

    public static void startTimer() {
        time = System.currentTimeMillis();
    }

    public static void stopTimer() {
        long stopped = System.currentTimeMillis() - time;
        Log.e("Timer", stopped + " milliseconds");
    }
}
