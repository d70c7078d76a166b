/*
 * Two Robolectric runs walk the app as a user would on a fresh install and dump what each screen
 * shows. phone starts at the launcher activity and follows each activity it starts, up to five
 * screens. watch opens the wear main screen, feeds it a location and runs the services it asks
 * for. Both first start BomServer through TestSupport.bom so HTTP goes to it, and both pass each
 * activity to show, which prints the visible text and writes a PNG under target/screens. Nothing
 * is asserted: the printed text and the images are the result.
 */
package com.sellavel.ausweather;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (mvn -B test -Dtest=StartApp): does only the host's part, as a device does on
 * a fresh install. It starts the weather bureau stand-in, launches the manifest's launcher
 * activity, follows each activity the app starts, and prints and draws each screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Clears the app's static handles before each run and waits for AsyncTask work to finish after
     * it.
     */
    @Rule
    public final TestSupport.FreshApp freshApp = new TestSupport.FreshApp();

    @Test
    public void phone() throws Exception {
        TestSupport.bom();
        Application app = RuntimeEnvironment.getApplication();
        // Finds the launcher activity from the manifest instead of naming a class, then sets that
        // class on the intent so the loop can read its component name.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(app, launcher.activityInfo.name);
        // Ends after five screens, or earlier when a screen starts nothing, because
        // getNextStartedActivity then returns null.
        for (int screen = 1; intent != null && screen <= 5; screen++) {
            // Each started intent builds a fresh activity with that same intent, so any extras it
            // carries reach the next screen.
            Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().visible().get();
            // Gives background fetches two seconds of real time on the main looper before the
            // screen is captured.
            TestSupport.runFor(2000);
            show(activity, screen);
            intent = shadowOf(app).getNextStartedActivity();
        }
    }

    /**
     * The watch app (mvn -B test -Dtest=StartApp#watch): its main screen, with location allowed and a
     * fix in Melbourne, and the platform's part of the data layer: starting the listener services its
     * messages are for. On a fresh install the phone answers that its setup is not done yet.
     */
    @Test
    public void watch() throws Exception {
        TestSupport.bom();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity watch = Robolectric.buildActivity(demo.sellavel.com.ausweatherwear.MainActivity.class).setup().visible().get();
        TestSupport.runFor(500);
        // A GPS reading at -37.81, 144.96 near Melbourne, delivered after the activity has had 500
        // ms to register for updates.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-37.81);
        fix.setLongitude(144.96);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Twenty rounds of 200 ms, about four seconds in all. Each round runs at most one started
        // service, so services started later in that time are run too.
        for (int i = 0; i < 20; i++) {
            TestSupport.runFor(200);
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null) {
                // The service is created and then handed its intent with no flags and start id 1,
                // the same order the platform uses.
                Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service)
                        .create().startCommand(0, 1);
            }
        }
        show(watch, 1);
    }

    static void show(Activity activity, int screen) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Strips the package prefixes, so com.sellavel.ausweather.main.MainActivity becomes
        // main.MainActivity in both the printed header and the PNG name.
        String name = activity.getClass().getName().replace("com.sellavel.ausweather.", "").replace("demo.sellavel.com.", "");
        System.out.println("=== screen " + screen + ": " + name + (activity.isFinishing() ? " (finished)" : ""));
        System.out.print(TestSupport.visibleText(root));
        // A view that is not laid out has zero size, and createBitmap rejects zero dimensions, so
        // only the text is printed in that case.
        if (root.getWidth() == 0 || root.getHeight() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screens/" + screen + "-" + name + ".png");
        // Creates target/screens on first use; a later run overwrites a file with the same screen
        // number and name.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("--- wrote " + png);
    }
}
