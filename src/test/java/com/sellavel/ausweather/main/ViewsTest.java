/*
 * Checks that the main screen's graph and mini-forecast card render on their own, outside any
 * layout that would place them. Each graph is measured and drawn into a 300 by 225 bitmap, and the
 * test reads back the pixel where one data point must fall. The card test fills a card through its
 * setters, lets it add itself to a parent, and reads back the shown text.
 */
package com.sellavel.ausweather.main;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellavel.ausweather.R;
import com.sellavel.ausweather.TestSupport;
import com.sellavel.ausweather.data.helper.Common;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The main screen's views that nothing places yet still work as views. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewsTest {

    /**
     * Wraps every test in this class as a JUnit rule.
     */
    @Rule
    public final TestSupport.FreshApp freshApp = new TestSupport.FreshApp();

    @Test
    public void graphDrawsItsDataBetweenItsMinAndMaxAttributes() {
        // A fully set-up activity supplies the themed context that both the graphs and the colour
        // lookup below need.
        Activity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.min, "0").addAttribute(R.attr.max, "40").build();
        // Made from a layout, with a default style, and in code; the last one limits its labels
        // to more than it has.
        Graph inCode = new Graph(activity);
        inCode.setMinValue(0);
        inCode.setMaxValue(40);
        inCode.showXGrid(true);
        inCode.setXAxisLimit(4);
        // Covers all three constructors: from attributes, from attributes with a zero style, and
        // the plain one configured by setters.
        for (Graph graph : new Graph[]{new Graph(activity, attrs), new Graph(activity, attrs, 0), inCode}) {
            graph.setData(new double[]{10, 30, 20});
            graph.setXAxis(new String[]{"Mon", "Tue", "Wed"});
            // Exact specs force the 300 by 225 size, which the pixel position checked below
            // depends on.
            graph.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(225, View.MeasureSpec.EXACTLY));
            graph.layout(0, 0, 300, 225);
            Bitmap bitmap = Bitmap.createBitmap(300, 225, Bitmap.Config.ARGB_8888);
            graph.draw(new Canvas(bitmap));
            // 200 px of graph for 0..40: the dot for 30 sits at y 50, in the middle slot (x 150).
            int color = Common.getColorFromTheme(activity, R.attr.primaryTextColor), dot = bitmap.getPixel(150, 50);
            // Each channel may differ by up to 8, so the check does not demand an exact colour
            // match.
            assertEquals(Color.red(color), Color.red(dot), 8);
            assertEquals(Color.green(color), Color.green(dot), 8);
            assertEquals(Color.blue(color), Color.blue(dot), 8);
        }
    }

    @Test
    public void miniForecastFillsAndShowsItsCard() {
        Activity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        LinearLayout parent = new LinearLayout(activity);
        MiniForecast card = new MiniForecast(activity, parent);
        card.setDay("Wednesday");
        card.setMaxTemp("24");
        card.setMinTemp("12");
        card.setRainfall("40");
        card.setText("Showers.");
        card.create();
        // The card is not assumed to be in the parent as soon as create returns, so the test polls
        // until the single child appears.
        TestSupport.waitFor("the card", () -> parent.getChildCount() == 1);
        View view = parent.getChildAt(0);
        assertEquals("Wednesday", ((TextView) view.findViewById(R.id.exDay)).getText().toString());
        // The setters take bare numbers, and the card appends the degree sign here and the percent
        // sign for rainfall.
        assertEquals("24°", ((TextView) view.findViewById(R.id.exMax)).getText().toString());
        assertEquals("12°", ((TextView) view.findViewById(R.id.exMin)).getText().toString());
        assertEquals("40%", ((TextView) view.findViewById(R.id.extended_rainfall)).getText().toString());
        assertEquals("Showers.", ((TextView) view.findViewById(R.id.exDayForecast)).getText().toString());
    }
}
