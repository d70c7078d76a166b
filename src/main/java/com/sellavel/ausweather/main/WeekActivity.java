/*
 * Shows the week's forecast as a column of cards built from the WeatherPackage in the "package"
 * extra, and plays a shared-element enter transition from the tapped day. The card whose date
 * equals the "dayClicked" extra gets the transition names the source screen uses. The enter
 * transition is postponed until the scroll view has scrolled to the "scrollTo" offset, so the
 * shared views are in place when it runs. The "adheight" extra supplies the bottom padding.
 */
package com.sellavel.ausweather.main;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.transition.Transition;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sellavel.ausweather.R;
import com.sellavel.ausweather.data.helper.CityFetcher;
import com.sellavel.ausweather.data.models.WeatherPackage;
import com.sellavel.ausweather.misc.Utils;

public class WeekActivity extends AppCompatActivity {
    String dayClicked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme has to be set before the content view is created.
        setTheme(CityFetcher.setActivityTheme(this));

        Window window = getWindow();
        // Window features must be requested before setContentView, or the call throws.
        window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setContentView(R.layout.activity_week);

        this.postponeEnterTransition();
        getWindow().setSharedElementsUseOverlay(false);
        // Posting runs this after the first layout, so scrollTo has content to scroll and the
        // transition starts with the matched card in its final position.
        findViewById(R.id.scroll_view2).post(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.scroll_view2).scrollTo(0, getIntent().getIntExtra("scrollTo", 0));
                WeekActivity.this.startPostponedEnterTransition();
            }
        });
        dayClicked = getIntent().getStringExtra("dayClicked");

        WeatherPackage pack = getIntent().getExtras().getParcelable("package");

        String[] date = CityFetcher.getDate();
        String[] fullForecast = pack.getForecastArray();
        String[] maxTemps = pack.getMaxTempArray();
        String[] minTemps = pack.getMinTempArray();
        String[] rainfallTotal = pack.getRainAmountArray();
        String[] rainDescrip = pack.getRainArray();
        final Drawable[] icons = pack.getIconArray(getApplication());

        LinearLayout forecasts = (LinearLayout) findViewById(R.id.forecast_container);
        // Index 0 of the package arrays is skipped. Forecast index i pairs with date[i+1], so i=1
        // uses date[2]; date needs at least fullForecast.length+1 entries.
        for (int i = 1; i < fullForecast.length; i += 1) {
            View itemView;
            itemView = View.inflate(this, R.layout.mini_forecast, null);

            TextView rainfallAmount = (TextView)itemView.findViewById(R.id.rainfall_amount);
            TextView exdate = (TextView) itemView.findViewById(R.id.exDay);
            TextView exmax = (TextView) itemView.findViewById(R.id.exMax);
            TextView exmin = (TextView) itemView.findViewById(R.id.exMin);
            TextView exfor = (TextView) itemView.findViewById(R.id.exDayForecast);
            TextView chance = (TextView) itemView.findViewById(R.id.extended_rainfall);
            ImageView img = (ImageView) itemView.findViewById(R.id.conditionsImage);

            if(date[i+1]!=null && date[i+1].equals(dayClicked)){
                // These names must match the shared elements of the launching screen for the
                // transition to animate the right views.
                itemView.setTransitionName("card");
                exdate.setTransitionName("dayText");
                img.setTransitionName("dayImage");
                exmin.setTransitionName("min");
                exmax.setTransitionName("max");
            }

            exdate.setText(date[i + 1]);
            img.setImageDrawable(icons[i]);
            rainfallAmount.setText(rainfallTotal[i]);
            chance.setText(rainDescrip[i]);
            exfor.setText(fullForecast[i]);
            exmax.setText(maxTemps[i] + "°");
            exmin.setText(minTemps[i] + "°");

            forecasts.addView(itemView);

            // This runs on every pass with the same values, so the padding ends up the same as if
            // it were set once.
            findViewById(R.id.frame).setPadding(0, Utils.dpToPx(56), 0, getIntent().getExtras().getInt("adheight", 0));

            // A blank forecast shrinks the icon to 32dp and replaces the empty text with a notice.
            if (fullForecast[i].trim().equals("")) {
                img.getLayoutParams().height = Utils.dpToPx(32);
                exfor.setText("No detailed forecast available");
            }
        }
        window.getSharedElementEnterTransition().addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {

            }

            @Override
            public void onTransitionEnd(Transition transition) {
                // Once the shared-element entry finishes, the listener applies the quick fade and
                // then removes itself, so this happens once.
                overridePendingTransition(0, R.anim.quick_fade);
                getWindow().getSharedElementEnterTransition().removeListener(this);
            }

            @Override
            public void onTransitionCancel(Transition transition) {

            }

            @Override
            public void onTransitionPause(Transition transition) {

            }

            @Override
            public void onTransitionResume(Transition transition) {

            }
        });
    }
}
