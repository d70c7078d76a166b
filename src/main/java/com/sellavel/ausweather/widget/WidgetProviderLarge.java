/*
 * Empty BaseWidgetProvider subclass; getWidgetType maps its widget ids to the large layout.
 */
package com.sellavel.ausweather.widget;

public class WidgetProviderLarge extends BaseWidgetProvider {
}
