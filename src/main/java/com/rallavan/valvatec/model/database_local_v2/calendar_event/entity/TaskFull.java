/*
 * Aggregates one Task with its ReminderFull and the TaskUser rows assigning users to it. All three
 * fields start as fresh empty objects, so the getters return null only after a setter is given
 * null.
 */
package com.rallavan.valvatec.model.database_local_v2.calendar_event.entity;

import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.Task;
import com.rallavan.valvatec.model.database_local_v2.calendar_event.db.TaskUser;

import java.util.ArrayList;
import java.util.List;

public class TaskFull {

    private Task task = new Task();

    private ReminderFull reminderFull = new ReminderFull();

    private List<TaskUser> taskUsers = new ArrayList<>();

    public ReminderFull getReminderFull() {
        return reminderFull;
    }

    public Task getTask() {
        return task;
    }

    public List<TaskUser> getTaskUsers() {
        return taskUsers;
    }

    public void setReminderFull(ReminderFull reminderFull) {
        this.reminderFull = reminderFull;
    }

    public void setTask(Task task) {
        this.task = task;
    }

    /**
     * The raw List parameter accepts a list of any element type, which getTaskUsers then returns
     * typed as List<TaskUser>.
     */
    public void setTaskUsers(List taskUsers) {
        this.taskUsers = taskUsers;
    }

}
