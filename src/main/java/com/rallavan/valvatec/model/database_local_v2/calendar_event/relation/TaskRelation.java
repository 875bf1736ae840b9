/*
 * Holds a Task with its assignees and, optionally, the Interval of one user's reminder for that
 * task, and answers questions about them. Creator, project and user lookups go through UserUtils
 * and ProjectRepository on every call and are not cached. interval stays null until loadInterval
 * finds a reminder interval or setInterval is called, so isSameAs and clone both handle the null
 * case. Assignees are compared and searched by user id only.
 */
package com.rallavan.valvatec.model.database_local_v2.calendar_event.relation;

import com.rallavan.valvatec.model.database_local_v2.account.db.Project;
import com.rallavan.valvatec.model.database_local_v2.account.db.User;
import com.rallavan.valvatec.model.database_local_v2.account.utils.ProjectRepository;
import com.rallavan.valvatec.model.database_local_v2.account.utils.UserUtils;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.Interval;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.Reminder;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.Task;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.TaskUser;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.utils.IntervalUtils;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.utils.ReminderUtils;

import java.util.ArrayList;
import java.util.List;

public class TaskRelation implements Cloneable {
    private Task task = new Task();
    private List<TaskUser> taskUsers = new ArrayList<>();
    private Interval interval;

    public boolean isSameAs(TaskRelation taskRelation) {
        // Returns false on any exception, such as a null argument or a TaskUser whose user id is
        // null.
        try {
            if (!task.isContentEqual(taskRelation.task))
                return false;
            // An interval on only one side makes the relations differ, while two null intervals
            // count as equal.
            if (interval == null && taskRelation.interval != null)
                return false;
            if (interval != null && taskRelation.interval == null)
                return false;
            if (interval != null && taskRelation.interval != null) {
                if (!interval.isContentEqual(taskRelation.interval))
                    return false;
            }
            // Matching sizes, plus every assignee id being found in the other list, count as the
            // same assignee set regardless of order.
            if (taskUsers.size() != taskRelation.taskUsers.size())
                return false;
            for (TaskUser taskUser : taskUsers) {
                boolean isFound = false;
                for (TaskUser taskUser1 : taskRelation.taskUsers) {
                    if (taskUser1.getUserId().equals(taskUser.getUserId())) {
                        isFound = true;
                        break;
                    }
                }
                if (!isFound) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public User getCreator() {
        return UserUtils.getUserById(task.getCreatorUserId());
    }

    public Interval getInterval() {
        return interval;
    }

    /**
     * The copy gets its own Task, assignee list and Interval, so edits to this relation leave it
     * unchanged.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies the field references, and the lines below replace them; the new list
        // still holds the same TaskUser objects.
        TaskRelation copy = (TaskRelation) super.clone();
        copy.task = (Task) task.clone();
        copy.taskUsers = new ArrayList<>(taskUsers);
        if (interval != null)
            copy.interval = (Interval) interval.clone();
        return copy;
    }

    public Project getProject() {
        return ProjectRepository.getProject(task.getProjectId());
    }

    public Task getTask() {
        return this.task;
    }

    public List<TaskUser> getTaskUsers() {
        return this.taskUsers;
    }

    public User getUser(int index) {
        // Throws IndexOutOfBoundsException when index is outside 0..size-1, and nothing here
        // catches it.
        return UserUtils.getUserById(taskUsers.get(index).getUserId());
    }

    public boolean hasUser(long id) {
        for (TaskUser taskUser : taskUsers) {
            if (taskUser.getUserId().equals(id)) {
                return true;
            }
        }
        return false;
    }

    public boolean isCreatedBy(long id) {
        // A task with no recorded creator counts as created by whatever id is passed.
        if (task.getCreatorUserId() == null) {
            return true;
        }
        return task.getCreatorUserId().equals(id);
    }

    public void loadInterval(long userId) {
        // The reminder is looked up per user, so different users can get different intervals for
        // the same task. Only the first IntervalFull returned is used. If there is no reminder, or
        // it has no intervals, the current interval is left as it was rather than cleared.
        List<IntervalFull> intervalFulls = new ArrayList<>();
        Reminder reminder = ReminderUtils.getReminderForTask(userId, task.getId());
        if (reminder != null) {
            intervalFulls = IntervalUtils.getReminderIntervals2(reminder.getId());
        }
        if (intervalFulls.size() > 0) {
            interval = intervalFulls.get(0).getInterval();
        }
    }

    public void setInterval(Interval interval) {
        this.interval = interval;
    }

    public void setTask(Task task) {
        this.task = task;
    }

    public void setTaskUsers(List taskUsers) {
        this.taskUsers = taskUsers;
    }
}
