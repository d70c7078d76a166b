/*
 * Shared test plumbing, made of three parts. The first is one BomServer per JVM, which HTTP
 * traffic reaches through the proxy port. The second is a JUnit rule that resets app statics
 * before each test and waits for AsyncTask work after it. The third is polling helpers that run
 * the Robolectric main looper in real time until a condition holds. The screen helpers build on
 * one another: setUpDone writes the preferences, mainScreen waits for Melbourne's temperature,
 * fromMainMenu clicks a menu item there, and nextStartedActivity waits for the intent that click
 * starts.
 */
package com.sellavel.ausweather;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellavel.ausweather.data.LocationDataSource;
import com.sellavel.ausweather.main.MainActivity;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import bom.BomServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the tests share: the weather bureau stand-in, waiting for background work, fresh statics. */
public class TestSupport {

    /**
     * Kept for the whole JVM, so every test class shares this one server.
     */
    private static BomServer bom;

    /** The stand-in with the shipped data, started once per test JVM; the HTTP proxy points at it. */
    public static BomServer bom() throws IOException {
        if (bom == null) bom = BomServer.startAsProxy();
        // Set on every call, not only the first, so a test that pointed the port elsewhere gets it
        // back by calling bom again.
        System.setProperty("http.proxyPort", String.valueOf(bom.getPort()));
        return bom;
    }

    /**
     * Robolectric gives each test a new app and files; the app's static handles must follow. The
     * stand-in is up and the proxy points at it.
     */
    public static void freshInstall() throws IOException {
        bom();
        // Drops the handles left by the previous test's app; the next code that reads them finds
        // null.
        LocationDataSource.database = null;
        MainActivity.cities = null;
    }

    /**
     * Each test on a fresh install (see freshInstall) whose background work (AsyncTasks, which share
     * one static executor) ends inside the test that started it: a result reaching the next test's
     * main looper would act on the old test's views.
     */
    public static final class FreshApp extends ExternalResource {
        @Override
        protected void before() throws IOException {
            freshInstall();
        }

        @Override
        protected void after() {
            // Three rounds are used because a result delivered to the main looper can queue more
            // serial work, which the next round then waits for.
            for (int round = 0; round < 3; round++) {
                CountDownLatch done = new CountDownLatch(1);
                // SERIAL_EXECUTOR runs tasks one at a time in order, so this marker counts down
                // only after every task queued before it has finished.
                AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
                try {
                    // Waits at most 20 s; on timeout the round carries on without failing.
                    done.await(20, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                // Delivers the finished tasks' results on the main thread while this test is still
                // running.
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    /** Runs the main looper (and so AsyncTask results) until the condition holds, up to 20 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        // The deadline is wall-clock time. The looper is idled again and again, not advanced, so
        // background threads get real time to finish.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Idles before checking, so a condition that the pending messages make true returns
            // without any sleep.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            // Once 20 s have passed, the test fails with the given description.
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
        // A time-only condition. runFor(0) therefore idles the looper exactly once and returns,
        // because the deadline has already passed at the first check.
        waitFor("nothing", () -> System.currentTimeMillis() >= end);
    }

    /** Setup done as after the first start, with the default place Melbourne (id 1). */
    public static SharedPreferences setUpDone() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // commit writes at once, so an activity built right after reads these values; setting
        // autoGet to true instead makes MainActivity ask for location.
        sp.edit().putBoolean("first_start", true).putBoolean("autoGet", false).putLong("default_city_id", 1).commit();
        return sp;
    }

    /** The main screen of a set-up app once it shows Melbourne's weather (it imports the places first). */
    public static MainActivity mainScreen() {
        setUpDone();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // The air temperature starts with "--" until weather arrives, so its text is the signal to
        // wait on.
        TextView airTemp = main.findViewById(R.id.air_temp);
        // Not polling the database: the place import holds a transaction the main thread would wait on.
        waitFor("the weather", () -> !airTemp.getText().toString().startsWith("--"));
        return main;
    }

    /** On the main screen showing the default place (Melbourne): the screen a main menu item starts. */
    public static Intent fromMainMenu(int item) {
        MainActivity main = mainScreen();
        // Calls the activity's options-item handling for this item id, as a tap in the menu would.
        shadowOf(main).clickMenuItem(item);
        return nextStartedActivity();
    }

    /** The next screen the app starts, once its background work has started it. */
    public static Intent nextStartedActivity() {
        // Only peeks while polling, so the intent is not taken off the queue until it is there;
        // the next line then takes it.
        waitFor("the next screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs the next service the app started, as the platform does: created, then handed its intent. */
    public static Service runStartedService() throws ClassNotFoundException {
        // If no service was started, started is null and the next line throws.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Class<? extends Service> service = Class.forName(started.getComponent().getClassName()).asSubclass(Service.class);
        // No flags and start id 1, as in StartApp.
        return Robolectric.buildService(service, started).create().startCommand(0, 1).get();
    }

    /** The text of every shown TextView under the view, one per line. */
    public static String visibleText(View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        // A view that is not VISIBLE skips its whole subtree, even children marked visible.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty TextViews add no blank line. Buttons and edit fields are TextViews too, so their
        // text is included.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            // Walks depth-first in child order, so the text comes out in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), text);
        }
    }
}
