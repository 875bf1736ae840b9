/*
 * Wraps local database access for reminder intervals, their day rows and their per-date state
 * rows, and hands saved or matching intervals to ReminderAlarmHelper for alarm scheduling. Every
 * method catches any exception, prints its stack trace and then returns an empty list, returns
 * null or does nothing, so callers never see a failure directly. A save writes the interval first,
 * then its days and states, then schedules the alarm. ReminderUtils builds on these methods to
 * store and rebuild whole reminders.
 */
package com.rallavan.valvatec.model.database_local_v2.calendar_event.utils;

import com.rallavan.valvatec.base.MyApplication;
import com.rallavan.valvatec.calendar_event.reminder.helper.ReminderAlarmHelper;
import com.rallavan.valvatec.model.database_local_v2.account.converter.ProjectUserStateEnum;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.converter.IntervalTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.Interval;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.IntervalState;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.relation.IntervalFull;
import com.rallavan.valvatec.utils.data_calender_utils.MyCalenderUtils;

import java.util.ArrayList;
import java.util.List;

public class IntervalUtils {

    /**
     * Looks up the project's intervals with notifications for today's formatted date and schedules
     * an alarm for each by interval id. An exception from the query or from any scheduling call
     * leaves forEach, so the remaining intervals are not scheduled.
     */
    public static void scheduleIntervalNotifications(Long projectId) {
        try {
            String date = MyCalenderUtils.getTodayFormatted();
            MyApplication.getAppDatabaseV2().getIntervalDao().getIntervalNotifications(projectId, date).forEach(intervalFull ->
                    ReminderAlarmHelper.scheduleReminder(intervalFull.getInterval().getId(), false));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up one state row by date and the given id, then deletes whatever that lookup returned.
     */
    public static void deleteIntervalState(String date, Long projectId) {
        try {
            IntervalState intervalState = MyApplication.getAppDatabaseV2().getIntervalStateDao().getOne(date, projectId);
            MyApplication.getAppDatabaseV2().getIntervalStateDao().delete(intervalState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ReminderUtils.getReminderFull uses this to attach a reminder's intervals. It returns an
     * empty list, not null, when the query throws.
     */
    public static List<IntervalFull> getReminderIntervals2(long reminderId) {
        try {
            return MyApplication.getAppDatabaseV2().getIntervalDao().getReminderIntervals(reminderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public static IntervalState getIntervalState(String date, Long intervalId) {
        try {
            return MyApplication.getAppDatabaseV2().getIntervalStateDao().getOne(date, intervalId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The user's standalone reminder intervals that may occur on the date; empty on failure.
     */
    public static List<IntervalFull> getByDate(Long userId, String date) {
        try {
            return MyApplication.getAppDatabaseV2().getIntervalDao().getByDate(userId, date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Narrows the project's intervals on the date to the ONCE interval type and the ACTIVE project
     * user state by passing their numeric codes to the query.
     */
    public static List<IntervalFull> getOnceIntervals(Long projectId, String date) {
        try {
            return MyApplication.getAppDatabaseV2().getIntervalDao().getAllDate(
                    projectId,
                    date,
                    IntervalTypeEnum.ONCE.getType(),
                    ProjectUserStateEnum.ACTIVE.getState()
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public static Interval getInterval(Long intervalId) {
        try {
            return MyApplication.getAppDatabaseV2().getIntervalDao().getOne(intervalId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static IntervalFull getIntervalFull(Long intervalId) {
        try {
            return MyApplication.getAppDatabaseV2().getIntervalDao().getOneFull(intervalId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The interval is inserted first because the id that insert returns is the one given to the
     * alarm scheduler. Days and states are inserted from the lists already held in the
     * IntervalFull. A failure in any step skips the later ones, so an interval can end up stored
     * without its days, states or alarm.
     */
    public static void saveIntervalFull(IntervalFull intervalFull) {
        try {
            Long intervalId = MyApplication.getAppDatabaseV2().getIntervalDao().insert(intervalFull.getInterval());
            MyApplication.getAppDatabaseV2().getIntervalDayDao().insert(intervalFull.getIntervalDays());
            MyApplication.getAppDatabaseV2().getIntervalStateDao().insert(intervalFull.getIntervalStates());
            ReminderAlarmHelper.scheduleReminder(intervalId, false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each saveIntervalFull call catches its own errors, so one bad interval does not stop the
     * loop. The outer catch only sees failures of the iteration itself, such as a null list.
     */
    public static void saveIntervalFulls(List<IntervalFull> intervalFulls) {
        try {
            for (IntervalFull intervalFull : intervalFulls) {
                saveIntervalFull(intervalFull);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveIntervalState(IntervalState intervalState) {
        try {
            MyApplication.getAppDatabaseV2().getIntervalStateDao().insert(intervalState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
