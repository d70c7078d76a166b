/*
 * Checks the radar features against the bundled site database and the served radar images. Covered
 * are the site picker and its state filter, the viewer's six-frame loop and slider, the national
 * satellite loop, home-screen shortcuts and failed downloads. Also covered are the main screen's
 * radar card with its settings sheet, and the rules inside Radar, RadarImages and RadarGroup.
 * Viewers are opened through intents of the same form the app sends. Loops load asynchronously, so
 * tests wait on RadarImages' fields rather than sleeping. A radar id joins a product id and a
 * range code, e.g. IDR02 with 3 gives IDR023.
 */
package com.sellavel.ausweather.radar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.Parcelable;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.slider.RangeSlider;
import com.sellavel.ausweather.R;
import com.sellavel.ausweather.TestSupport;
import com.sellavel.ausweather.data.LocationComparable;
import com.sellavel.ausweather.data.LocationDataSource;
import com.sellavel.ausweather.data.RadarDataHelper;
import com.sellavel.ausweather.data.models.City;
import com.sellavel.ausweather.data.models.CurrentLocation;
import com.sellavel.ausweather.main.MainActivity;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RadarTest {

    @Rule
    public final TestSupport.FreshApp freshApp = new TestSupport.FreshApp();

    Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
    }

    /** The radar sites as the app reads them from assets/database/radar.db (Room refuses the main thread). */
    List<RadarGroup> groups() throws Exception {
        // get() blocks the test until the list is ready and rethrows any failure wrapped in an
        // ExecutionException.
        return Executors.newSingleThreadExecutor().submit(() -> RadarDataHelper.getAndSaveRadarGroup(app)).get();
    }

    /**
     * A linear search on product id; an unknown id fails the test with that id as the message.
     */
    RadarGroup group(String productId) throws Exception {
        for (RadarGroup group : groups()) if (group.getProductID().equals(productId)) return group;
        throw new AssertionError(productId);
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup creates, starts and resumes the activity, and visible attaches its window so views
        // are laid out and have sizes, which the slider arithmetic needs.
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    RadarViewerActivity viewer(RadarGroup group) {
        // ACTION_MANUAL with the group as a Parcelable extra, the same form the main screen's card
        // sends.
        return open(RadarViewerActivity.class, new Intent(app, RadarViewerActivity.class)
                .setAction(RadarViewerActivity.ACTION_MANUAL).putExtra(RadarViewerActivity.INTENT_EXTRA_RADAR_GROUP, (Parcelable) group));
    }

    static void waitForLoop(RadarImages radar, String id) {
        // A loop counts as ready only when the view's radar has the requested id and all six
        // frames are in memory.
        TestSupport.waitFor(id + "'s frames", () -> radar.radar != null && radar.radar.getID().equals(id) && radar.images.size() == 6);
    }

    static void clickText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches case-insensitively on contained text; exactly one match is
        // required, so a label shared by two views fails instead of clicking the wrong one.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(text, 1, found.size());
        found.get(0).performClick();
    }

    @Test
    public void pickerFiltersByStateRemembersItAndReturnsTheChosenRange() {
        Intent intent = new Intent(app, RadarActivity.class).setAction(RadarActivity.ACTION_RADAR);
        ActivityController<RadarActivity> controller = Robolectric.buildActivity(RadarActivity.class, intent).setup().visible();
        RadarActivity picker = controller.get();
        ViewGroup list = picker.findViewById(R.id.radar_selector);
        // Nine rows, one for each radar group in the database.
        TestSupport.waitFor("the sites", () -> list.getChildCount() == 9);

        picker.findViewById(R.id.filter_vic).performClick();
        // After the VIC chip, only the one VIC group remains.
        assertEquals("Melbourne, VIC\n", TestSupport.visibleText(list));

        clickText(list, "Melbourne, VIC");
        // Runs 300 ms so the range sheet is showing before the activity is recreated.
        TestSupport.runFor(300);
        // The device turns while the range sheet shows: the new screen shows it again.
        picker = controller.recreate().get();
        TestSupport.runFor(300);
        // The restored sheet is the new activity's only fragment, so index 0 is the sheet.
        Dialog sheet = ((RadarActivity.SelectRadarSheet) picker.getSupportFragmentManager().getFragments().get(0)).getDialog();
        View ranges = sheet.findViewById(R.id.radar_button_holder);
        // The four ranges with codes 1 to 4 come widest first, followed by the four rainfall
        // products A to D.
        assertEquals("512km\n256km\n128km\n64km\nRainfall 5 mins\nRainfall 1 hour\nRainfall since 9am\nRainfall 24hrs\n", TestSupport.visibleText(ranges));
        clickText(ranges, "128km");
        // Choosing a range ends the picker with the group as its result, the chosen range
        // selected: 128km is code 3, so IDR023.
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        RadarGroup chosen = shadowOf(picker).getResultIntent().getParcelableExtra(RadarViewerActivity.INTENT_EXTRA_RADAR_GROUP);
        assertEquals("IDR02", chosen.getProductID());
        assertEquals("IDR023", chosen.getSelectedRadar().getID());

        // Opened again with the same intent, the picker has kept the VIC filter, so one row loads
        // and the VIC chip starts checked.
        RadarActivity again = open(RadarActivity.class, intent);
        ViewGroup againList = again.findViewById(R.id.radar_selector);
        TestSupport.waitFor("the VIC sites", () -> againList.getChildCount() == 1);
        assertEquals(R.id.filter_vic, ((ChipGroup) again.findViewById(R.id.chip_group)).getCheckedChipId());
    }

    @Test
    public void viewerPlaysTheLoopScrubsToAFrameAndSwitchesRange() throws Exception {
        // Melbourne's group opens on its first range, IDR021.
        RadarViewerActivity viewer = viewer(group("IDR02"));
        RadarImages radar = viewer.findViewById(R.id.radar_images);
        waitForLoop(radar, "IDR021");
        assertEquals("Melbourne", viewer.getSupportActionBar().getTitle());

        ImageView image = radar.findViewById(R.id.image);
        // One 750 ms idle moves the loop exactly one frame on, wrapping from index 5 to 0, and the
        // shown bitmap follows the index.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(750));
        int index = radar.imageIndex;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(750));
        assertEquals((index + 1) % 6, radar.imageIndex);
        assertEquals(radar.images.get(radar.imageIndex), ((BitmapDrawable) image.getDrawable()).getBitmap());

        // The user drags the slider to the third frame: the loop stops there and the label shows its time.
        RangeSlider slider = viewer.findViewById(R.id.range_slider);
        // Six frames map to slider values 0 to 5.
        assertEquals(5f, slider.getValueTo(), 0);
        // Two fifths of the track between the side paddings is value 2, the third frame, e.g. for
        // a 1000 px slider with 50 px padding, x = 50 + 900 * 2 / 5 = 410.
        float x = slider.getTrackSidePadding() + (slider.getWidth() - 2 * slider.getTrackSidePadding()) * 2 / 5f;
        long now = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, slider.getHeight() / 2f, 0));
        // Held down for 1.5 s, the index stays at 2, so the loop pauses while the slider is
        // touched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(2, radar.imageIndex);
        assertEquals(radar.images.get(2), ((BitmapDrawable) image.getDrawable()).getBitmap());
        assertEquals(radar.times.get(2), ((TextView) viewer.findViewById(R.id.time)).getText().toString());
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.time_card).getVisibility());
        // Release resumes the loop from the chosen frame, so 750 ms later it shows frame 3.
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, slider.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(750));
        assertEquals(3, radar.imageIndex);

        // A range chip swaps the radar in place: 128km reloads the view as IDR023 and makes it the
        // group's selected radar.
        clickText(viewer.findViewById(R.id.radar_chip_group), "128km");
        waitForLoop(radar, "IDR023");
        assertEquals("IDR023", viewer.radarGroup.getSelectedRadar().getID());
    }

    @Test
    public void nationalRadarLoadsOverTheSatelliteFrames() throws Exception {
        // The national group's single radar is IDR00004, and the viewer hides the range chips for
        // it.
        RadarViewerActivity viewer = viewer(group("IDR00"));
        waitForLoop(viewer.findViewById(R.id.radar_images), "IDR00004");
        assertEquals("National", viewer.getSupportActionBar().getTitle());
        assertEquals(View.GONE, viewer.findViewById(R.id.radar_chip_group).getVisibility());
        // Its loop also writes six satellite frames into the files directory under the IDE00135.T.
        // prefix.
        assertEquals(6, app.getFilesDir().list((folder, name) -> name.startsWith("IDE00135.T.")).length);
    }

    /**
     * Native graphics mode makes bitmap drawing and decoding real for this test.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void addToHomeScreenPinsAShortcutThatReopensThisRadar() throws Exception {
        RadarGroup sydney = group("IDR71");
        // Index 3 is the fourth range, 64km, so both the viewer and its shortcut use IDR714.
        sydney.selectRadar(sydney.radars.get(3));
        shadowOf(viewer(sydney)).clickMenuItem(R.id.add_to_homescreen);

        List<ShortcutInfo> pinned = app.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        // The long label joins the range and the group's location name.
        assertEquals("Open 64km Sydney (Terrey Hills)", pinned.get(0).getLongLabel());
        Intent shortcut = pinned.get(0).getIntent();
        assertEquals(RadarViewerActivity.ACTION_SHORTCUT, shortcut.getAction());
        // Asked to pin while the reopened viewer still looks its site up: nothing to pin yet.
        CountDownLatch lookup = new CountDownLatch(1);
        // This task holds the serial executor until the latch opens, so any task the reopened
        // viewer queues there waits behind it.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> { try { lookup.await(); } catch (InterruptedException e) { } });
        RadarViewerActivity reopened = open(RadarViewerActivity.class, shortcut);
        // The latch is released in finally so queued work still runs if the click throws; the
        // count stays at one, the earlier shortcut.
        try { shadowOf(reopened).clickMenuItem(R.id.add_to_homescreen); } finally { lookup.countDown(); }
        assertEquals(1, app.getSystemService(ShortcutManager.class).getPinnedShortcuts().size());
        // Once released, the shortcut reopens the same site at the same range.
        waitForLoop(reopened.findViewById(R.id.radar_images), "IDR714");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anAnswerThatIsNoImageFailsAndLeavesNoCachedFile() {
        // A page answered in place of a frame.
        RadarImages images = new RadarImages(app, null);
        // The failed load must also remove whatever it started writing, so no later load finds the
        // name already cached.
        assertThrows(IOException.class, () -> images.loadImageToFile("IDR023.loop.shtml", "http://www.bom.gov.au/products/", app));
        assertFalse(new File(app.getFilesDir(), "IDR023.loop.shtml").exists());
    }

    @Test
    public void withTheWebsiteUnreachableTheViewerSaysSoAndStaysUsable() throws Exception {
        String port = System.getProperty("http.proxyPort");
        // Port 1 leaves the site unreachable for this test, and the old port is put back in
        // finally so later tests in the same JVM are unaffected.
        System.setProperty("http.proxyPort", "1");
        try {
            RadarViewerActivity viewer = viewer(group("IDR66"));
            TestSupport.waitFor("the offline toast", () -> ShadowToast.getLatestToast() != null);
            assertEquals("Radar is offline", ShadowToast.getTextOfLatestToast());
            // The viewer stays usable: a chip still switches range, a second toast reports the
            // second failure, and the radar id changes though no frames load.
            clickText(viewer.findViewById(R.id.radar_chip_group), "64km");
            TestSupport.waitFor("the second offline toast", () -> ShadowToast.shownToastCount() == 2);
            assertEquals("IDR664", ((RadarImages) viewer.findViewById(R.id.radar_images)).radar.getID());
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    /** Melbourne (id 1) on the main screen, its radar card loaded. */
    MainActivity melbourneMainScreen() {
        MainActivity main = TestSupport.mainScreen();
        // City 1's card starts on IDR021, the widest range of Melbourne's site.
        waitForLoop(main.findViewById(R.id.radar_images), "IDR021");
        return main;
    }

    @Test
    public void mainScreenCardPlaysThePlacesRadarAndItsSheetChangesRangeAndSite() throws Exception {
        MainActivity main = melbourneMainScreen();
        RadarImages card = main.findViewById(R.id.radar_images);

        // A short tap opens the full viewer on the card's own radar.
        main.findViewById(R.id.radar_card).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(RadarViewerActivity.ACTION_MANUAL, opened.getAction());
        assertEquals("IDR021", ((RadarGroup) opened.getParcelableExtra(RadarViewerActivity.INTENT_EXTRA_RADAR_GROUP)).getSelectedRadar().getID());

        // A long tap opens the card's settings sheet for this place.
        main.findViewById(R.id.radar_card).performLongClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("Melbourne", ((TextView) sheet.findViewById(R.id.radar_location)).getText().toString());
        ((Spinner) sheet.findViewById(R.id.radar_default_range)).setSelection(2);
        // Spinner position 2 stores range "3" for city 1 alone, and the card reloads at once: site
        // IDR02 with range 3 gives IDR023, while city 2 keeps "1".
        waitForLoop(card, "IDR023");
        assertEquals("3", LocationDataSource.findCityByID(1, app).getRadarRangePreference(app));
        assertEquals("1", LocationDataSource.findCityByID(2, app).getRadarRangePreference(app));

        // Another site is chosen through the picker for a result, and the test hands that result
        // back to the main screen itself.
        sheet.findViewById(R.id.default_radar_button).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        RadarActivity picker = open(RadarActivity.class, pick.intent);
        ViewGroup list = picker.findViewById(R.id.radar_selector);
        TestSupport.waitFor("the sites", () -> list.getChildCount() > 0);
        clickText(list, "Sydney (Terrey Hills), NSW");
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // The card keeps the city's range and takes the new site, so IDR71 with range 3 is IDR713,
        // and the city stops following the nearest site.
        waitForLoop(card, "IDR713");
        assertFalse(LocationDataSource.findCityByID(1, app).shouldRadarAuto(app));
    }

    @Test
    public void menuOpensTheNearestRadarAndThePickersChoice() throws Exception {
        MainActivity main = melbourneMainScreen();
        // The menu's radar entry opens the group nearest Melbourne, IDR02.
        shadowOf(main).clickMenuItem(R.id.action_radar);
        RadarGroup nearest = shadowOf(app).getNextStartedActivity().getParcelableExtra(RadarViewerActivity.INTENT_EXTRA_RADAR_GROUP);
        assertEquals("IDR02", nearest.getProductID());

        shadowOf(main).clickMenuItem(R.id.action_radar_picker);
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(RadarActivity.ACTION_RADAR, pick.intent.getAction());
        RadarGroup perth = group("IDR70");
        // The picker's answer is built here: Perth's group with index 1 selected, IDR702, and the
        // main screen opens the viewer on exactly that radar.
        perth.selectRadar(perth.radars.get(1));
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra(RadarViewerActivity.INTENT_EXTRA_RADAR_GROUP, (Parcelable) perth));
        RadarGroup shown = shadowOf(app).getNextStartedActivity().getParcelableExtra(RadarViewerActivity.INTENT_EXTRA_RADAR_GROUP);
        assertEquals("IDR702", shown.getSelectedRadar().getID());

        // The device location's radar: the viewer finds the closest site itself.
        Location brisbane = new Location("network");
        brisbane.setLatitude(-27.47);
        brisbane.setLongitude(153.03);
        // ACTION_AUTO passes a location instead of a group; the viewer finds the nearest site
        // itself, IDR66 for Brisbane, at its first range, IDR661.
        RadarViewerActivity viewer = open(RadarViewerActivity.class, new Intent(app, RadarViewerActivity.class)
                .setAction(RadarViewerActivity.ACTION_AUTO).putExtra(RadarViewerActivity.INTENT_EXTRA_LOCATION, new CurrentLocation(brisbane, "Brisbane")));
        waitForLoop(viewer.findViewById(R.id.radar_images), "IDR661");
    }

    @Test
    public void rangeCodesNameTheViewWidthAndBackground() {
        // Codes A to D are rainfall products drawn over the background of range 3 of the same
        // site, e.g. IDR71A uses IDR713.
        assertEquals("Rainfall 5 mins", new Radar("IDR71A").getRange());
        assertEquals("IDR713", new Radar("IDR71A").getBackgroundID());
        assertEquals("64km", new Radar("IDR024").getRange());
        assertEquals("IDR024", new Radar("IDR024").getBackgroundID());
        // The width is twice the range in km: 64km gives 128, and 512km gives 1024.
        assertEquals(128.0, new Radar("IDR024").getRadarWidth(), 0);
        assertEquals(1024.0, new Radar("IDR021").getRadarWidth(), 0);
        // The national id has no range and its own loop page, while other ids build the page URL
        // from the id itself.
        Radar national = new Radar("IDR00004");
        assertTrue(national.isNationalRadar());
        assertNull(national.getRange());
        assertEquals("http://www.bom.gov.au/products/national_radar_sat.loop.shtml", national.getURL());
        assertEquals("http://www.bom.gov.au/products/IDR663.loop.shtml", new Radar("IDR663").getURL());
    }

    @Test
    public void frameNamesCarryTheirUtcTimeShownInLocalTime() {
        TimeZone zone = TimeZone.getDefault();
        // The default zone is changed for the conversion and restored in finally so other tests
        // keep theirs.
        TimeZone.setDefault(TimeZone.getTimeZone("Australia/Melbourne"));
        try {
            RadarImages images = new RadarImages(app, null);
            // The twelve digits after .T. are read as a UTC time: midnight UTC is shown as 11:00AM
            // in Melbourne when its offset is eleven hours.
            assertEquals("01 Jan, 11:00AM", images.getTimeFromFileName("IDR023.T.202401010000.png"));
            // A name without those digits throws instead of producing a label.
            assertThrows(RuntimeException.class, () -> images.getTimeFromFileName("IDR023.T.latest.png"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void sitesAreGroupedByProductIdAndTheNearestFollowsThePlace() throws Exception {
        List<RadarGroup> groups = groups();
        // Groups come back in database order: 0 is national, 2 is IDR40, 3 is Melbourne and 7 is
        // IDR76, and the steps below rely on these positions.
        assertEquals(9, groups.size());
        RadarGroup melbourne = groups.get(3);
        assertEquals("IDR02", melbourne.getProductID());
        assertEquals("VIC", melbourne.getState());
        List<String> ids = new ArrayList<>();
        for (Radar radar : melbourne.radars) ids.add(radar.getID());
        // Within a group, codes 1 to 4 come first, then the rainfall codes A to D.
        assertEquals(Arrays.asList("IDR021", "IDR022", "IDR023", "IDR024", "IDR02A", "IDR02B", "IDR02C", "IDR02D"), ids);

        City canberra = new City(8, "Canberra", -35.28, 149.13, "ACT");
        City hobart = new City(6, "Hobart", -42.88, 147.33, "TAS");
        // getClosest returns the group whose site lies nearest the city's coordinates.
        assertEquals("IDR40", ((RadarGroup) LocationComparable.getClosest(groups, canberra)).getProductID());
        assertEquals("IDR76", ((RadarGroup) LocationComparable.getClosest(groups, hobart)).getProductID());

        // A place's range, else the default range, with one step of fallback when a site lacks it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("default_radar_range", "2").commit();
        // The default range is 2. Hobart's own range 4 wins for Hobart, giving IDR764. Canberra
        // has none and takes the default, giving IDR402. The national group has only IDR00004.
        hobart.setRadarRangePreference(app, "4");
        assertEquals("IDR764", groups.get(7).getCityDefaultRadar(app, hobart).getID());
        assertEquals("IDR402", groups.get(2).getCityDefaultRadar(app, canberra).getID());
        assertEquals("IDR00004", groups.get(0).getCityDefaultRadar(app, canberra).getID());
    }
}
