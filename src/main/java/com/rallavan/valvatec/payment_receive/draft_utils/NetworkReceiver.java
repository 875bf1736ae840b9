/*
 * Queues SendToServerService to send stored drafts each time it receives a broadcast, and when
 * LogReceiverNetworkUtils says a check is due, sets an alarm that sends this receiver a broadcast
 * again at the time scheduleNextCheck returns. The alarm uses RTC_WAKEUP and is allowed while
 * idle, so it can wake the device in Doze.
 */
package com.rallavan.valvatec.payment_receive.draft_utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.AlarmManagerCompat;

import com.rallavan.valvatec.model.database_local_v2.setting.utils.LogReceiverNetworkUtils;

import java.util.Calendar;

public class NetworkReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            SendToServerService.enqueueWork(context, new Intent(context, SendToServerService.class));
            if (LogReceiverNetworkUtils.isNetworkCheckDue()) {
                // schedule this receiver to run again at the next check time
                Calendar reminderTime = LogReceiverNetworkUtils.scheduleNextCheck();
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                Intent reminderIntent = new Intent(context, NetworkReceiver.class);
                // The fixed request code and the same target intent give an equal PendingIntent
                // each time, so setting the alarm again replaces the previous alarm rather than
                // adding another.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 44, reminderIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                AlarmManagerCompat.setAndAllowWhileIdle(alarmManager, AlarmManager.RTC_WAKEUP, reminderTime.getTimeInMillis(), pendingIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
