/*
 * Supplies the "medium_widget" type string to the inherited AppWidgetConfigure behavior.
 */
package com.sellavel.ausweather.widget;

public class AppWidgetMedium extends AppWidgetConfigure {

    @Override
    public String getWidgetType() {
        return "medium_widget";
    }
}
