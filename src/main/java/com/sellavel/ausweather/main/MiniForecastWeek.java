/*
 * A smaller day card for the week view, holding a day name, max and min temperatures and a
 * condition image, and shown in a layout inflated in the background. create starts the inflation.
 * The callback fills the views from the stored values and adds the view to the constructor's
 * parent. None of the setters touch the views, so every value must be set before inflation
 * finishes or it will not appear.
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

    public class MiniForecastWeek {

        public boolean open = false;
        ViewGroup parent;
        ViewGroup container;

        private View view;
        private TextView dayText;
        private TextView maxTextView;
        private TextView minTextView;
        private Context context;

        private String fullDay;
        String max;
        String min;
        ImageView conditions;
        private Drawable d;

        public MiniForecastWeek(Context context, ViewGroup parent) {
            this.parent = parent;
            this.context = context;
        }

        public void create() {
            AsyncLayoutInflater asyncLayoutInflater = new AsyncLayoutInflater(context);
            // Inflation happens off the UI thread, and the callback runs on it. The view is not
            // attached until show runs.
            asyncLayoutInflater.inflate(R.layout.mini_forecast_main_card, parent, new AsyncLayoutInflater.OnInflateFinishedListener() {
                @Override
                public void onInflateFinished(View v, int resid, ViewGroup parent) {
                    view = v;
                    createMiniForecast();
                }
            });
        }

        public void createMiniForecast() {

            dayText = (TextView) view.findViewById(R.id.dayOneDay);
            maxTextView = (TextView) view.findViewById(R.id.dayOneMaxTemp);
            minTextView = (TextView) view.findViewById(R.id.dayOneMinTemp);
            conditions = (ImageView) view.findViewById(R.id.dayOneConditions);

            // A temperature never set is concatenated as "null".
            maxTextView.setText(getMax() + (char) 0x00B0);
            minTextView.setText(getMin() + (char) 0x00B0);
            dayText.setText(getDay());
            conditions.setImageDrawable(d);

            show(parent);
        }

        public void setMaxTemp(String s) {
            max = s;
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
         * Any addView failure is ignored, so the card is simply not added, for example when it
         * already has a parent.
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
            // Valid only after inflation finishes, since conditions is assigned in
            // createMiniForecast.
            return conditions.getDrawable();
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
    }
