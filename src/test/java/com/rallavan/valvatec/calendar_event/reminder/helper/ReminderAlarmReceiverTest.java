/*
 * Robolectric test of the reminder alarm receiver. Adding a DAILY reminder at the day's last
 * minute is expected to schedule an alarm, and the test picks the alarm whose PendingIntent
 * targets ReminderAlarmReceiver. It calls onReceive directly with that saved intent and checks
 * that one notification opens SummeryReminderActivity for the reminder's interval. A second call
 * with the same intent must not add another notification.
 */
package com.rallavan.valvatec.calendar_event.reminder.helper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import com.rallavan.valvatec.*;
import com.rallavan.valvatec.calendar_event.CalendarTestSupport;
import com.rallavan.valvatec.calendar_event.reminder.summery.SummeryReminderActivity;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.converter.IntervalTypeEnum;
import com.rallavan.valvatec.utils.data_calender_utils.MyCalenderUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlarmManager;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class ReminderAlarmReceiverTest {

    /**
     * A reminder for today's last minute (never past: the app compares whole minutes) sets an alarm; when it
     * rings, one notification opens its summary.
     */
    @Test
    public void alarmShowsNotificationOnce() {
        AppTestSupport.Account account = AppTestSupport.signIn();
        Application app = RuntimeEnvironment.getApplication();
        // 23 * 60 + 59 is minute 1439, which is 23:59.
        Store.Record reminder = CalendarTestSupport.addReminder(account.userId, "Take medicine", IntervalTypeEnum.DAILY,
                MyCalenderUtils.getTodayFormatted(), 23 * 60 + 59);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Every scheduled alarm is scanned, and the last one aimed at ReminderAlarmReceiver is
        // kept.
        Intent fired = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms())
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(ReminderAlarmReceiver.class.getName()))
                fired = shadowOf(alarm.operation).getSavedIntent();
        // A null here means adding the reminder scheduled no alarm for this receiver.
        assertNotNull(fired);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // onReceive is called directly with the saved intent instead of letting the alarm fire.
        new ReminderAlarmReceiver().onReceive(app, fired);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        // The content intent of the notification is unwrapped to check which screen it opens and
        // for which interval.
        Intent open = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(SummeryReminderActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(CalendarTestSupport.intervalId(reminder), open.getLongExtra("interval_id", -1));

        // the same alarm again: the occurrence is already reminded
        new ReminderAlarmReceiver().onReceive(app, fired);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    }
}
