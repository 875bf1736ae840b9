/*
 * Handles the alarm broadcast set for one reminder log entry. It reloads the log by the id in the
 * intent and checks that the reminder is still due. If so, it shows the notification, schedules
 * the interval's next occurrence and marks the log as reminded. isReminderDue fills the three
 * fields that onReceive then reads, so it must run first on the same instance.
 */
package com.rallavan.valvatec.calendar_event.reminder.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.Reminder;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.Task;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.relation.IntervalFull;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.utils.IntervalCalculateUtils;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.utils.IntervalUtils;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.utils.ReminderUtils;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.utils.TaskUtils;
import com.rallavan.valvatec.model.database_local_v2.setting.db.LogNotificationInterval;
import com.rallavan.valvatec.model.database_local_v2.setting.utils.LogNotificationIntervalUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyCalenderUtils;
import com.rallavan.valvatec.utils.data_calender_utils.MyConvertFormatDate;

public class ReminderAlarmReceiver extends BroadcastReceiver {

    /**
     * key intent for id log notification interval
     */
    public static final String ID_LOG_NOTIFICATION_INTERVAL = "id_log_notification_interval";

    /**
     * Filled by isReminderDue and read by onReceive; stays null if the check stops before loading
     * it.
     */
    private IntervalFull intervalFull;

    /**
     * Set only when the interval's reminder is linked to a task; when non-null the notification
     * opens the task screen instead of the reminder screen.
     */
    private Task task;

    private LogNotificationInterval logNotificationInterval;

    /**
     * ensure data is still valid before displaying
     */
    public boolean isReminderDue(long idLogNotification) {
        try {
            // check log
            logNotificationInterval = LogNotificationIntervalUtils.getById(idLogNotification);

            if (logNotificationInterval == null) {
                return false;
            }

            // check user
            Long idUser = UserUtils.getCurrentUserId();

            // The log must belong to the signed-in user; a null owner, or a current user that
            // differs or is null, drops the alarm.
            if (logNotificationInterval.getUserId() == null || !logNotificationInterval.getUserId().equals(idUser)) {
                return false;
            }

            // check reminder is already shown or not
            if (logNotificationInterval.isReminded()) {
                // Logs already marked as reminded are skipped, so a repeated delivery of the same
                // alarm does not notify twice.
                return false;
            }

            // get interval full
            intervalFull = IntervalUtils.getIntervalFull(logNotificationInterval.getIntervalId());

            if (intervalFull == null) {
                return false;
            }

            // check task
            Reminder reminder = ReminderUtils.getReminder(intervalFull.getInterval().getReminderId());

            if (reminder != null && reminder.getTaskId() != null) {
                task = TaskUtils.getTask(reminder.getCreatorUserId(), reminder.getTaskId());
            }

            // A log rebuilt from the interval as it is now and dated today is compared with the
            // stored one. This lets isSameAs reject an alarm whose interval was changed since
            // scheduling or whose stored date is not today.
            LogNotificationInterval currentLog = ReminderAlarmHelper.createLogNotificationInterval(intervalFull);
            currentLog.setReminderDate(MyConvertFormatDate.formatDate(MyCalenderUtils.getToday()));

            // Check if reminder date fields are valid
            if (!logNotificationInterval.isSameAs(currentLog)) {
                return false;
            }

            // Check if interval hit date
            return IntervalCalculateUtils.occursOn(intervalFull, logNotificationInterval.getReminderDate());

        } catch (Exception ex) {
            ex.printStackTrace();
            // Any failure while checking counts as not due, so nothing is shown.
            return false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // A missing extra defaults to 0, which is looked up like any other log id.
            long idLogNotification = intent.getLongExtra(ID_LOG_NOTIFICATION_INTERVAL, 0);

            // scheduleReminder gets true so it looks past today for the next date. The current log
            // is saved as reminded last, which stops isReminderDue from accepting it again.
            if (isReminderDue(idLogNotification)) {
                // show reminder
                NotificationHelper.showReminderNotification(context, intervalFull, task, logNotificationInterval.getReminderDate());

                // schedule the next reminder of the interval
                ReminderAlarmHelper.scheduleReminder(intervalFull.getInterval().getId(), true);

                // mark as shown
                logNotificationInterval.setReminded(true);
                LogNotificationIntervalUtils.save(logNotificationInterval);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
