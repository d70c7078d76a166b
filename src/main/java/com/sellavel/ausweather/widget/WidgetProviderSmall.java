/*
 * Empty BaseWidgetProvider subclass; getWidgetType maps its ids to "small_widget".
 */
package com.sellavel.ausweather.widget;

public class WidgetProviderSmall extends BaseWidgetProvider {
}
