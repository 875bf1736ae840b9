/*
 * On any broadcast, whatever its action, rebuilds the pin-calendar notification and schedules the
 * next midnight refresh; exceptions are printed.
 */
package com.rallavan.valvatec.app_setting.entity.pin_calendar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootCompleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            new ShowPinCalendarUtils(context).refreshPinCalendar();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
