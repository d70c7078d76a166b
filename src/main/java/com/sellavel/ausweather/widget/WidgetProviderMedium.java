/*
 * Empty BaseWidgetProvider subclass; getWidgetType maps its ids to "medium_widget".
 */
package com.sellavel.ausweather.widget;

public class WidgetProviderMedium extends BaseWidgetProvider {
}
