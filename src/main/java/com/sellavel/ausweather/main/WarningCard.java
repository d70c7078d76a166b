/*
 * Inflates one warning card showing the given text and appends it to the supplied layout; tapping
 * the card opens the url in a Custom Tab whose toolbar uses the theme's colorPrimary. The
 * constructor does all the work, and each construction adds one more card.
 */
package com.sellavel.ausweather.main;

import android.content.Context;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;

import com.sellavel.ausweather.R;

public class WarningCard {
    private String warning;
    Context c;
    private String address;
    View card;

    public WarningCard(String warn, final Context context, LinearLayout view, final String url) {
        c = context;
        warning = warn;
        address = url;

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the card takes the layout params that addView assigns.
        card = inflater.inflate(R.layout.warning_card, null);
        view.addView(card);

        TextView cardText = (TextView)card.findViewById(R.id.text);
        cardText.setText(warning);

        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TypedValue typedValue = new TypedValue();
                // colorPrimary is resolved from the context's theme at tap time, not at
                // construction.
                context.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
                int color = typedValue.data;
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(color);
                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.launchUrl(context, Uri.parse(url));
            }
        });
    }
}
