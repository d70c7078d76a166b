package com.sellavel.ausweather;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellavel.ausweather.data.LocationDataSource;
import com.sellavel.ausweather.main.MainActivity;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import bom.BomServer;

/** What the tests share: the weather bureau stand-in, waiting for background work, fresh statics. */
public class TestSupport {

    private static BomServer bom;

    /** The stand-in with the shipped data, started once per test JVM; the HTTP proxy points at it. */
    public static BomServer bom() throws IOException {
        if (bom == null) bom = BomServer.startAsProxy();
        System.setProperty("http.proxyPort", String.valueOf(bom.getPort()));
        return bom;
    }

    /** Robolectric gives each test a new app and files; the app's static handles must follow. */
    public static void freshInstall() {
        LocationDataSource.database = null;
        MainActivity.cities = null;
    }

    /** Runs the main looper (and so AsyncTask results) until the condition holds, up to 20 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs the main looper while background work (imports, fetches, animations) goes on. */
    public static void runFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor("nothing", () -> System.currentTimeMillis() >= end);
    }

    /** The text of every shown TextView under the view, one per line. */
    public static String visibleText(View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), text);
        }
    }
}
