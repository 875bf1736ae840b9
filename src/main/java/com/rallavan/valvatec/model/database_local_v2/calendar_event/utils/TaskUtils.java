/*
 * Keeps tasks, their assignee rows and their reminders in step in the local database. A save
 * clears the task's assignees, inserts the task, then inserts the new assignee list, and the full
 * variant also replaces the task's reminders through ReminderUtils. Deleting a task removes its
 * assignees, then its reminders, then the task itself. Reads filter by the ACTIVE project user
 * state, and some also by the OWNER and ADMIN types. Every method prints and swallows exceptions,
 * returning an empty list, zero or null.
 */
package com.rallavan.valvatec.model.database_local_v2.calendar_event.utils;

import com.rallavan.valvatec.base.MyApplication;
import com.rallavan.valvatec.model.database_local_v2.account.converter.ProjectUserStateEnum;
import com.rallavan.valvatec.model.database_local_v2.account.converter.ProjectUserTypeEnum;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.Task;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.entity.TaskFull;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.relation.TaskRelation;

import java.util.ArrayList;
import java.util.List;

public class TaskUtils {

    /**
     * Both loops share one try block. deleteTask and saveTaskBasic catch their own errors, but a
     * null list, or a TaskFull with a null task, throws here and stops all remaining deletes and
     * saves.
     */
    public static void replaceTasks(List<TaskFull> newTasks, List<TaskFull> oldTasks) {

        try {
            for (TaskFull oldTask : oldTasks) {
                deleteTask(oldTask.getTask().getId());
            }

            for (TaskFull newTask : newTasks) {
                saveTaskBasic(newTask);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Assignees and reminders are removed before the task row, and the reminder lookup is given a
     * null user id.
     */
    public static void deleteTask(Long taskId) {
        try {
            // Remove task assignees
            MyApplication.getAppDatabaseV2().getTaskUserDao().deleteByTaskId(taskId);

            // Remove reminders for this task
            ReminderUtils.deleteRemindersByTaskId(taskId, null);

            // Remove task itself
            MyApplication.getAppDatabaseV2().getTaskDao().deleteById(taskId);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the DAO result as a raw List, or an empty list on failure.
     */
    public static List getTaskAssignees(long taskId) {
        try {
            return MyApplication.getAppDatabaseV2().getTaskDao().getAssignees(taskId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public static List getCalendarTasks(Long userId, String date) {
        try {
            return MyApplication.getAppDatabaseV2().getTaskDao().getCalendarData(
                    userId,
                    date,
                    ProjectUserStateEnum.ACTIVE.getState()
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Returns 0 when the query throws, which callers cannot tell apart from a date with no undone
     * tasks.
     */
    public static int countUndoneCalendarTasks(Long userId, String date) {
        try {
            return MyApplication.getAppDatabaseV2().getTaskDao().getCalendarDataUndone(
                    userId,
                    date,
                    ProjectUserStateEnum.ACTIVE.getState()
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Counts with the ACTIVE state and both the OWNER and ADMIN type codes passed to the query. A
     * failed query also yields 0.
     */
    public static int countOwnedOrAdminTasks(Long userId) {
        try {
            return MyApplication.getAppDatabaseV2().getTaskDao().getCount(
                    userId,
                    ProjectUserStateEnum.ACTIVE.getState(),
                    ProjectUserTypeEnum.OWNER.getType(),
                    ProjectUserTypeEnum.ADMIN.getType()
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static List getMonthCalendarTasks(
            Long personId,
            String startDate,
            String endDate
    ) {
        try {
            return MyApplication.getAppDatabaseV2().getTaskDao().getMonthCalendarDate(
                    personId,
                    startDate,
                    endDate,
                    ProjectUserStateEnum.ACTIVE.getState()
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Returns the task only as the DAO query gives it for this user under the ACTIVE state and the
     * OWNER and ADMIN type codes, and null on failure.
     */
    public static Task getTask(Long userId, Long taskId) {
        try {
            return MyApplication.getAppDatabaseV2().getTaskDao().getOne(
                    taskId,
                    userId,
                    ProjectUserStateEnum.ACTIVE.getState(),
                    ProjectUserTypeEnum.OWNER.getType(),
                    ProjectUserTypeEnum.ADMIN.getType()
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static TaskRelation getTaskRelation(Long taskId) {
        try {
            return MyApplication.getAppDatabaseV2().getTaskDao().getOneTaskRelation(taskId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Assignees are deleted before the task insert, so the new list fully replaces the old one
     * instead of adding to it. The task's reminders for this user are then removed before the new
     * ReminderFull is saved. saveReminderFull returns at once when that ReminderFull is null,
     * which leaves the task with no reminder.
     */
    public static void saveTaskFull(TaskFull taskFull, long userId) {
        try {
            // Remove task assignees
            MyApplication.getAppDatabaseV2().getTaskUserDao().deleteByTaskId(taskFull.getTask().getId());

            // Save task itself
            MyApplication.getAppDatabaseV2().getTaskDao().insert(taskFull.getTask());

            MyApplication.getAppDatabaseV2().getTaskUserDao().insert(taskFull.getTaskUsers());

            // Remove reminders for this task
            ReminderUtils.deleteRemindersByTaskId(taskFull.getTask().getId(), userId);

            // insert task reminder
            ReminderUtils.saveReminderFull(taskFull.getReminderFull());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does the same assignee replacement as saveTaskFull but leaves the task's reminders
     * untouched. replaceTasks relies on this.
     */
    public static void saveTaskBasic(TaskFull taskFull) {
        try {
            // Remove task assignees
            MyApplication.getAppDatabaseV2().getTaskUserDao().deleteByTaskId(taskFull.getTask().getId());

            // Save task itself
            MyApplication.getAppDatabaseV2().getTaskDao().insert(taskFull.getTask());

            MyApplication.getAppDatabaseV2().getTaskUserDao().insert(taskFull.getTaskUsers());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
