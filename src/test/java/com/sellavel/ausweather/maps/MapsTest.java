/*
 * Checks the radar and chart screen. It shows one chip per map, loads the chosen map image, and
 * remembers the last choice across launches. The image is compared with the same file fetched live
 * from the website, so the test needs network access. The choice is read back from the default
 * shared preferences under MapsActivity.DEFAULT_MAP, and a second activity is expected to restore
 * both the checked chip and its map.
 */
package com.sellavel.ausweather.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.sellavel.ausweather.R;
import com.sellavel.ausweather.TestSupport;

import java.io.InputStream;
import java.net.URL;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapsTest {

    @Rule
    public final TestSupport.FreshApp freshApp = new TestSupport.FreshApp();

    Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
    }

    /** The map as the website serves it. */
    static Bitmap served(String file) throws Exception {
        // The stream is closed by try-with-resources once the bitmap is decoded.
        try (InputStream in = new URL("http://www.bom.gov.au/fwo/" + file).openStream()) {
            return BitmapFactory.decodeStream(in);
        }
    }

    static void waitForMap(MapsActivity maps, String file) throws Exception {
        Bitmap map = served(file);
        ImageView image = maps.findViewById(R.id.image);
        // Bitmap.sameAs compares size, configuration and pixels, so the test passes only when the
        // exact served map is displayed.
        TestSupport.waitFor(file, () -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().sameAs(map));
    }

    @Test
    public void aChipPerMapShowsThatMapAndTheChoiceIsRemembered() throws Exception {
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class).setup().visible().get();
        ChipGroup chips = maps.findViewById(R.id.chip_group);
        // The chips in their listed order, so the one at index 2 clicked below is the UV map.
        assertEquals("Synoptic Forecast (4 days)\nShort Term Forecast\nUV\nMean Sea-Level Pressure\n", TestSupport.visibleText(chips));
        waitForMap(maps, "IDG00074.gif");

        chips.getChildAt(2).performClick();
        waitForMap(maps, "IDY00508.gif");
        // The remembered choice is the map's file name, not the chip's position or label.
        assertEquals("IDY00508.gif", PreferenceManager.getDefaultSharedPreferences(app).getString(MapsActivity.DEFAULT_MAP, null));

        // A new activity must read that stored name back, check the third chip, and load its map
        // without a click.
        MapsActivity again = Robolectric.buildActivity(MapsActivity.class).setup().visible().get();
        assertTrue(((Chip) ((ChipGroup) again.findViewById(R.id.chip_group)).getChildAt(2)).isChecked());
        waitForMap(again, "IDY00508.gif");
    }
}
