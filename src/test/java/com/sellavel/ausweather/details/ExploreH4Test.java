package com.sellavel.ausweather.details;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Spinner;

import com.sellavel.ausweather.R;
import com.sellavel.ausweather.TestSupport;
import com.sellavel.ausweather.history.HistoryActivity;
import com.sellavel.ausweather.main.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExploreH4Test {
    @Test
    public void explore() throws Exception {
        TestSupport.bom();
        TestSupport.freshInstall();
        android.app.Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("first_start", true).putBoolean("autoGet", false).putLong("default_city_id", 1).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        TestSupport.runFor(4000); System.out.println(TestSupport.visibleText(main.getWindow().getDecorView()));
        shadowOf(main).clickMenuItem(R.id.action_details);
        TestSupport.waitFor("details", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent details = shadowOf(app).getNextStartedActivity();
        String[] shortcuts = {null, "air_temp", "conditions", "fire", "uv", "rain"};
        for (String s : shortcuts) {
            Intent i = new Intent(details);
            if (s != null) i.putExtra("shortcut", s);
            DetailsActivity d = Robolectric.buildActivity(DetailsActivity.class, i).setup().visible().get();
            TestSupport.runFor(500);
            System.out.println("== " + s + " selected " + ((Spinner) d.findViewById(R.id.spinner)).getSelectedItem());
            System.out.println(TestSupport.visibleText(d.getWindow().getDecorView()));
            png(d, "details-" + s);
        }
        shadowOf(main).clickMenuItem(R.id.action_history);
        Intent history = shadowOf(app).getNextStartedActivity();
        System.out.println("history url " + history.getStringExtra("url"));
        HistoryActivity h = Robolectric.buildActivity(HistoryActivity.class, history).setup().visible().get();
        TestSupport.runFor(2000);
        System.out.println(TestSupport.visibleText(h.getWindow().getDecorView()));
        png(h, "history-0");
        ((Spinner) h.findViewById(R.id.spinner_nav)).setSelection(1);
        TestSupport.runFor(1000);
        System.out.println(TestSupport.visibleText(h.getWindow().getDecorView()));
        png(h, "history-1");
    }

    static void png(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("/tmp/h4/" + name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
