/*
 * Tests the pinned-calendar notification's receivers and its tap action. A boot broadcast must
 * post the notification and schedule an alarm for the next midnight aimed at
 * PinCalendarAlarmReceiver. That alarm's intent is then delivered by hand, and it posts or cancels
 * the notification according to the setting stored at that moment. A second test sends the
 * notification's PendingIntent twice to show that every tap opens the start page with the calendar
 * flag.
 */
package com.rallavan.valvatec.app_setting.entity.pin_calendar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import com.rallavan.valvatec.login_register.start_page.StartPageActivity;
import com.rallavan.valvatec.model.shared_preference.SharedPreferencesUser;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlarmManager;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class PinCalendarReceiversTest {

    /** After boot the pinned calendar shows and an alarm is set for midnight; the alarm shows it again. */
    @Test
    public void bootThenMidnightAlarm() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Broadcasts are delivered on the main looper, so it is idled for the boot receiver to run
        // before anything is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotNull(shadowOf(notifications).getNotification(PinCalenderConstant.NOTIFICATION_ID_PIN_CALENDAR));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        // The sum is 0 only when both hour and minute are 0. For example, 00:30 gives 30 and
        // fails; seconds are not checked.
        assertEquals(0, at.get(Calendar.HOUR_OF_DAY) + at.get(Calendar.MINUTE));
        // The alarm must lie in the future, which means the next midnight and not today's past
        // one.
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis());
        // getSavedIntent returns the intent wrapped by the PendingIntent, which is reused to call
        // the receiver directly instead of waiting for the alarm.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(PinCalendarAlarmReceiver.class.getName(), fired.getComponent().getClassName());

        // switched off in the settings meanwhile: the alarm takes the notification away
        SharedPreferencesUser.setShowPinCalendar(app, false);
        // The setting is read when the alarm is handled, not at boot, so turning it off since then
        // removes the notification.
        new PinCalendarAlarmReceiver().onReceive(app, fired);
        assertNull(shadowOf(notifications).getNotification(PinCalenderConstant.NOTIFICATION_ID_PIN_CALENDAR));
        SharedPreferencesUser.setShowPinCalendar(app, true);
        new PinCalendarAlarmReceiver().onReceive(app, fired);
        assertNotNull(shadowOf(notifications).getNotification(PinCalenderConstant.NOTIFICATION_ID_PIN_CALENDAR));
    }

    /** Each tap on the pinned calendar opens the calendar, not only the first. */
    @Test
    public void everyTapOpensTheCalendar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posts the notification directly, without a boot broadcast.
        new ShowPinCalendarUtils(app).refreshPinCalendar();
        Notification pinned = shadowOf(notifications).getNotification(PinCalenderConstant.NOTIFICATION_ID_PIN_CALENDAR);
        for (int tap = 0; tap < 2; tap++) {
            // The second send shows the PendingIntent is reusable; one made with FLAG_ONE_SHOT
            // would throw CanceledException here.
            pinned.contentIntent.send();
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(StartPageActivity.class.getName(), opened.getComponent().getClassName());
            // The calendar flag must arrive with every tap, not only the first.
            assertTrue(opened.getBooleanExtra("is_show_calendar", false));
        }
    }
}
