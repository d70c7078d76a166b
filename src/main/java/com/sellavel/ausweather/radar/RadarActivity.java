/*
 * Shows the radar groups as a list filtered by state chips and hands the chosen group back to the
 * caller as the activity result. onCreate restores the last chip from default shared preferences
 * and starts GetRadarList. When that task finishes, updateRadarList fills the list, and every
 * later chip change rebuilds the list and saves the choice. showRadarSelector reads a group from a
 * row's tag and either returns it at once or opens SelectRadarSheet so a range can be picked.
 * openRadar then records the choice, sets the result and finishes.
 */
package com.sellavel.ausweather.radar;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.sellavel.ausweather.R;
import com.sellavel.ausweather.data.RadarDataHelper;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.chip.ChipGroup;

import java.util.List;

public class RadarActivity extends AppCompatActivity implements ChipGroup.OnCheckedChangeListener {

    /**
     * Null until GetRadarList completes, and it stays null if loading failed; updateRadarList
     * treats null as nothing to show.
     */
    List<RadarGroup> radarGroupList;

    ChipGroup filter;



    public static final String ACTION_RADAR = "action_radar";
    public static final String ACTION_RADAR_GROUP = "action_radar_group";

    /**
     * Preference key under which the last chosen filter string is saved.
     */
    public static final String LAST_STATE = "last_state";
    /**
     * The non-ALL values are also compared with RadarGroup.getState() when filtering, so they must
     * match the stored state strings exactly.
     */
    public static final String FILTER_ALL = "ALL";
    public static final String FILTER_NSW = "NSW";
    public static final String FILTER_NT = "NT";
    public static final String FILTER_VIC = "VIC";
    public static final String FILTER_TAS = "TAS";
    public static final String FILTER_SA = "SA";
    public static final String FILTER_QLD = "QLD";
    public static final String FILTER_WA = "WA";


    @Override
    public void onCheckedChanged(ChipGroup chipGroup, int i) {
        updateRadarList();

        PreferenceManager.getDefaultSharedPreferences(this)
                .edit().putString(LAST_STATE, getSelectedFilter()).apply();

        getSelectedFilter();
    }

    public String getSelectedFilter(){
        // Any chip ID not listed, including no chip checked, counts as ALL.
        switch (filter.getCheckedChipId())
        {
            case R.id.filter_all:
                return FILTER_ALL;
            case R.id.filter_nsw:
                return FILTER_NSW;
            case R.id.filter_sa:
                return FILTER_SA;
            case R.id.filter_vic:
                return FILTER_VIC;
            case R.id.filter_tas:
                return FILTER_TAS;
            case R.id.filter_qld:
                return FILTER_QLD;
            case R.id.filter_wa:
                return FILTER_WA;
            case R.id.filter_nt:
                return FILTER_NT;
            default:
                return FILTER_ALL;
        }
    }

    /**
     * Inverse of getSelectedFilter; an unknown saved string checks the ALL chip.
     */
    public int getIdFromFilter(String filter){
        switch (filter)
        {
            case FILTER_ALL:
                return R.id.filter_all;
            case FILTER_NSW:
                return R.id.filter_nsw;
            case FILTER_SA:
                return R.id.filter_sa;
            case FILTER_VIC:
                return R.id.filter_vic;
            case FILTER_TAS:
                return R.id.filter_tas;
            case FILTER_QLD:
                return R.id.filter_qld;
            case FILTER_WA:
                return R.id.filter_wa;
            case FILTER_NT:
                return R.id.filter_nt;
            default:
                return R.id.filter_all;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_radar);

        Toolbar mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitle("Radar");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        filter = findViewById(R.id.chip_group);
        // The listener is attached before the saved chip is checked, so that check can reach
        // onCheckedChanged. At that point the list is still null and updateRadarList returns
        // without drawing anything.
        filter.setOnCheckedChangeListener(this);

        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        filter.check(getIdFromFilter(sharedPrefs.getString(LAST_STATE, FILTER_ALL)));

        // Loading runs off the main thread, and onPostExecute then updates the views on the main
        // thread.
        new GetRadarList().execute();


    }

    /**
     * Any exception while loading becomes a null result. updateRadarList then returns early, the
     * list stays empty and a toast says so.
     */
    public class GetRadarList extends AsyncTask<String, Integer, List>{
        @Override
        protected List doInBackground(String... strings) {
            try{
                return RadarDataHelper.getAndSaveRadarGroup(getApplicationContext());
            }catch (Exception e){
                return null;
            }
        }

        @Override
        protected void onPostExecute(List s) {
            super.onPostExecute(s);
            // Stored even when null, so updateRadarList and later chip changes both see that
            // nothing was loaded.
            radarGroupList = s;
            if (s == null) {
                Toast.makeText(RadarActivity.this, "Radar sites could not be loaded", Toast.LENGTH_LONG).show();
            }
            updateRadarList();
        }
    }




