/*
 * Hosts a RadarImages view and decides which radar group it shows from the launching intent's
 * action: the group nearest a passed location, a group looked up by the IDs a home-screen shortcut
 * carries, or a group passed directly as a parcel. Both lookups run as AsyncTasks and call
 * loadRadar from onPostExecute. A range slider follows playback through the view's progress
 * listener, and dragging it pauses the animation and shows the chosen frame. Chips switch between
 * the group's radars, and load failures surface as a toast through onRadarFailed.
 */
package com.sellavel.ausweather.radar;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.sellavel.ausweather.R;
import com.sellavel.ausweather.data.LocationComparable;
import com.sellavel.ausweather.data.RadarDataHelper;
import com.sellavel.ausweather.data.models.CurrentLocation;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.slider.LabelFormatter;
import com.google.android.material.slider.RangeSlider;

import java.util.List;

public class RadarViewerActivity extends AppCompatActivity implements
        RangeSlider.OnSliderTouchListener,
        RangeSlider.OnChangeListener,
        ChipGroup.OnCheckedChangeListener,
        RadarImages.RadarLoadListener {

    /**
     * Action strings that onCreate switches on; ACTION_SHORTCUT is the one addToHomeScreen puts on
     * its intent.
     */
    public static final String ACTION_MANUAL = "manual";
    public static final String ACTION_AUTO = "auto";
    public static final String ACTION_SHORTCUT = "shortcut";

    /**
     * The home-screen extras carry ID strings, while the other two carry parcelables.
     */
    public static String INTENT_EXTRA_HOME_SCREEN_RADAR_GROUP = "radar_group_home";
    public static String INTENT_EXTRA_HOME_SCREEN_RADAR = "radar_home";
    public static String INTENT_EXTRA_RADAR_GROUP  = "radar_group";
    public static String INTENT_EXTRA_LOCATION = "location";

    RadarImages radarImages;
    /**
     * Stays null until a lookup finishes for the auto and shortcut actions, which is why
     * addToHomeScreen checks it.
     */
    RadarGroup radarGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_radar_viewer);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setTitle("Loading...");

        radarImages = (RadarImages) findViewById(R.id.radar_images);
        setupRangeSlider();

        // Actions other than auto and shortcut are handled like manual.
        switch(getIntent().getAction()){
            case ACTION_AUTO:
                CurrentLocation currentLocation = getIntent().getExtras().getParcelable(INTENT_EXTRA_LOCATION);
                // The nearest group is found off the main thread, and loadRadar runs from that
                // task's onPostExecute.
                new FindClosestRadar().execute(currentLocation);
                break;
            case ACTION_SHORTCUT:
                handleShortcutIntent();
                break;
            case ACTION_MANUAL:
            default:
                radarGroup = getIntent().getParcelableExtra(INTENT_EXTRA_RADAR_GROUP);
                loadRadar(radarGroup);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.add_to_homescreen){
            addToHomeScreen();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The shortcut stores IDs rather than the parcel, so handleShortcutIntent has to look the
     * group up again. Its ID joins the product and radar IDs, giving each range its own shortcut.
     * Nothing is pinned while the group is still being looked up. The toast shows whatever
     * requestPinShortcut returns.
     */
    public void addToHomeScreen(){
        if(radarGroup == null){
            return;
        }
        Intent shortcutIntent = new Intent(this, RadarViewerActivity.class);
        shortcutIntent.putExtra(RadarViewerActivity.INTENT_EXTRA_HOME_SCREEN_RADAR_GROUP, radarGroup.getProductID());
        shortcutIntent.putExtra(RadarViewerActivity.INTENT_EXTRA_HOME_SCREEN_RADAR, radarGroup.getSelectedRadar().getID());
        shortcutIntent.setAction(RadarViewerActivity.ACTION_SHORTCUT);

        ShortcutInfoCompat pinShortcutInfo =
                new ShortcutInfoCompat.Builder(this, radarGroup.getProductID()+radarGroup.getSelectedRadar().getID())
                        .setShortLabel(radarGroup.name)
                        .setLongLabel("Open " + radarGroup.getSelectedRadar().getRange() + " " + radarGroup.name)
                        .setIcon(IconCompat.createWithResource(this, R.drawable.logo_radar))
                        .setIntent(shortcutIntent)
                        .build();

        // No callback is passed, so nothing reports whether the launcher accepted the pin.
        ShortcutManagerCompat.requestPinShortcut(this, pinShortcutInfo, null);
        Toast.makeText(this,"Shortcut " + "Radar Shortcut" +  " added to homescreen",Toast.LENGTH_LONG).show();
    }

    private void setupRangeSlider(){
        final RangeSlider rangeSlider = (RangeSlider) findViewById(R.id.range_slider);

        rangeSlider.addOnChangeListener(this);
        rangeSlider.setLabelBehavior(LabelFormatter.LABEL_GONE);

        // Called on every playback tick. Example: with 6 frames the slider runs to 5, and progress
        // 3 sets the value to 3.0. With one frame or none the slider is left unchanged.
        radarImages.setOnProgressUpdatedListener((progress, total) -> {
            if(total > 1){
                rangeSlider.setValueTo(total-1);
                // This programmatic change reaches onValueChange with fromUser false, so only the
                // time label updates.
                rangeSlider.setValues(Float.parseFloat(progress + ""));
            }
        });

        rangeSlider.addOnSliderTouchListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_radar, menu);
        return true;
    }

    public void loadRadar(RadarGroup radarGroup){
        updateChipGroup(radarGroup);
        radarImages.loadRadar(radarGroup.getSelectedRadar());
        // The task's onPostExecute is posted to this same UI thread, so it cannot run before this
        // listener is set.
        radarImages.setOnRadarLoadListener(this);
    }

    public void updateChipGroup(RadarGroup radarGroup){
        ChipGroup chipGroup = (ChipGroup) findViewById(R.id.radar_chip_group);
        getSupportActionBar().setTitle(radarGroup.getSelectedRadar().getName());

        if(radarGroup.isNationalRadar()){
            chipGroup.setVisibility(View.GONE);
            return;
        }
        // Chips are built only on the first call; later range changes keep the existing chips and
        // their checked state.
        if(chipGroup.getChildCount() == 0) {
            for (Radar radar : radarGroup.radars) {
                Chip chip = (Chip) LayoutInflater.from(this).inflate(R.layout.radar_viewer_chip, null);

                // Set the chip text
                chip.setText(radar.getRange());
                // The tag carries the Radar so onCheckedChanged can recover it from the checked
                // chip.
                chip.setTag(radar);

                // Add it to the chip group
                chipGroup.addView(chip);

                if(radar.equals(radarGroup.getSelectedRadar())){
                    chip.setChecked(true);
                }
            }
        }

        // Set after the loop, so checking the selected chip on first build does not trigger
        // another load.
        chipGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onStartTrackingTouch(@NonNull RangeSlider slider) {
        // Playback stops while the thumb is dragged so the timer does not move it away from the
        // user.
        radarImages.pause();
    }

    @Override
    public void onStopTrackingTouch(@NonNull RangeSlider slider) {
        // play restarts the 750 ms loop from whichever frame the drag selected.
        radarImages.play();
    }

    @Override
    public void onValueChange(@NonNull RangeSlider slider, float value, boolean fromUser) {
        // Only user drags change the frame; updates from the progress listener only refresh the
        // time label.
        if(fromUser){
            radarImages.displayImage((int)value);
        }

        TextView timeTextView = (TextView) findViewById(R.id.time);
        findViewById(R.id.time_card).setVisibility(View.VISIBLE);
        timeTextView.setText(radarImages.getTimeForIndex((int)value));
    }

    /**
     * loadRadar's clearImages cancels the previous range's task before the new range loads.
     */
    public void setNewRange(Radar radar){
        radarGroup.selectRadar(radar);
        loadRadar(radarGroup);
    }

    @Override
    public void onCheckedChanged(@NonNull ChipGroup group, int checkedId) {
        Chip chip = findViewById(group.getCheckedChipId());
        setNewRange((Radar) chip.getTag());
    }

    @Override
    public void onRadarFailed(int reason) {
        // Posted to the UI thread so the toast can be shown from whichever thread reports the
        // failure.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(RadarViewerActivity.this,"Radar is offline", Toast.LENGTH_LONG).show();
            }
        });
    }

    public void handleShortcutIntent(){
        String radar = getIntent().getStringExtra(INTENT_EXTRA_HOME_SCREEN_RADAR);
        String radarGroup = getIntent().getStringExtra(INTENT_EXTRA_HOME_SCREEN_RADAR_GROUP);
        // A missing extra gives a null ID, which matches no group, so the lookup falls back to the
        // first group.
        new FindRadarGroupFromID(radarGroup,radar).execute();
    }

    /**
     * An unknown group ID falls back to the first group. An unknown radar ID leaves the group's
     * current selection. Any exception gives null, which is reported as offline.
     */
    public class FindRadarGroupFromID extends AsyncTask<Void, Integer, RadarGroup> {

        String radarGroupID;
        String radarID;

        public FindRadarGroupFromID(String radarGroupID, String radarID){
            this.radarGroupID = radarGroupID;
            this.radarID = radarID;
        }

        protected RadarGroup doInBackground(Void... voids) {
            try{
                // Runs off the main thread; any exception from fetching or matching is turned into
                // null below.
                List<RadarGroup> radarGroups = RadarDataHelper.getAndSaveRadarGroup(getApplicationContext());
                for(RadarGroup group: radarGroups){
                    if(group.getProductID().equals(radarGroupID)){
                        // Select correct radar...
                        for(Radar radar: group.radars){
                            // There is no break, so if several radars share the ID, the last match
                            // stays selected.
                            if(radar.getID().equals(radarID)){
                                group.selectRadar(radar);
                            }
                        }
                        return group;
                    }
                }
                // An empty list throws here, which the catch turns into null and onPostExecute
                // reports as offline.
                return radarGroups.get(0);
            }catch (Exception e){
                return null;
            }
        }

        @Override
        protected void onPostExecute(RadarGroup result) {
            super.onPostExecute(result);
            // Assigned even when null, so addToHomeScreen keeps doing nothing after a failed
            // lookup.
            radarGroup = result;

            if(radarGroup == null){
                onRadarFailed(RadarImages.REASON_OFFLINE);
            }else{
                loadRadar(radarGroup);
            }
        }
    }

    public class FindClosestRadar extends AsyncTask<CurrentLocation, Integer, RadarGroup> {
        @Override
        protected RadarGroup doInBackground(CurrentLocation... locations) {
            try{
                return (RadarGroup) LocationComparable.getClosest(
                        RadarDataHelper.getAndSaveRadarGroup(getApplicationContext())
                        ,locations[0]);
            }catch (Exception e){
                return null;
            }
        }

        @Override
        protected void onPostExecute(RadarGroup result) {
            super.onPostExecute(result);
            radarGroup = result;

            // A group with no radars is reported as offline rather than loaded.
            if(radarGroup == null || radarGroup.radars.size() == 0){
                onRadarFailed(RadarImages.REASON_OFFLINE);
            }else{
                loadRadar(radarGroup);
            }
        }
    }
}
