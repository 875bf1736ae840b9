/*
 * Stores and removes reminders together with their intervals, interval days and interval states,
 * and leaves interval writes to IntervalUtils. Saving a ReminderFull first deletes any existing
 * reminder with the same id along with its intervals, then inserts the reminder and its intervals,
 * so a save works as a full replace. Every method prints and swallows exceptions.
 */
package com.rallavan.valvatec.model.database_local_v2.calendar_event.utils;

import com.rallavan.valvatec.base.MyApplication;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.Reminder;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.entity.ReminderFull;

import java.util.List;

public class ReminderUtils {

    /**
     * Deleting and saving sit in separate try blocks, so a failure while deleting old reminders
     * still lets the new ones be saved.
     */
    public static void replaceReminders(
            List<ReminderFull> newReminderFulls,
            List<ReminderFull> oldReminderFulls
    ) {

        try {
            for (ReminderFull oldReminderFull : oldReminderFulls) {
                deleteReminderWithIntervals(oldReminderFull.getReminder().getId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            for (ReminderFull newReminderFull : newReminderFulls) {
                saveReminderFull(newReminderFull);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void deleteReminderWithIntervals(long reminderId) {
        try {

            // Interval ids are read before anything is removed. The state and day rows are deleted
            // by these ids, and the lookup would find nothing once the intervals are gone.
            List<Long> intervalIds =
                    MyApplication.getAppDatabaseV2().getIntervalDao().getIntervalIds(reminderId);

            // Clean dependent data first
            MyApplication.getAppDatabaseV2().getIntervalStateDao().deleteByIntervalIds(intervalIds);
            MyApplication.getAppDatabaseV2().getIntervalDayDao().deleteByIntervalIds(intervalIds);

            // Now delete intervals
            MyApplication.getAppDatabaseV2().getIntervalDao().delete(intervalIds);
            MyApplication.getAppDatabaseV2().getReminderDao().delete(reminderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteRemindersByTaskId(Long taskId, Long userId) {
        try {
            // Each reminder found for the task and user goes through deleteReminderWithIntervals,
            // which catches its own errors, so one failed delete does not stop the rest.
            List<Reminder> reminders = MyApplication.getAppDatabaseV2().getReminderDao().getReminderByTaskId(taskId, userId);
            for (Reminder reminder : reminders) {
                deleteReminderWithIntervals(reminder.getId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Reminder getReminder(Long id) {
        try {
            return MyApplication.getAppDatabaseV2().getReminderDao().getOne(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds the ReminderFull from two separate reads. The reminder field holds whatever getOne
     * returns, while the intervals come from their own query.
     */
    public static ReminderFull getReminderFull(long reminderId) {
        try {
            ReminderFull reminderFull = new ReminderFull();
            reminderFull.setReminder(MyApplication.getAppDatabaseV2().getReminderDao().getOne(Long.valueOf(reminderId)));
            reminderFull.setIntervalFulls(IntervalUtils.getReminderIntervals2(reminderId));
            return reminderFull;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Reminder getReminderForTask(long userId, Long taskId) {
        try {
            return MyApplication.getAppDatabaseV2().getReminderDao().getOne(taskId, userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void saveReminderFull(ReminderFull reminderFull) {
        // A null argument returns at once. A null reminder inside the argument throws at getId and
        // is caught, so nothing is written.
        if (reminderFull == null) return;

        try {

            deleteReminderWithIntervals(reminderFull.getReminder().getId());

            MyApplication.getAppDatabaseV2().getReminderDao().insert(reminderFull.getReminder());

            IntervalUtils.saveIntervalFulls(reminderFull.getIntervalFulls());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
