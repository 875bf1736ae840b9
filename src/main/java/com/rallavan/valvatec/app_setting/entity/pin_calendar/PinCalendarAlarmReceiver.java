package com.rallavan.valvatec.app_setting.entity.pin_calendar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Fires at midnight to refresh the pin calendar notification with the new day.
 */
public class PinCalendarAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Each alarm schedules the next midnight. Exceptions are logged so a failure never crashes
        // the receiver.
        try {
            new ShowPinCalendarUtils(context).refreshPinCalendar();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
