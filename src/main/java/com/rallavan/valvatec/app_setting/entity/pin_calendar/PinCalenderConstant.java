/*
 * Shared identifiers for the pin-calendar notification channel and notification, and for the
 * refresh alarm's intent action and request code.
 */
package com.rallavan.valvatec.app_setting.entity.pin_calendar;

public class PinCalenderConstant {
    public static final String CHANNEL_ID_PIN_CALENDAR = "pin calendar";
    public static final int NOTIFICATION_ID_PIN_CALENDAR = 9003;
    public static final String ACTION = "ACTION_PIN_CALENDAR";
    public static final int REQUEST_CODE = 2980;
}
