/*
 * Shows marine forecasts for coastal areas: it loads a list of named places with coordinates and a
 * state from a bundled asset, picks the entry closest to the position passed in the intent, and
 * downloads and renders that area's forecast page. The four parallel lists filled in onCreate are
 * read by index everywhere else, so list position, adapter position and load index all refer to
 * the same place. A floating button opens a circular-reveal picker. Choosing an entry closes the
 * picker and calls loadWithIndex, which starts a GetMarine task. When that task finishes, updateUI
 * builds one card per forecast day from the parsed HTML.
 */
package com.sellavel.ausweather.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.sellavel.ausweather.R;
import com.sellavel.ausweather.base.AdActivity;
import com.sellavel.ausweather.data.helper.CityFetcher;
import com.sellavel.ausweather.data.helper.Common;
import com.sellavel.ausweather.misc.Utils;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

/**
 * Forecasts load only through loadWithIndex, which is called once at startup for the nearest place
 * and again on every list choice.
 */
public class MarineActivity extends AdActivity {

    /**
     * Parallel lists: entry i of each list describes the same place, in the order of the asset
     * file's lines.
     */
    ArrayList<String> locationNames = new ArrayList<String>();
    ArrayList<String> latList = new ArrayList<String>();
    ArrayList<String> longList = new ArrayList<String>();
    ArrayList<String> states = new ArrayList<String>();
    /**
     * Shown while a download runs and hidden again only after a successful one.
     */
    ProgressBar loadingView;

