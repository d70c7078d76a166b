/*
 * A city picker list: while the activity's search box is empty it shows a short history list, and
 * once text is typed it shows all cities filtered by that text, passing the tapped City to
 * SearchActivity.onCitySelected. continueSetup builds both adapters, wires the search box and
 * scroll listener, and sets up a hidden second list whose layout changes drive a height animation
 * on the visible list. Setup runs from onResume unless setHeight was called first, in which case
 * the host must call loadCities later. The full city list is loaded once into the static
 * MainActivity.cities and reused from there.
 */
package com.sellavel.ausweather.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.ListFragment;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.sellavel.ausweather.R;
import com.sellavel.ausweather.data.LocationDataSource;
import com.sellavel.ausweather.data.helper.Common;
import com.sellavel.ausweather.data.models.City;

import java.util.ArrayList;
import java.util.List;

public class SetLocationFragment extends ListFragment {
    /**
     * When false, onResume skips setup and waits for loadCities.
     */
    boolean loadImmediately = true;

    /**
     * Sentinel ids for the placeholder rows. HOME_ID is also the "no entry" default when reading
     * the history keys, so a stored id equal to it counts as absent.
     */
    public static int HOME_ID = -1000;
    public static int AUTO_ID = -2000;
    /**
     * Preference keys holding the ids of up to three recent searches, read in continueSetup.
     */
    public static String SEARCH_HISTORY_ONE = "search_history_one";
    public static String SEARCH_HISTORY_TWO = "search_history_two";
    public static String SEARCH_HISTORY_THREE = "search_history_three";


    /**
     * adapter covers every city and is filtered by the search text; historyAdaptor holds the two
     * placeholder rows plus recent searches.
     */
    private MyListAdaptor adapter;
    private MyListAdaptor historyAdaptor;

    public SetLocationFragment(){

    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        ((SearchActivity) getActivity()).onCitySelected((City) l.getItemAtPosition(position));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // ListFragment.getListView requires the layout to contain a ListView with the standard
        // list id.
        return inflater.inflate(R.layout.set_location_frag, null);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        // setHeight() clears this flag, which defers setup until loadCities() is called. The
        // setup runs once; a later resume keeps its listeners and adapters.
        if(loadImmediately && adapter == null){
            continueSetup();
        }
        // Runs on every resume, so the dark background is applied again after any recreation of
        // the list view.
        if (Common.isDarkTheme(getActivity())) {
            getListView().setBackgroundColor(Color.parseColor("#333333"));
        }
    }

    /**
     * Picks the first row currently shown. With empty search text that is the AUTO placeholder at
     * position 0; with text it is the first filtered match.
     */
    public void onSearchPressed(){
        if(getListView().getCount()>0){
            City selectedCity = (City)getListView().getItemAtPosition(0);
            if(selectedCity!=null) ((SearchActivity) getActivity()).onCitySelected(selectedCity);
        }
    }

    public void continueSetup(){
        // The search box belongs to the activity's layout, not the fragment's.
        final EditText inputSearch = (EditText) getActivity().findViewById(R.id.search);

        // The full list is loaded only the first time and is shared through the static field
        // afterwards.
        if(MainActivity.cities ==null) MainActivity.cities = LocationDataSource.getAllLocations(getActivity());
        // getView below inflates its own row layouts, so the id passed here is not used to build
        // rows.
        adapter = new MyListAdaptor(getActivity().getApplicationContext(), R.id.text, MainActivity.cities);

        // Placeholder entries for the auto-location and home rows, followed by recent searches
        List<City> historyArray = new ArrayList<>();
        historyArray.add(new City(AUTO_ID, "", 0.0, 0.0, ""));
        historyArray.add(new City(HOME_ID, "", 0.0, 0.0, ""));

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getContext());
        // A missing key yields HOME_ID, and that entry is skipped below.
        long history_id_one = sp.getLong(SEARCH_HISTORY_ONE, HOME_ID);
        long history_id_two = sp.getLong(SEARCH_HISTORY_TWO, HOME_ID);
        long history_id_three = sp.getLong(SEARCH_HISTORY_THREE, HOME_ID);

        // Skips absent and duplicate entries. For example, with ids one=5, two=5 and three=7, only
        // 5 and 7 are added.
        if(history_id_one!=HOME_ID)
            historyArray.add(LocationDataSource.findCityByID(history_id_one, getActivity()));
        if(history_id_two!=HOME_ID && history_id_one!=history_id_two)
            historyArray.add(LocationDataSource.findCityByID(history_id_two, getActivity()));
        if(history_id_three!=HOME_ID && history_id_three!=history_id_two && history_id_three!= history_id_one)
            historyArray.add(LocationDataSource.findCityByID(history_id_three, getActivity()));

        historyAdaptor = new MyListAdaptor(getActivity().getApplicationContext(), R.id.text, historyArray);
        // Switches getView to the history row layouts.
        historyAdaptor.setHistory(true);
        final ListView listv = getListView();
        final ListView invisibleList = (ListView) getView().findViewById(R.id.invisible_list);

