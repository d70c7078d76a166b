/*
 * Supplies the "large_widget" type string to the inherited AppWidgetConfigure behavior.
 */
package com.sellavel.ausweather.widget;

public class AppWidgetLarge extends AppWidgetConfigure {
    @Override
    public String getWidgetType() {
        return "large_widget";
    }


}
