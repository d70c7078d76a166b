/*
 * Shows one of four weather map images, chosen through a row of chips, and remembers the last
 * choice. onCreate builds the chip list and checks the chip whose file matches the stored
 * preference. Checking a chip fires onCheckedChanged, which starts GetImageTask and saves the file
 * name. The task downloads and decodes the image off the main thread through loadImage, then puts
 * the bitmap into the image view.
 */
package com.sellavel.ausweather.maps;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.sellavel.ausweather.R;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public class MapsActivity extends AppCompatActivity implements ChipGroup.OnCheckedChangeListener {

    /**
     * Preference key under which the file name of the last selected map is stored.
     */
    public static String DEFAULT_MAP = "default_map";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);


        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Weather Maps");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ArrayList<Map> imageList = new ArrayList<>();
        imageList.add(new Map("IDG00074.gif", "Synoptic Forecast (4 days)"));
        imageList.add(new Map("IDG00104.png", "Short Term Forecast"));
        imageList.add(new Map("IDY00508.gif", "UV"));
        imageList.add(new Map("IDY65200.png", "Mean Sea-Level Pressure"));

        ChipGroup chipGroup = findViewById(R.id.chip_group);
        // The listener is attached before the chips are added, so the setChecked call below
        // already starts a download for the stored map when the screen opens.
        chipGroup.setOnCheckedChangeListener(this);

        // With no stored choice the first map's file is used, so that chip starts checked.
        String defaultFile = PreferenceManager.getDefaultSharedPreferences(this).getString(DEFAULT_MAP, "IDG00074.gif");
        for (Map map : imageList) {
            Chip chip = (Chip) LayoutInflater.from(this).inflate(R.layout.radar_viewer_chip, null);
            chip.setTag(map);
            chip.setText(map.getName());
            chipGroup.addView(chip);
            // The four files in the list are distinct, so at most one chip is checked here.
            if (map.getFile().equals(defaultFile)) {
                chip.setChecked(true);
            }
        }
    }

    @Override
    public void onCheckedChanged(ChipGroup chipGroup, int checkedId) {
        Chip checkedChip = chipGroup.findViewById(checkedId);
        // Each chip carries its Map as its tag, set in onCreate.
        Map map = (Map) checkedChip.getTag();
        new GetImageTask().execute(map);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Stores the file name, not the chip, so the next onCreate can match it against the list.
        editor.putString(DEFAULT_MAP, map.getFile());
        editor.apply();
    }

    public class GetImageTask extends AsyncTask<Map, Integer, Bitmap> {
        @Override
        protected Bitmap doInBackground(Map... map) {
            try {
                // Any failure during download or decoding yields null instead of an exception.
                return loadImage(map[0].getFile(), "http://www.bom.gov.au/fwo/", getApplication());
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap out) {
            // Runs on the main thread; a null bitmap from a failed load clears the image view.
            super.onPostExecute(out);
            ((ImageView) findViewById(R.id.image)).setImageBitmap(out);
        }
    }

    /**
     * Joins the base link and the file name, for example the base plus "IDY00508.gif", and decodes
     * the stream. decodeStream returns null for data it cannot decode, and try-with-resources
     * closes the stream.
     */
    public Bitmap loadImage(String fileName, String directLink, Context context) throws IOException {
        String path = directLink + fileName;
        URL url = new URL(path);

        try (InputStream in = url.openStream()) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