    /**
     * Clears and re-inflates every row on each call, so repeated calls do not duplicate entries.
     * With a state filter, groups whose state is null are skipped; with ALL, every group is shown.
     */
    public void updateRadarList(){

        if (radarGroupList == null){
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(this);

        LinearLayout radarList = findViewById(R.id.radar_selector);
        radarList.removeAllViews();

        for(RadarGroup group: radarGroupList){

            if (!getSelectedFilter().equals(FILTER_ALL) &&
                    (group.getState() == null || !group.getState().equals(getSelectedFilter()))){
                continue;
            }

            View view = inflater.inflate(R.layout.new_radar_group, null);
            TextView button = view.findViewById(R.id.radar_group_button);
            button.setText(group.getName() + ", " + group.getState());
            // The group is kept on the row so that showRadarSelector can read it back with
            // getTag().
            button.setTag(group);
            radarList.addView(view);
        }

    }

    /**
     * Kept so that openRadar(View) can dismiss the sheet before the activity finishes.
     */
    SelectRadarSheet selectRadarSheet;

    /**
     * Handles a range button from SelectRadarSheet, whose two tags were set in onCreateView. The
     * tapped radar is recorded as the group's selection before the group becomes the result.
     */
    public void openRadar(View view){

        if(selectRadarSheet != null){
            selectRadarSheet.dismiss();
        }

        RadarGroup radarGroup = (RadarGroup) view.getTag(R.id.radar_group);
        radarGroup.selectRadar((Radar) view.getTag(R.id.radar));

        openRadar(radarGroup);
    }

    /**
     * Sets RESULT_OK with the group and closes the activity.
     */
    public void openRadar(RadarGroup radarGroup){
        setResultRadarGroup(radarGroup);
        finish();
    }

    /**
     * Bottom sheet that lists one button per radar in a group, labelled with that radar's range.
     */
    public static class SelectRadarSheet extends BottomSheetDialogFragment {

        RadarGroup radarGroup;
        // The platform recreates the sheet through this constructor, and the group comes back
        // from the arguments.
        public SelectRadarSheet(){
        }

        public SelectRadarSheet(RadarGroup radarGroup){
            Bundle arguments = new Bundle();
            arguments.putParcelable(RadarViewerActivity.INTENT_EXTRA_RADAR_GROUP, radarGroup);
            setArguments(arguments);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            radarGroup = getArguments().getParcelable(RadarViewerActivity.INTENT_EXTRA_RADAR_GROUP);
            View view = View.inflate(getContext(), R.layout.select_radar_sheet, null);

            LinearLayout radarButtonHolder = view.findViewById(R.id.radar_button_holder);

            TextView title = view.findViewById(R.id.title);
            title.setText(radarGroup.name);

            for(Radar radar: radarGroup.radars){
                View radarButton = View.inflate(getContext(), R.layout.new_radar_button, null);
                TextView button = radarButton.findViewById(R.id.button);
                // A radar whose range code has no label gets null text from getRange().
                button.setText(radar.getRange());
                button.setTag(R.id.radar, radar);
                button.setTag(R.id.radar_group, radarGroup);
                radarButtonHolder.addView(radarButton);
            }

            // Without this the sheet opens at its default height; the listener expands it fully as
            // soon as the dialog shows.
            getDialog().setOnShowListener(di -> {
                BottomSheetDialog d = (BottomSheetDialog) di;
                BottomSheetBehavior behavior = d.getBehavior();
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            });

            return view;
        }

        @Override
        public void setupDialog(final Dialog dialog, int style) {
            super.setupDialog(dialog, style);
            dialog.setContentView(View.inflate(getContext(), R.layout.select_radar_sheet, null));
        }
    }

    /**
     * National groups skip the sheet and return their first radar. When the activity was started
     * with ACTION_RADAR_GROUP, the group is returned without a radar being chosen here, so
     * getSelectedRadar later falls back to the first radar unless one was already selected.
     */
    public void showRadarSelector(View view){

        RadarGroup radarGroup = (RadarGroup) view.getTag();

        if (radarGroup.isNationalRadar()){
            radarGroup.selectRadar(radarGroup.radars.get(0));
            openRadar(radarGroup);
            return;
        }

        if (getIntent().getAction() != null && getIntent().getAction().equals(ACTION_RADAR_GROUP)){
            setResultRadarGroup(radarGroup);
            finish();
        }else{
            selectRadarSheet = new SelectRadarSheet(radarGroup);
            selectRadarSheet.show(getSupportFragmentManager(), selectRadarSheet.getTag());
        }
    }

    public void setResultRadarGroup(RadarGroup radarGroup){
        Intent data = new Intent();
        // The cast selects the Parcelable overload of putExtra; RadarGroup is also Serializable,
        // so without the cast the call is ambiguous.
        data.putExtra(RadarViewerActivity.INTENT_EXTRA_RADAR_GROUP, (Parcelable) radarGroup);
        setResult(RESULT_OK, data);
    }

}