        listv.setFastScrollEnabled(true);
        // Any scroll-state change, including the start of a scroll, hides the keyboard.
        listv.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                InputMethodManager imm = (InputMethodManager) getActivity().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(inputSearch.getWindowToken(), 0);
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        inputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
                // Both lists always get the same adapter, so the hidden list measures exactly what
                // the visible one will show.
                if(cs.toString().equals("")){
                    listv.setAdapter(historyAdaptor);
                    invisibleList.setAdapter(historyAdaptor);
                }else{
                    listv.setAdapter(adapter);
                    invisibleList.setAdapter(adapter);
                    // The filter result arrives later. The data change relayouts the hidden list,
                    // and that triggers the height animation below.
                    adapter.getFilter().filter(cs);
                }
            }
        });

        // The invisible list measures the target height; the visible list animates towards it
        invisibleList.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The start height is the hidden list's previous height, not the visible list's
                // current one. If the hidden list goes from 400 to 200 px, the visible list
                // animates from 400 to 200.
                int startHeight = oldBottom-oldTop;
                if(listv.getHeight() != invisibleList.getHeight()) {
                    HeightAnimation anim = new HeightAnimation(listv, startHeight, invisibleList.getHeight());
                    anim.setDuration(300);
                    anim.setInterpolator(new FastOutSlowInInterpolator());
                    // Cancels any running animation so the new one starts cleanly from
                    // startHeight.
                    listv.clearAnimation();
                    listv.startAnimation(anim);
                }
            }
        });

        // Initial state: the empty-search history view for both lists.
        invisibleList.setAdapter(historyAdaptor);
            setListAdapter(historyAdaptor);
    }

    public void close(View view) {
        ((SearchActivity) getActivity()).close(view);
    }

    /**
     * Must be called before onResume to defer setup.
     */
    public void setHeight(){
        loadImmediately = false;
    }

    /**
     * Runs setup immediately, whether or not it has run before.
     */
    public void loadCities(){
        loadImmediately = true;
        continueSetup();
    }

    private class MyListAdaptor extends ArrayAdapter<City> {
        List<City> cities;
        SharedPreferences sp;
        boolean history = false;
        boolean darkTheme = false;

        public MyListAdaptor(Context context, int layoutId, List<City> cityArray) {
            super(context, layoutId, cityArray);
            cities = cityArray;
            sp = PreferenceManager.getDefaultSharedPreferences(context);
            darkTheme = Common.isDarkTheme(context);
        }

        public List<City> getCities() {
            return cities;
        }

        @Override
        public long getItemId(int position) {
            City item = getItem(position);
            return item.getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View listItemView;
            if(history){
                if(darkTheme) listItemView = View.inflate(getActivity(), R.layout.list_state_history_dark, null);
                    else listItemView = View.inflate(getActivity(), R.layout.list_state_history, null);
            }else{
                if(darkTheme) listItemView = View.inflate(getActivity(), R.layout.list_state_dark, null);
                    else listItemView = View.inflate(getActivity(), R.layout.list_state, null);
            }
            City item = getItem(position);

            try {
                // The home row shows the default city's name only when one is set and
                // auto-location is off. For example, default_city_id=12 with autoGet=false shows
                // city 12; otherwise the row reads "Your Location".
                if (item.getId() == HOME_ID) {
                    long defaultCityId = sp.getLong("default_city_id", -1);
                    boolean autoGet = sp.getBoolean("autoGet", true);
                    if(darkTheme) listItemView = View.inflate(getActivity(), R.layout.list_home_dark, null);
                        else listItemView = View.inflate(getActivity(), R.layout.list_home, null);
                    TextView text = (TextView)listItemView.findViewById(R.id.text);
                    if (defaultCityId != -1 && !autoGet)
                        text.setText(LocationDataSource.findCityByID(defaultCityId, getActivity()).toString());
                    else text.setText("Your Location");
                    return listItemView;
                }else if(item.getId() == AUTO_ID){
                    long defaultCityId = sp.getLong("default_city_id", -1);
                    boolean autoGet = sp.getBoolean("autoGet", true);
                    // The AUTO row collapses to a blank layout exactly when the home row reads
                    // "Your Location", so it appears only while a fixed default city is set.
                    if(defaultCityId==-1 || autoGet) return View.inflate(getActivity(), R.layout.real_blank, null);
                    if(darkTheme) listItemView = View.inflate(getActivity(), R.layout.list_auto_dark, null);
                        else listItemView = View.inflate(getActivity(), R.layout.list_auto, null);
                    final ImageView icon = (ImageView)listItemView.findViewById(R.id.icon);
                    icon.getDrawable().setColorFilter(Color.parseColor("#1565C0"), PorterDuff.Mode.MULTIPLY);
                    return listItemView;
                }else{
                    ((TextView)listItemView.findViewById(R.id.text)).setText(item.toString());
                    return listItemView;
                }

            }catch(Exception e){
                // After any failure, the row returned is whichever layout listItemView held when
                // the failure happened.
                e.printStackTrace();
            }
            return listItemView;
        }

        public void setHistory(boolean hist){
            this.history = hist;
        }
    }

    /**
     * Animates a view's layout height from oldHeight to targetHeight by rewriting its layout
     * params on each frame.
     */
    public class HeightAnimation extends Animation
    {
        private final int targetHeight;
        private final View view;
        private final int oldHeight;

        public HeightAnimation(View view, int oldHeight, int targetHeight) {
            this.oldHeight = oldHeight;
            this.view = view;
            this.targetHeight = targetHeight;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Linear in the interpolated time. With old=400, target=200 and time=0.5, the result
            // is -200*0.5+400 = 300.
            int newHeight = (int) ((targetHeight - oldHeight) * interpolatedTime) + oldHeight;
            view.getLayoutParams().height = newHeight;
            // The new height only takes effect after a fresh layout pass.
            view.requestLayout();
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }
}
