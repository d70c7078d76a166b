/*
 * Supplies the "small_widget" type string to the inherited AppWidgetConfigure behavior.
 */
package com.sellavel.ausweather.widget;

public class AppWidgetSmall extends AppWidgetConfigure {
    @Override
    public String getWidgetType() {
        return "small_widget";
    }

}
