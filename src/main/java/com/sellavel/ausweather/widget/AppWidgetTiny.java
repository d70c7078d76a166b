/*
 * Supplies the "tiny_widget" type string to the inherited AppWidgetConfigure behavior.
 */
package com.sellavel.ausweather.widget;

public class AppWidgetTiny extends AppWidgetConfigure {


    @Override
    public String getWidgetType() {
        return "tiny_widget";
    }
}
