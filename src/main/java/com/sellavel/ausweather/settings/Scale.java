/*
 * Lets the user pick a temperature scale. onCreate applies the app theme, inflates the layout and
 * turns the toolbar into an action bar with an up button. pick maps the tapped view's id to a
 * scale name, stores it under the "scale" preference and closes the screen.
 */
package com.sellavel.ausweather.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.sellavel.ausweather.R;
import com.sellavel.ausweather.data.helper.CityFetcher;
import com.sellavel.ausweather.data.helper.Common;

public class Scale extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is set before setContentView so that the inflated views use it.
        setTheme(CityFetcher.setActivityTheme(this));
        Common.fixStatusBar(this);
        setContentView(R.layout.temperature);

        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        setTitle("Scale");

        ActionBar bar = getSupportActionBar();
        // This is non-null because the toolbar was installed as the action bar just above.
        bar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the up/home button closes the screen; other items go to the default handling.
        if (id != android.R.id.home)
        {
            return super.onOptionsItemSelected(item);
        }

        finish();
        return true;
    }

    public void pick(View v)
    {
        // Any view id not matched below keeps this default, so any other view saves "Celsius".
        String scale = "Celsius";

        switch (v.getId())
        {
            case R.id.fahrenheit:
                scale = "Fahrenheit";
                break;

            case R.id.newton:
                scale = "Newton";
                break;

            case R.id.hot:
                scale = "Hot";
                break;

            case R.id.Rankine:
                scale = "Rankine";
                break;

            case R.id.Kelvin:
                scale = "Kelvin";
                break;
        }

        //Save changes
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putString("scale", scale);
        // commit writes synchronously, so the choice is stored before finish runs.
        editor.commit();

        //Exit
        finish();
    }
}