    ListView lv;
    /**
     * Reference point for choosing the nearest place. It is not updated after onCreate.
     */
    Location currentLocation;
    // The last forecast asked for; a newer choice cancels it so its cards never arrive.
    GetMarine marineTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The theme must be set before super.onCreate and setContentView so the inflated views
        // pick it up.
        setTheme(CityFetcher.setActivityTheme(this));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marine);
        showAds((ViewGroup) findViewById(R.id.adContainer));
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        setListener();

        loadingView = (ProgressBar) findViewById(R.id.loading);

        try (InputStream is = getResources().getAssets().open("marine_data.txt"))
        {
            String dataString;

            BufferedReader reader = new BufferedReader(new InputStreamReader(is));

            // Each line: name, latitude, longitude and state, separated by two or more spaces
            while ((dataString = reader.readLine()) != null) {
                // The split needs at least two whitespace characters, so single spaces inside a
                // name survive. For example, "Port Alpha   -30.5  150.1  nsw" gives four fields
                // with the name intact.
                String data[] = dataString.split("\\s{2,}");
                locationNames.add(data[0]);
                latList.add(data[1]);
                longList.add(data[2]);
                states.add(data[3]);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        int i = 0;

        // Copies the names into an array in list order, so the adapter position equals the index
        // into the parallel lists.
        String mobArray[] = new String[locationNames.size()];
        for (String name : locationNames)
        {
            mobArray[i] = name;
            i++;
        }

        lv = (ListView) findViewById(R.id.list);

        // The id given is the TextView id, not a layout, but getView below inflates its own row
        // layout and fills it, so every row comes from there.
        lv.setAdapter(new MyListAdaptor(this, R.id.text, mobArray));

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> a, View v, int i, long id)
            {
                // Starts the closing animation and the new download together. loadWithIndex
                // receives the adapter position, which is valid for the parallel lists.
                closePicker(null);
                loadWithIndex(i);
            }
        });

        currentLocation = new Location("current");
        // A missing "lat" or "long" extra falls back to 0, so the nearest place is then measured
        // from 0,0.
        currentLocation.setLatitude(getIntent().getDoubleExtra("lat", 0));
        currentLocation.setLongitude(getIntent().getDoubleExtra("long", 0));

        // Must run after the asset is parsed and currentLocation is set, because it reads both.
        getMinValue();
    }

    /**
     * Rows show the name from the adapter and the state looked up by the same position in the
     * activity's states list.
     */
    class MyListAdaptor extends ArrayAdapter<String>
    {
        String list[] = null;
        String[] sections;

        public MyListAdaptor(Context context, int textViewResourceId, String objects[])
        {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View view = convertView;

            if (view == null) {
                // Recycled rows are reused as they are; only their two texts are rewritten.
                view = View.inflate(getContext(), R.layout.list_state_large, null);
            }
            ((TextView) view.findViewById(R.id.text)).setText(getItem(position));

            ((TextView) view.findViewById(R.id.state_text)).setText(states.get(position));

            return view;
        }
    }

    public void setListener()
    {

    }

    /**
     * Picker state. It is flipped at the start of each animation, not at its end, so a tap during
     * an animation already sees the new state.
     */
    boolean open = false;

    /**
     * On Lollipop and later, the button slides and fades while the list container grows from the
     * button's radius in a circular reveal. The container also slides from the button's position
     * into its own place. Earlier versions just fade the container in and shrink the button. A
     * call while the picker is open closes it instead.
     */
    public void openPicker(View v)
    {
        if (!open) {

            final View holder = findViewById(R.id.listContainer);
            final FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);

            open = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Slides the button so its centre lines up with the container's centre. For
                // example, a 1080 px container and a 168 px button give 0 to -456 px, assuming the
                // button starts at the right edge.
                ObjectAnimator moveX = ObjectAnimator.ofFloat(fab, "translationX", 0, -holder.getWidth() / 2 + (fab.getWidth() / 2));
                ObjectAnimator moveY = ObjectAnimator.ofFloat(fab, "translationY", 0, Utils.dpToPx(86));
                moveX.setInterpolator(new AccelerateDecelerateInterpolator());
                moveY.setInterpolator(new DecelerateInterpolator());
                AnimatorSet animSetXY = new AnimatorSet();
                animSetXY.play(moveX).with(moveY);
                animSetXY.setDuration(270);
                animSetXY.start();
                fab.animate().alpha(0f).setDuration(100).start();

                View list = findViewById(R.id.list);
                AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
                alphaAnimation.setDuration(200);
                // Fill-after keeps the list at full opacity once the 200 ms fade ends instead of
                // snapping back.
                alphaAnimation.setFillAfter(true);

                list.startAnimation(alphaAnimation);

                // Animate the transition, computes final radius that the circle must travel to cover the view
                double finalRadius = Math.max(holder.getHeight(), holder.getWidth()) * 1.3;
                // The reveal is centred horizontally and 98 dp down. The radius of 1.3 times the
                // larger side reaches past the corners, e.g. 1920 px tall gives about 2496 px.
                float startX = holder.getMeasuredWidth() / 2;
                float startY = Utils.dpToPx(98); // convert to pixels
                // The holder stays hidden until the reveal's start callback shows it, so it does
                // not appear in full during the 40 ms start delay.
                holder.setVisibility(View.INVISIBLE);

                // The start radius equals half the button width, so the circle appears to grow out
                // of the button.
                Animator anim = ViewAnimationUtils.createCircularReveal(holder, (int) startX, (int) startY, fab.getWidth() / 2, (int) finalRadius);
                anim.setDuration(400);
                anim.setStartDelay(40);
                anim.start();

                anim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        holder.setVisibility(View.VISIBLE);
                    }
                });

                // The horizontal gap between the button's centre and the container's centre. The
                // container starts shifted by this gap and 98 dp up, then slides to zero offset,
                // so it emerges from under the button.
                float moveNumX = (fab.getX() + fab.getWidth() / 2) - (holder.getWidth() / 2 + holder.getX());
                float moveNumY = -Utils.dpToPx(98);

                ObjectAnimator moveNameX = ObjectAnimator.ofFloat(holder, "translationX", moveNumX, 0f);
                ObjectAnimator moveNameY = ObjectAnimator.ofFloat(holder, "translationY", moveNumY, 0f);
                moveNameX.setInterpolator(new AccelerateDecelerateInterpolator());
                moveNameY.setInterpolator(new DecelerateInterpolator());

                AnimatorSet animSetName = new AnimatorSet();

                animSetName.play(moveNameX).with(moveNameY);
                animSetName.setDuration(270);
                animSetName.start();
            } else {
                // Alpha is zeroed before the view becomes visible, so it never flashes at full
                // opacity before the 300 ms fade starts.
                holder.setAlpha(0);
                holder.animate().alpha(1).setDuration(300).start();
                holder.setVisibility(View.VISIBLE);
                fab.animate().scaleX(0).scaleY(0).setDuration(300).start();
            }

        } else {
            closePicker(null);
        }
    }

    /**
     * Runs openPicker's steps in reverse. Each step starts from the current values, so it can also
     * be called from onItemClick or the back button.
     */
    public void closePicker(View v)
    {
        final View holder = findViewById(R.id.listContainer);
        final FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);

        open = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // The animation starts from the current translation rather than the open position, so
            // closing mid-open does not jump.
            ObjectAnimator moveX = ObjectAnimator.ofFloat(fab, "translationX", fab.getTranslationX(), 0);
            ObjectAnimator moveY = ObjectAnimator.ofFloat(fab, "translationY", fab.getTranslationY(), 0);
            moveX.setInterpolator(new DecelerateInterpolator());
            moveY.setInterpolator(new AccelerateDecelerateInterpolator());
            AnimatorSet animSetXY = new AnimatorSet();
            animSetXY.play(moveX).with(moveY);

            fab.animate().alpha(1f).setDuration(200).setStartDelay(100).start();
            // The button and the container slide wait 100 ms, letting the reveal shrink and the
            // list fade first.
            animSetXY.setStartDelay(100);
            animSetXY.setDuration(250);
            animSetXY.start();

            View list = findViewById(R.id.list);
            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
            alphaAnimation.setDuration(200);
            alphaAnimation.setFillAfter(true);

            list.startAnimation(alphaAnimation);

            float startX = (holder.getMeasuredWidth() / 2);
            float startY = (Utils.dpToPx(98)); // convert to pixels

            // Uses the larger side without the 1.3 factor used when opening, and shrinks to half
            // the button width.
            int finalRadius = Math.max(holder.getHeight(), holder.getWidth());

            Animator anim = ViewAnimationUtils.createCircularReveal(holder, (int) startX, (int) startY, finalRadius, fab.getWidth() / 2);
            anim.setDuration(250);
            anim.start();

            // getX includes the button's current translation, so subtracting it gives the button's
            // resting position, which is where the container should slide back to.
            float moveNumX = (fab.getX() - fab.getTranslationX() + fab.getWidth() / 2) - (holder.getWidth() / 2 + holder.getX());
            float moveNumY = -Utils.dpToPx(98);

            ObjectAnimator moveNameX = ObjectAnimator.ofFloat(holder, "translationX", 0, moveNumX);
            ObjectAnimator moveNameY = ObjectAnimator.ofFloat(holder, "translationY", 0, moveNumY);
            moveNameX.setInterpolator(new DecelerateInterpolator());
            moveNameY.setInterpolator(new AccelerateDecelerateInterpolator());
            AnimatorSet animSetName = new AnimatorSet();

            animSetName.play(moveNameX).with(moveNameY);
            animSetName.setStartDelay(100);
            animSetName.setDuration(250);
            animSetName.start();

            animSetName.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Clears the offset so the container sits at its layout position once the
                    // close finishes.
                    holder.setTranslationX(0);
                    holder.setTranslationY(0);
                }
            });

            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // After the reveal shrinks to the button's size, the view is hidden; otherwise
                    // it would reappear at full size when the animator releases its clip.
                    holder.setVisibility(View.INVISIBLE);
                }
            });
        } else {
            fab.animate().scaleX(1).scaleY(1).setDuration(300).start();

            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
            alphaAnimation.setDuration(300);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // GONE after the fade. The pre-Lollipop branch of openPicker sets VISIBLE
                    // again.
                    holder.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            holder.startAnimation(alphaAnimation);
        }
    }

    @Override
    public void onBackPressed() {

        // Back first closes an open picker and only leaves the activity when the picker is already
        // closed.
        if (open)
            closePicker(null);
        else
            super.onBackPressed();

    }

    public void getMinValue()
    {
        double latitude, longitude;
        // Any distance below 99999 replaces the start value. If none is smaller, index stays 0 and
        // the first place is loaded.
        double min = 99999;
        double dist[] = new double[latList.size()];
        int index = 0;

        for (int i = 0; i < latList.size(); i++)
        {
            latitude = Double.parseDouble(latList.get(i));
            longitude = Double.parseDouble(longList.get(i));


            // Coordinates are parsed from strings on each call. The strict less-than keeps the
            // earlier entry when two distances tie.
            dist[i] = Common.getRelativeDistance(latitude, longitude, currentLocation);

            if (dist[i] < min) {
                min = dist[i];
                index = i;
            }
        }

        // Starts the download for the chosen place.
        loadWithIndex(index);
    }

    /**
     * Clears the previous cards, hides the synopsis block until updateUI fills it, and titles the
     * toolbar with the place name. It then builds the page address from the state and name. For
     * sa, qld, wa and nt, spaces in the name become hyphens; for other states they are removed.
     * For example, "Port Alpha" becomes "port-alpha" or "portalpha", plus ".shtml".
     */
    public void loadWithIndex(int index)
    {
        ((LinearLayout) findViewById(R.id.holder)).removeAllViews();
        ((LinearLayout) findViewById(R.id.sit_holder)).setVisibility(View.INVISIBLE);
        ((CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar)).setTitle(locationNames.get(index));
        if (marineTask != null) marineTask.cancel(true);
        marineTask = new GetMarine();
        if (states.get(index).equalsIgnoreCase("sa") || states.get(index).equalsIgnoreCase("qld") || states.get(index).equalsIgnoreCase("wa") || states.get(index).equalsIgnoreCase("nt"))
            marineTask.execute("http://www.bom.gov.au/" + states.get(index).toLowerCase() + "/forecasts/" + locationNames.get(index).replace(" ", "-").toLowerCase() + ".shtml");
        else
            marineTask.execute("http://www.bom.gov.au/" + states.get(index).toLowerCase() + "/forecasts/" + locationNames.get(index).replace(" ", "").toLowerCase() + ".shtml");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The home arrow finishes the activity. On Lollipop and later, finishAfterTransition
            // lets any return transition play.
            case android.R.id.home: {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    finishAfterTransition();
                else {
                    finish();
                }
                return true;
            }
        }
        // Every item is reported as handled, so no selection is passed on to the superclass.
        return true;
    }

    /* LOADS DATA FROM THE BOM WEBSITE ONTO THE SCREEN */
    //region Marine Loading

    public class GetMarine extends AsyncTask<String, Integer, Document> {

        /**
         * Written in doInBackground and read in onPostExecute, which AsyncTask runs on the UI
         * thread after the background step finishes.
         */
        boolean connection;
        String url = "";

        @Override
        protected void onPreExecute(){
            super.onPreExecute();
            loadingView.setVisibility(View.VISIBLE);
        }

        @Override
        protected Document doInBackground(String... link) {
            try {
                // Any exception, including a parse failure, takes the catch branch and counts as a
                // failed connection.
                Document doc = Common.getDocumentFromURL(link[0]);
                connection = true;
                return doc;
            }
            catch (Exception e){
                e.printStackTrace();
                connection = false;
                // The address is kept only on failure, for the toast message.
                url = link[0];
                return null;
            }
        }

        @Override
        protected void onPostExecute(Document result) {
            // On failure the progress bar stays visible and no cards are built. The old cards were
            // already cleared by loadWithIndex.
            if (connection) {
                loadingView.setVisibility(View.GONE);
                updateUI(result);
            }
            else
                Toast.makeText(getApplicationContext(), "Error connecting to " + url, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fills the synopsis and appends one card per ".day" element to the holder that loadWithIndex
     * cleared. Each card takes the i-th h2 across all day elements as its title, so titles match
     * days only if each day has one h2 in order.
     */
    public void updateUI(Document result)
    {

        // Elements.text joins the text of all matched paragraphs with spaces. No match gives empty
        // text, yet the block is still shown.
        Elements situation = result.select(".synopsis p");
        ((TextView) findViewById(R.id.situation)).setText(situation.text());
        ((LinearLayout) findViewById(R.id.sit_holder)).setVisibility(View.VISIBLE);

        LinearLayout holder = (LinearLayout) findViewById(R.id.holder);

        // Each matched day becomes one marine_card in page order.
        Elements days = result.select(".day");

        LayoutInflater li = LayoutInflater.from(this);

        for (int i = 0; i < days.size(); i++)
        {
            View v = null;
            v = li.inflate(R.layout.marine_card, null);
            LinearLayout ll = (LinearLayout) v.findViewById(R.id.row_holder);
            ((TextView) v.findViewById(R.id.date_title)).setText(days.select("h2").get(i).text());

            // Pairs the j-th dt with the j-th dd within the same day, so terms and values must
            // appear in matching order.
            for (int j = 0; j < days.get(i).select("dt").size(); j++)
            {
                View row = li.inflate(R.layout.marine_details, null);
                TextView name = (TextView) row.findViewById(R.id.name);
                TextView value = (TextView) row.findViewById(R.id.value);
                name.setText(days.get(i).select("dt").get(j).text());
                value.setText(days.get(i).select("dd").get(j).text());
                ll.addView(row);
            }

            holder.addView(v);
        }
    }

    //endregion
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true with no items added means no options menu entries are created here.
        return true;
    }
}
