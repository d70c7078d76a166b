/*
 * Empty BaseWidgetProvider subclass; getWidgetType maps its ids to "tiny_widget".
 */
package com.sellavel.ausweather.widget;

public class WidgetProviderTiny extends BaseWidgetProvider {
}
