package com.rallavan.valvatec.calendar_event.reminder.helper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.rallavan.valvatec.base.MyApplication;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.relation.IntervalFull;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.utils.IntervalCalculateUtils;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.utils.IntervalUtils;
import com.rallavan.valvatec.model.database_local_v2.setting.db.LogNotificationInterval;
import com.rallavan.valvatec.model.database_local_v2.setting.utils.LogNotificationIntervalUtils;
import com.rallavan.valvatec.utils.data_calender_utils.JalaliDateUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyCalenderUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyConvertFormatDate;
import com.rallavan.valvatec.utils.data_calender_utils.MyTimeUtils;

import java.util.Calendar;

/**
 * Works out the next date an interval should fire and records it as a LogNotificationInterval. It
 * sets one exact alarm per saved log.
 */
public class ReminderAlarmHelper {

    /**
     * Intent action for reminder
     */
    public static final String ACTION_REMINDER = "ACTION_REMINDER";

    /**
     * get next reminder date
     *
     * @param afterReminder after reminder
     * @param log           log
     * @param intervalFull  interval full
     * @return date
     */
    private static String getNextReminderDate(boolean afterReminder, LogNotificationInterval log, IntervalFull intervalFull) {
        // The receiver formats today the same way when it rebuilds a log to compare against the
        // stored one.
        String todayDate = MyConvertFormatDate.formatDate(MyCalenderUtils.getToday());

        // If it is not after reminder and it is still before the reminder time today,
        // we schedule for today. Otherwise, move to the next date.
        if (afterReminder || MyTimeUtils.getCurrentMinutes() > log.getStartTime()) {
            // after it
            return IntervalCalculateUtils.nextOccurrence(intervalFull, todayDate);
        }

        // Reached only when the reminder minute hasn't passed yet today. log.getStartTime() is compared
        // directly with getCurrentMinutes(), so both must use the same unit. At the exact reminder
        // minute, today is still chosen.
        if (IntervalCalculateUtils.occursOn(intervalFull, todayDate)) {
            // today
            return todayDate;
        }

        // go next day
        return IntervalCalculateUtils.nextOccurrence(intervalFull, todayDate);
    }

    /**
     * Create a LogNotificationInterval object from IntervalFull
     *
     * @param intervalFull interval full
     * @return log
     */
    public static LogNotificationInterval createLogNotificationInterval(IntervalFull intervalFull) {
        // Copies the scheduling fields from the interval. The receiver builds a second log with
        // this method and compares it with the stored one.
        LogNotificationInterval log = new LogNotificationInterval();
        log.setUserId(intervalFull.getReminder().getCreatorUserId());
        log.setReminderId(intervalFull.getInterval().getReminderId());
        log.setIntervalId(intervalFull.getInterval().getId());
        log.setType(intervalFull.getInterval().getType());
        log.setStartDate(intervalFull.getInterval().getStartDate());
        log.setStartTime(intervalFull.getInterval().getStartTime());
        log.setEndDate(intervalFull.getInterval().getEndDate());
        log.setEndTime(intervalFull.getInterval().getEndTime());

        return log;
    }

    /**
     * Schedule the reminder of an interval with setAlarmClock.
     *
     * @param idInterval interval ID
     * @param afterReminder if notification is new, set to false. If already shown, set to true (schedule for the next date).
     * */
    public static void scheduleReminder(Long idInterval, boolean afterReminder) {
        // Any failure is printed and dropped, and no alarm is set. A null calendarDate means no
        // further occurrence, so nothing is saved or scheduled.
        try {
            // get interval
            IntervalFull intervalFull = IntervalUtils.getIntervalFull(idInterval);
            Context context = MyApplication.getContext();

            // make log reminder
            LogNotificationInterval log = ReminderAlarmHelper.createLogNotificationInterval(intervalFull);

            // set alarm next date
            String calendarDate = getNextReminderDate(afterReminder, log, intervalFull);
            // Set before the lookup and save so the stored log carries its target date.
            log.setReminderDate(calendarDate);

            // Set alarm for the calculated date
            if (calendarDate != null) {
                try {
                    LogNotificationInterval tempLog = LogNotificationIntervalUtils.findExisting(log);

                    if (tempLog != null) {
                        // An occurrence that has already been shown is never scheduled again.
                        if (tempLog.isReminded()) return;

                        // Reuses the stored row's id so the save targets that row rather than
                        // adding a second log for the same occurrence.
                        log.setId(tempLog.getId());
                    }

                    long idNewLog = LogNotificationIntervalUtils.save(log);

                    // The saved id is passed in the alarm intent, and the receiver uses it to
                    // reload this log.
                    setAlarm(context, idNewLog, log);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * set alarm manager
     *
     * @param context context
     * @param n id of the log notification interval
     * @param log log
     */
    private static void setAlarm(Context context, long n, LogNotificationInterval log) {
        // Combines the log's calendar date with its time value, which is passed as a decimal
        // string.
        Calendar calendar = JalaliDateUtils.toCalendarWithTime(log.getReminderDate(), String.valueOf(log.getStartTime()));

        // get alarm manager
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent activityIntent = new Intent(context, ReminderAlarmReceiver.class);
        activityIntent.setAction(ACTION_REMINDER);
        activityIntent.putExtra(ReminderAlarmReceiver.ID_LOG_NOTIFICATION_INTERVAL, n);

        // The request code is the log id cast to int. Scheduling the same log again therefore
        // replaces its pending alarm through FLAG_UPDATE_CURRENT.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                (int) n,
                activityIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

        // setAlarmClock fires at the exact time even in Doze and is listed by the system as an
        // upcoming alarm. The same PendingIntent is used as the show-intent.
        alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(calendar.getTimeInMillis(), pendingIntent),
                pendingIntent);
    }
}
