/*
 * Holds one day of an extended forecast (day, max and min, conditions text and image, rainfall
 * chance and amount) and shows it in a view inflated in the background. Setters may be called
 * before or after inflation. createMiniForecast copies the stored values into the views once
 * inflation finishes, then adds the view to the parent given to the constructor. Only setText,
 * setMaxTemp and setRainfall also update views that already exist. setMinTemp, setDay, setImage
 * and setRainfallAmount only store a value, so they must be called before inflation completes to
 * be shown.
 */
package com.sellavel.ausweather.main;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.sellavel.ausweather.R;
import com.sellavel.ausweather.misc.Utils;

    public class MiniForecast {

        public boolean open = false;
        ViewGroup parent;
        ViewGroup container;

        private View view;
        private TextView dayText;
        private TextView maxTextView;
        private TextView minTextView;
        private TextView conditionsTextView;
        private TextView rain;
        private String rainFall;
        private String rainfallAmount;
        private Context context;

        private String fullDay;
        String max;
        String min;
        ImageView conditions;
        String conditionsText;
        private Drawable d;

        public MiniForecast(Context context, ViewGroup parent) {
            this.parent = parent;
            // Shows "--%" until setRainfall supplies a value.
            rainFall = "--";
            this.context = context;
        }

        public void create() {
            AsyncLayoutInflater asyncLayoutInflater = new AsyncLayoutInflater(context);
            // AsyncLayoutInflater uses the parent only for layout params and does not attach the
            // view. The callback runs on the UI thread, which is where the views are filled and
            // attached.
            asyncLayoutInflater.inflate(R.layout.mini_forecast, parent, new AsyncLayoutInflater.OnInflateFinishedListener() {
                @Override
                public void onInflateFinished(View v, int resid, ViewGroup parent) {
                    view = v;
                    createMiniForecast();
                }
            });
        }

        public void createMiniForecast() {
            TextView rainfallAmountText = (TextView) view.findViewById(R.id.rainfall_amount);
            dayText = (TextView) view.findViewById(R.id.exDay);
            maxTextView = (TextView) view.findViewById(R.id.exMax);
            minTextView = (TextView) view.findViewById(R.id.exMin);
            conditionsTextView = (TextView) view.findViewById(R.id.exDayForecast);
            rain = (TextView) view.findViewById(R.id.extended_rainfall);
            conditions = (ImageView) view.findViewById(R.id.conditionsImage);

            rainfallAmountText.setText(rainfallAmount);
            // A value that was never set is concatenated as the text "null".
            maxTextView.setText(getMax() + (char) 0x00B0);
            minTextView.setText(getMin() + (char) 0x00B0);
            conditionsTextView.setText(getText());
            dayText.setText(getDay());
            rain.setText(rainFall + "%");
            conditions.setImageDrawable(d);

            rainfallAmountText.setText(rainfallAmount);
            show(parent);
        }

        /**
         * Blank text is replaced by a fixed message, and the image height is cut to 32 dp, only
         * when the view already exists. Before inflation, a blank string is stored and later shown
         * unchanged.
         */
        public void setText(String s) {
            conditionsText = s;
            if (view != null) {
                if (s.trim().equals("")) {
                    conditions.getLayoutParams().height = Utils.dpToPx(32);
                    conditionsText = "No detailed forecast available";
                }
                conditionsTextView.setText(conditionsText);
            }
        }

        public void setMaxTemp(String s) {
            max = s;
            if (view != null)
                maxTextView.setText(getMax() + (char) 0x00B0);
        }

        public void setMinTemp(String s) {
            min = s;
        }

        public void setDay(String s) {
            fullDay = s;
        }

        public void setImage(Drawable s) {
            d = s;
        }

        /**
         * Remembers the group and swallows any failure from addView, such as a view that already
         * has a parent.
         */
        public void show(ViewGroup vg) {
            container = vg;
            try {
                vg.addView(view);
            } catch (Exception e) {
            }
        }

        public View getView() {
            return view;
        }

        public Drawable getDrawable() {
            // Reads from the ImageView, so this works only after createMiniForecast has run;
            // before that, conditions is null.
            return conditions.getDrawable();
        }

        public String getText() {
            return conditionsText;
        }

        public String getMin() {
            return min;
        }

        public String getMax() {
            return max;
        }

        public String getDay() {
            return fullDay;
        }

        public void setRainfall(String mm) {
            // Updates both rainfall texts immediately if inflated. The amount shown is the one
            // stored earlier by setRainfallAmount.
            if (view != null) {
                ((TextView) view.findViewById(R.id.extended_rainfall)).setText(mm + "%");
                ((TextView) view.findViewById(R.id.rainfall_amount)).setText(rainfallAmount);
            }
            rainFall = mm;
        }

        public void setRainfallAmount(String mm) {
            rainfallAmount = mm;
        }
    }
